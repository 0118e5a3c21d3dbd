/*
 * Abstract callback for a device bind-info request. onSuccess receives the bind, owner, share,
 * online and module values, and onError receives a code and message.
 */
package com.telderia.cms.handler;

/**
 * @Description: 获取设备绑定信息
 */

public abstract class CMSRequestGetDeviceBindInfoHandler{
    public abstract void onSuccess(int code, String message, boolean bind, String OwnUserID,
                                   boolean share, boolean OnLine, String DevModuleID);
    public abstract void onError(int code, String message);
}

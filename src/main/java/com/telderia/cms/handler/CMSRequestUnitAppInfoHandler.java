/*
 * Callback pair for a device's app info string, or an error code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:设备应用信息回调
 */

public abstract class CMSRequestUnitAppInfoHandler {
    public abstract void onSuccess(int code, String appInfo);
    public abstract void onError(int code, String message);
}

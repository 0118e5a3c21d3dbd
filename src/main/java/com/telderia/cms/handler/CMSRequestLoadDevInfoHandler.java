/*
 * Callback pair for device info: name, version and online value, or an error code with message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:设备信息回调
 */

public abstract class CMSRequestLoadDevInfoHandler {
    public abstract void onSuccess(int code, String name, String version, int online);
    public abstract void onError(int code, String message);
}

/*
 * Callback pair for a device version string, or an error code with message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:设备版本回调
 */

public abstract class CMSRequestGetDevVersionHandler {
    public abstract void onSuccess(int code, String version);
    public abstract void onError(int code, String message);
}

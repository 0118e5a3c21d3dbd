/*
 * Callback pair for the LED setting value, or an error code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:LED灯回调
 */

public abstract class CMSRequestGetDevLedArrayHandler {
    public abstract void onSuccess(int code, int led);
    public abstract void onError(int code, String message);
}

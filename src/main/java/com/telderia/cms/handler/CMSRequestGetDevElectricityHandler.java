/*
 * Callback pair for battery level: success gives the electricity value, and failure gives code and
 * message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:设备电量回调
 */

public abstract class CMSRequestGetDevElectricityHandler {
    public abstract void onSuccess(int code, int electricity);
    public abstract void onError(int code, String message);
}

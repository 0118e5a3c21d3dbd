/*
 * Generic callback pair: onResult carries a result code, and onError carries a code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:请求结果回调
 */

public abstract class CMSRequestResultHandler {
    public abstract void onResult(int code);
    public abstract void onError(int code, String message);
}

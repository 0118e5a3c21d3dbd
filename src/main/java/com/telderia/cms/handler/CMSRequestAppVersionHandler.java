/*
 * Callback pair for an app version query: success gives version and url, and failure gives a code
 * and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:APP版本回调
 */

public abstract class CMSRequestAppVersionHandler {
    public abstract void onSuccess(int code, String version, String url);
    public abstract void onError(int code, String message);
}

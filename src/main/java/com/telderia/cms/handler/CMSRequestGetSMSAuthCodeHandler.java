/*
 * Callback pair for an SMS code request: code with auth code, or error code with message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:短信验证码回调
 */

public abstract class CMSRequestGetSMSAuthCodeHandler {
    public abstract void onResult(int code, String authCode);
    public abstract void onError(int code, String message);
}

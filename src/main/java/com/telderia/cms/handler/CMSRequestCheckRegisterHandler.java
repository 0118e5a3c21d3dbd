/*
 * Callback pair for a registration check: result code with flag, or error code with message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:手机号是否已注册
 */

public abstract class CMSRequestCheckRegisterHandler {
    public abstract void onResult(int code, boolean registered);
    public abstract void onError(int code, String message);
}

/*
 * Callback pair for the voice prompt value, or an error code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:语音提示回调
 */

public abstract class CMSRequestGetVoicePromptHandler {
    public abstract void onSuccess(int code, int voicePrompt);
    public abstract void onError(int code, String message);
}

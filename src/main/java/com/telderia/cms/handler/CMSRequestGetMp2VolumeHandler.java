/*
 * Callback pair for the volume value, or an error code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:音量回调
 */

public abstract class CMSRequestGetMp2VolumeHandler {
    public abstract void onSuccess(int code, int volume);
    public abstract void onError(int code, String message);
}

/*
 * Callback pair for mute settings: the active flag plus start and end strings, or error code and
 * message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:静音时间回调
 */

public abstract class CMSRequestGetDevMuteHandler {
    public abstract void onSuccess(int code, int activied, String start, String end);
    public abstract void onError(int code, String message);
}

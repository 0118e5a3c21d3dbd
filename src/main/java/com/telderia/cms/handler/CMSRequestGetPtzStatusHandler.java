/*
 * Callback pair for pan-tilt status: direction and progress, or an error code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:云台状态回调
 */

public abstract class CMSRequestGetPtzStatusHandler {
    public abstract void onSuccess(int code, int dir, int progress);
    public abstract void onError(int code, String message);
}

/*
 * Callback pair for a pan-tilt drag: the moved amount, or an error code and message.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:云台拖动回调, sendprogress 为实际移动的刻度
 */

public abstract class CMSRequestPtzCtrlDragHandler {
    public abstract void onSuccess(int code, int sendprogress);
    public abstract void onError(int code, String message);
}

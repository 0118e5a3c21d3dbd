/*
 * Callback pair for a P2P lookup: message, hash token, and HTTP and RTSP ports, or an error.
 */
package com.telderia.cms.handler;

/**
 * 功能描述:P2P信息回调, 端口缺失时为 -1
 */

public abstract class CMSRequestGetP2PInfoHandler {
    public abstract void onSuccess(int code, String message, String hashtoken, int httpport, int rtspport);
    public abstract void onError(int code, String message);
}

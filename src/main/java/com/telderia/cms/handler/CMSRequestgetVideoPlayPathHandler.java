/*
 * Callback that receives either a code with an RTSP play path, or an error.
 */
package com.telderia.cms.handler;

public abstract class CMSRequestgetVideoPlayPathHandler {
    public abstract void onSuccess(int code, String rtsp);
    public abstract void onError(int code, String message);
}

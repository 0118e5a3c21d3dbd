package com.telderia.cms.handler;

/**
 * 功能描述:登陆回调
 */

public abstract class CMSRequestLoginHandler  {
    /**
     * Subclasses must implement both. The token and push server arrive only through onLoginResult.
     */
    public abstract void onLoginResult(int code, String errMsg, String UserToken, String PushServer);
    public abstract void onError(int code, String errMsg);
}

package com.telderia.cms.handler;

/**
 * 功能描述:登陆回调
 */

public abstract class CMSRequestLoginHandler  {
    /**
     * Subclasses must implement both. The session, account and nickname arrive only through onLoginResult.
     */
    public abstract void onLoginResult(int code, String session, String account, String nickname);
    public abstract void onError(int code, String errMsg);
}

/*
 * Holds the logged-in user's account id, mobile, name, login session and thrUid. Only thrUid can
 * be read back through this class; the other fields have setters only.
 */
package com.telderia.cms.been;

/**
 * 功能描述:登录用户信息
 */

public class LoginUserInfo {
    private String accountID;
    private String mobile;
    private String name;
    private String loginSession;
    private String thrUid;

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoginSession(String loginSession) {
        this.loginSession = loginSession;
    }

    public String getThrUid() {
        return thrUid;
    }

    public void setThrUid(String thrUid) {
        this.thrUid = thrUid;
    }
}

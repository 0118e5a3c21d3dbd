// Stand-in for the Roobo SDK's login answer data.
package com.roobo.sdk.account.bean;

public class LoginData {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}

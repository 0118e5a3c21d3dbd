// Stand-in for the Roobo SDK's stored settings: the Roobo account id and token and the master (current
// device) id that every Roobo call is made for.
package com.roobo.sdk;

public class SharedPreferencesUtil {
    private static String accountId = "";
    private static String accountToken = "";
    private static String masterId = "";

    public static void setAccountId(String value) {
        accountId = value;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static void setAccountToken(String value) {
        accountToken = value;
    }

    public static String getAccountToken() {
        return accountToken;
    }

    public static String getMasterId() {
        return masterId;
    }

    public static void setMasterId(String value) {
        masterId = value;
    }
}

// Stand-in for the Dyu (ultrasound) SDK's stored settings: the logged-in user id and session, the current
// device id and the device-cloud (CMS) url, which is the system property hb.cms.url.
package com.libraryusoundersdk.sdk;

public class DyuSharedPreferencesUtil {
    private static String userID = "";
    private static String loginSession = "";
    private static String devID = "";

    public static void setUserID(String value) {
        userID = value;
    }

    public static String getUserID() {
        return userID;
    }

    public static void setLoginSession(String value) {
        loginSession = value;
    }

    public static String getLoginSession() {
        return loginSession;
    }

    public static String getCmsUrl() {
        return System.getProperty("hb.cms.url", "https://cms.example/");
    }

    public static String getDevID() {
        return devID;
    }

    public static void setDevID(String value) {
        devID = value;
    }
}

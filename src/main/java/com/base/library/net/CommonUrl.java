/*
 * Supplies server roots: getRootUrl picks by ENVIRONMENT, and system properties can override both
 * the API root and the picture root.
 */
package com.base.library.net;

import android.util.Log;

public class CommonUrl {
    /**
     * 公网
     */
    public final static int PUBLIC = 1;

    /**
     * 环境变量
     */
    public static int ENVIRONMENT = PUBLIC;
    /**
     * 公网接口根位置
     * */
    public static final String ROOT_URL_PUBLIC ="https://api.example/app/" ;
    public static String camPreviewPath = "";
    public static final String ROOT_PIC_PUBLIC =System.getProperty("hb.pic.url", "https://api.example/upload/") ;

    private static final String TAG = CommonUrl.class.getSimpleName();

    /** Picture host: the hb.pic.url setting, else the given host. */
    public static String getPicUrl(String host) {
        return System.getProperty("hb.pic.url", host);
    }


    /**
     * 获取环境根接口
     */
    public static String getRootUrl() {
        String url;
        // PUBLIC shares the default branch, so any ENVIRONMENT value yields the public root.
        switch (ENVIRONMENT) {
            case PUBLIC:
            default:
                url = System.getProperty("hb.api.url", ROOT_URL_PUBLIC);
                break;
        }
        // Logs the chosen root at error level on every call.
        Log.e(TAG, url);
        return url;
    }


}

/*
 * Process-wide static login and device state with no locking, where each save simply overwrites.
 * CMSMediawinKit reads account and session into every request body, and the current device id into
 * its per-device calls.
 */
package com.telderia.cms.config;

import com.telderia.cms.been.LoginUserInfo;
import com.telderia.cms.been.MWDevModel;

/**
 * 功能描述:当前登录帐号、会话、当前设备等 (进程内保存)
 * thrApiCmp: 第三方平台, 1 = roobo, 2 = 图灵, 其它 = 仅CMS; 登录时由CMS返回
 */

public class MWAccessConfig {
    /**
     * Empty until saved, and then sent in each CMS body unless a call passes its own account or
     * session pair.
     */
    private static String account = "";
    private static String session = "";
    /**
     * Default target of the kit's setting and device-operation calls. It stays empty until a
     * device is chosen.
     */
    private static String devID = "";
    /**
     * Stays 0 until a successful login answer stores it.
     */
    private static int thrApiCmp;
    private static MWDevModel curMWDevModel;
    private static LoginUserInfo loginUserinfo;

    public static String getAccount() {
        return account;
    }

    public static void saveAccount(String value) {
        account = value;
    }

    public static String getSession() {
        return session;
    }

    public static void saveSession(String value) {
        session = value;
    }

    public static String getDevID() {
        return devID;
    }

    public static void saveDevID(String value) {
        devID = value;
    }

    public static int getThrApiCmp() {
        return thrApiCmp;
    }

    public static void saveThrApiCmp(int value) {
        thrApiCmp = value;
    }

    public static MWDevModel getCurMWDevModel() {
        return curMWDevModel;
    }

    public static void saveCurMWDevModel(MWDevModel model) {
        curMWDevModel = model;
    }

    public static LoginUserInfo getLoginUserinfo() {
        return loginUserinfo;
    }

    public static void saveLoginUserinfo(LoginUserInfo info) {
        loginUserinfo = info;
    }
}

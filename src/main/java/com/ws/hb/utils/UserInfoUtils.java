package com.ws.hb.utils;

import android.content.Context;

import com.base.library.net.MyApplication;
import com.base.library.util.JsonUtil;
import com.ws.hb.entity.LoginBean;

import java.util.HashMap;

/**
 * The signed-in member (login data), kept as JSON in the preferences.
 */
public class UserInfoUtils {

    private static final String KEY_USER_INFO = "user_info";

    /**
     * null when nobody is signed in.
     */
    public static LoginBean.DataBean getUserInfo(Context context) {
        String json = (String) SPUtils.get(context, KEY_USER_INFO, "");
        if (json.isEmpty()) {
            return null;
        }
        return JsonUtil.parseJsonToBean(json, LoginBean.DataBean.class);
    }

    public static void saveUserInfo(Context context, LoginBean.DataBean userInfo) {
        SPUtils.put(context, KEY_USER_INFO, JsonUtil.serialize(userInfo));
    }

    public static void removeUserInfo(Context context) {
        SPUtils.put(context, KEY_USER_INFO, "");
    }

    /**
     * Adds the stored token and the signed-in member's id, which most requests carry.
     */
    public static void putTokenAndMemberId(HashMap<String, Object> map) {
        Context context = MyApplication.getContext();
        map.put("token", SPUtils.get(context, "token", ""));
        map.put("member_id", getUserInfo(context).getMember_id());
    }
}

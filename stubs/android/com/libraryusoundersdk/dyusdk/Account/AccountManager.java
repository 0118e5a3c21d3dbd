// Stand-in for the Dyu (ultrasound) SDK's account calls: each posts to the device cloud
// (<hb.cms.url>cms/<op>) with the stored user id and session on a new thread and replies to the given
// Handler with a Message whose data holds "result" (the cloud's code as text) and "msg".
package com.libraryusoundersdk.dyusdk.Account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.libraryusoundersdk.basic.bean.ResultSupport;
import com.libraryusoundersdk.dyusdk.basic.net.BaseHttpRequest;
import com.libraryusoundersdk.sdk.DyuSharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {
    private static String tmpPhoneCode = "";

    public AccountManager(Object context) {
    }

    /** the SMS code last received, kept for the app to compare with what the user types */
    public static void setTmpPhoneCode(String code) {
        tmpPhoneCode = code;
    }

    public void SetRooboUid(String rooboUid, Handler handler) {
        send("setThruid", handler, "thruid", rooboUid);
    }

    public void SetUserKey(String oldKey, String newKey, Handler handler) {
        send("changePassword", handler, "old", oldKey, "new", newKey);
    }

    public void SetUserName(String name, Handler handler) {
        send("setUserName", handler, "name", name);
    }

    /** shared with the Dyu DeviceManager stand-in */
    public static void send(final String op, final Handler handler, final String... kv) {
        new Thread(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("account", DyuSharedPreferencesUtil.getUserID());
            params.put("session", DyuSharedPreferencesUtil.getLoginSession());
            for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
            String body = BaseHttpRequest.RequestPost(DyuSharedPreferencesUtil.getCmsUrl() + "cms/" + op, params, "utf8");
            Bundle data = new Bundle();
            if (body == null) {
                data.putString("result", "-1");
                data.putString("msg", "network error");
            } else {
                ResultSupport result = new ResultSupport(body);
                data.putString("result", String.valueOf(result.getResult()));
                data.putString("msg", result.getMsg());
            }
            Message msg = handler.obtainMessage();
            msg.setData(data);
            handler.sendMessage(msg);
        }).start();
    }
}

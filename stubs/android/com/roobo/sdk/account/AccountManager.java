// Stand-in for the Roobo SDK's account calls. The Roobo cloud is served by the device-cloud stand-in:
// each call posts JSON to <hb.cms.url>roobo/<op> (with the stored account id, token and master id) on a new
// thread and answers the listener on the main thread, as the SDK does.
package com.roobo.sdk.account;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.roobo.basic.bean.ResultSupport;
import com.roobo.basic.net.ResultListener;
import com.roobo.sdk.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AccountManager {
    private static final OkHttpClient client = new OkHttpClient();

    public AccountManager(Object context) {
    }

    public void loginEx(String mobile, String password, String session, ResultListener listener) {
        post("loginEx", listener, "mobile", mobile, "password", password, "session", session);
    }

    public void inviteUser(String mobile, ResultListener listener) {
        post("inviteUser", listener, "mobile", mobile);
    }

    public void deleteUser(String userId, ResultListener listener) {
        post("deleteUser", listener, "userId", userId);
    }

    public void setPushToken(String pushToken, ResultListener listener) {
        post("setPushToken", listener, "pushToken", pushToken);
    }

    /** shared with the Roobo DeviceManager stand-in */
    public static void post(final String op, final ResultListener listener, final String... kv) {
        new Thread(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("accountId", SharedPreferencesUtil.getAccountId());
            body.addProperty("token", SharedPreferencesUtil.getAccountToken());
            body.addProperty("masterId", SharedPreferencesUtil.getMasterId());
            for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
            Request request = new Request.Builder().url(System.getProperty("hb.cms.url", "https://cms.example/") + "roobo/" + op)
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
            Runnable reply;
            try (Response response = client.newCall(request).execute()) {
                final ResultSupport result = new ResultSupport(new JsonParser().parse(response.body().string()).getAsJsonObject());
                reply = result.getResult() == 0 ? () -> listener.onSuccess(result) : () -> listener.onError(result.getResult(), result.getMsg());
            } catch (IOException | RuntimeException e) {
                reply = () -> listener.onError(-1, e.toString());
            }
            new Handler(Looper.getMainLooper()).post(reply);
        }).start();
    }
}

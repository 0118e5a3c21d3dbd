package com.ws.hb;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ws.standin.StandIns;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Test data made the way another phone would make it: accounts registered and devices bound through the backend
 * stand-in's own API (the app's screens are then driven with them).
 */
public final class Accounts {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Accounts() {
    }

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return String.format("139%08d", NEXT.incrementAndGet());
    }

    /** Registers phone with password; the SMS code comes from the stand-in's log. */
    public static void register(String phone, String password) {
        call("login/sms_code", "account", phone);
        call("login/register", "account", phone, "password", password,
                "sms_code", StandIns.current().backend.smsCode(phone), "device_number", "test", "system", "Android");
    }

    /** Logs in through the API: the answer's data (token, member_id, ...). */
    public static JsonObject login(String phone, String password) {
        return call("login/login", "account", phone, "password", password, "device_number", "test", "system", "Android")
                .getAsJsonObject("data");
    }

    /** Logs in through the API and stores the login as LoginActivity does (user and token), for screens opened
     *  directly. */
    public static JsonObject storeLogin(android.content.Context context, String phone, String password) {
        JsonObject answer = login(phone, password);
        com.ws.hb.entity.LoginBean.DataBean user = com.base.library.util.JsonUtil.parseJsonToBean(
                answer.toString(), com.ws.hb.entity.LoginBean.DataBean.class);
        com.ws.hb.utils.UserInfoUtils.saveUserInfo(context, user);
        com.ws.hb.utils.SPUtils.put(context, "token", user.getToken());
        return answer;
    }

    /** A new account with one device bound to it; returns {phone, password, sn, tutk id}. */
    public static String[] withDevice() {
        String phone = newPhone();
        register(phone, "123456");
        JsonObject user = login(phone, "123456");
        String sn = "SN" + phone.substring(3);
        call("product/binding", "token", user.get("token").getAsString(), "member_id", user.get("member_id").getAsString(),
                "sn", sn, "tutk_id", "TUTK" + phone.substring(3), "product_name", "贝贝礼", "unit_type", "001");
        // the device stand-in runs it and its first heartbeat has marked it online
        long end = System.currentTimeMillis() + 20000;
        while (!call("product/index", "token", user.get("token").getAsString(), "account", phone).getAsJsonArray("list")
                .get(0).getAsJsonObject().get("conn_net").toString().equals("1")) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("device " + sn + " never came online");
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return new String[] {phone, "123456", sn, "TUTK" + phone.substring(3)};
    }

    /** Uploads one capture (a picture, with a video when video is true) of the account's device, as the player does;
     *  returns its img_url. */
    public static String capture(String[] account, boolean video) {
        JsonObject user = login(account[0], account[1]);
        String token = user.get("token").getAsString();
        String productId = null;
        for (com.google.gson.JsonElement d : call("product/index", "token", token, "account", account[0]).getAsJsonArray("list")) {
            if (account[2].equals(d.getAsJsonObject().get("sn").getAsString())) {
                productId = d.getAsJsonObject().get("product_id").getAsString();
            }
        }
        okhttp3.MultipartBody.Builder body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("member_id", user.get("member_id").getAsString()).addFormDataPart("token", token)
                .addFormDataPart("product_id", productId)
                .addFormDataPart("image", ".jpeg", RequestBody.create(null, new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        if (video) {
            body.addFormDataPart("video", "v.mp4", RequestBody.create(null, new byte[8]));
        }
        try (okhttp3.Response r = HTTP.newCall(new Request.Builder().url(System.getProperty("hb.api.url") + "Message/uploadVideo")
                .post(body.build()).build()).execute()) {
            r.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        JsonObject list = call("Message/getSix", "token", token, "member_id", user.get("member_id").getAsString(), "product_id", productId);
        return list.getAsJsonArray("list").get(0).getAsJsonObject().get("img_url").getAsString();
    }

    /** One backend call with query parameters (as the app sends them); fails the test unless code is 200. */
    public static JsonObject call(String path, String... params) {
        HttpUrl.Builder url = HttpUrl.get(System.getProperty("hb.api.url") + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        try (okhttp3.Response r = HTTP.newCall(new Request.Builder().url(url.build())
                .post(RequestBody.create(null, new byte[0])).build()).execute()) {
            JsonObject answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 200) {
                throw new AssertionError(path + ": " + answer);
            }
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Each public call becomes a named CMS operation plus name/value pairs, and call runs it off the
 * caller's thread, sending the parsed answer to a success lambda or a failure lambda. Account and
 * session, and for most device calls the current device id, come from MWAccessConfig, so they must
 * be saved before the calls that depend on them. Methods returning int give 0 as soon as the
 * request is queued, while the real outcome goes to a listener or only to the log. P2P answers are
 * cached per device and later read by getVideoPath and getVideoPort.
 */
package com.telderia.cms.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telderia.cms.been.MWDevModel;
import com.telderia.cms.been.ShareUser;
import com.telderia.cms.config.MWAccessConfig;
import com.telderia.cms.handler.CMSRequestAppVersionHandler;
import com.telderia.cms.handler.CMSRequestCheckRegisterHandler;
import com.telderia.cms.handler.CMSRequestGetAlarmClockHandler;
import com.telderia.cms.handler.CMSRequestGetDevChildrenLockHandler;
import com.telderia.cms.handler.CMSRequestGetDevElectricityHandler;
import com.telderia.cms.handler.CMSRequestGetDevLedArrayHandler;
import com.telderia.cms.handler.CMSRequestGetDevListHandler;
import com.telderia.cms.handler.CMSRequestGetDevMuteHandler;
import com.telderia.cms.handler.CMSRequestGetDevVersionHandler;
import com.telderia.cms.handler.CMSRequestGetMp2VolumeHandler;
import com.telderia.cms.handler.CMSRequestGetP2PInfoHandler;
import com.telderia.cms.handler.CMSRequestGetPtzStatusHandler;
import com.telderia.cms.handler.CMSRequestGetVoicePromptHandler;
import com.telderia.cms.handler.CMSRequestLoadDevInfoHandler;
import com.telderia.cms.handler.CMSRequestLoginHandler;
import com.telderia.cms.handler.CMSRequestResultHandler;
import com.telderia.cms.handler.CMSRequestShareAddUserHandler;
import com.telderia.cms.handler.CMSRequestShareListHandler;
import com.telderia.cms.handler.CMSRequestUnitAppInfoHandler;
import com.telderia.cms.listener.MediawinCmsGetVersionListener;
import com.telderia.cms.listener.MediawinWechatListener;
import com.telderia.cms.log.CMSLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 功能描述:CMS 设备云客户端
 * 每个调用在 ThreadManager 线程上向 CMS (系统属性 hb.cms.url) POST 一个 JSON 请求 cms/<op>,
 * 应答 {"result":0,...}; result 非0时: 1000 以下的服务器码经 MediawinCmsResultCode 转换, 其余原样交给 onError。
 * 回调在该工作线程上执行。
 */

public class CMSMediawinKit {
    /**
     * The single instance shares one HTTP client, one Gson and the P2P cache across all callers.
     */
    private static final CMSMediawinKit instance = new CMSMediawinKit();
    /**
     * Content type of every request body: JSON in UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Selects which result table code() uses for server results below 1000: account calls, general
     * device calls or device deletion.
     */
    private static final int ACCOUNT = 0, DEVICE = 1, DEL_DEV = 2;

    /**
     * One OkHttp client serves every request, so connections can be pooled between calls.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    /** devId -> last P2P answer (host, ports) */
    private final Map<String, JsonObject> p2pInfo = new ConcurrentHashMap<>();

    /**
     * Success continuation receiving the whole parsed answer, or only its "value" object when the
     * call goes through get().
     */
    private interface Answer {
        void on(JsonObject answer);
    }

    /**
     * Failure continuation for transport errors, unreadable answers and non-zero results.
     */
    private interface Fail {
        void on(int code, String msg);
    }

    public static CMSMediawinKit getInstance() {
        return instance;
    }

    /**
     * The base is read on every request and must end with a slash, because post appends "cms/" and
     * the op directly; for example a base ending in "/" and op "login" give ".../cms/login".
     */
    static String cmsUrl() {
        return System.getProperty("hb.cms.url", "https://cms.example/");
    }

    //==================================== 帐号 ====================================//

    public void checkRegister(String mobile, final CMSRequestCheckRegisterHandler handler) {
        // Reports 0 with the answer's "registered" flag. If that field is missing, getAsBoolean on
        // null throws on the worker thread and neither callback runs.
        call("checkRegister", ACCOUNT, a -> handler.onResult(0, a.get("registered").getAsBoolean()), handler::onError,
                "mobile", mobile);
    }

    public void registerWithMobile(String mobile, String password, CMSRequestResultHandler handler) {
        // ok() ignores the answer body and reports 0, while a server failure goes through the
        // account code table.
        call("register", ACCOUNT, ok(handler), handler::onError, "mobile", mobile, "password", password);
    }

    public void loginWithMobile(String mobile, String password, String password2, Map<String, String> phoneInfo,
                                final CMSRequestLoginHandler handler) {
        call("login", ACCOUNT, a -> {
            // The platform value is stored before the handler runs so the handler already sees it.
            // A missing "thrApiCmp" throws here and the handler is never called.
            MWAccessConfig.saveThrApiCmp(a.get("thrApiCmp").getAsInt());
            // Session and account are handed back but not stored here. Since post reads them from
            // MWAccessConfig, later calls send whatever is saved there until the caller saves
            // these.
            handler.onLoginResult(0, str(a, "session"), str(a, "account"), str(a, "nickname"));
        }, handler::onError, "mobile", mobile, "password", password, "password2", password2, "phoneInfo", phoneInfo);
    }

    public void getPwdWithMobile(String mobile, int opType, CMSRequestResultHandler handler) {
        call("getPwd", ACCOUNT, ok(handler), handler::onError, "mobile", mobile, "opType", opType);
    }

    public void resetPwdWithMobile(String mobile, String newPwd, String valiCode, CMSRequestResultHandler handler) {
        call("resetPwd", ACCOUNT, ok(handler), handler::onError, "mobile", mobile, "password", newPwd, "code", valiCode);
    }

    public void setThruid(String thruid, CMSRequestResultHandler handler) {
        call("setThruid", ACCOUNT, ok(handler), handler::onError, "thruid", thruid);
    }

    public void getAppVersionWithClientType(int clientType, int appType, final CMSRequestAppVersionHandler handler) {
        call("appVersion", ACCOUNT, a -> handler.onSuccess(0, str(a, "version"), str(a, "url")), handler::onError,
                "clientType", clientType, "appType", appType);
    }

    //==================================== 分享 ====================================//

    public void shareAddUser(String account, String session, String mobile, String nickName, String devId,
                             final CMSRequestShareAddUserHandler handler) {
        // The explicit account and session replace the stored ones, because post adds the stored
        // values first and a later pair with the same name overwrites them.
        call("shareAdd", DEVICE, a -> handler.onResult(0, str(a, "someone")), handler::onError, "account", account,
                "session", session, "mobile", mobile, "nickname", nickName, "devId", devId);
    }

    public void shareDelUser(String account, String session, String someone, String devId, CMSRequestResultHandler handler) {
        call("shareDel", DEVICE, ok(handler), handler::onError, "account", account, "session", session,
                "someone", someone, "devId", devId);
    }

    public void getShareUserList(String account, String session, String devId, final CMSRequestShareListHandler handler) {
        // Gson turns the "users" array into ShareUser objects. If the answer has no "users",
        // fromJson receives null and the handler gets null.
        call("shareList", DEVICE, a -> handler.onSuccess(0, gson.<ArrayList<ShareUser>>fromJson(a.get("users"),
                new TypeToken<ArrayList<ShareUser>>() {}.getType())), handler::onError,
                "account", account, "session", session, "devId", devId);
    }

    public void setShareDevInfo(String account, String session, String shareUser, String devId, String nickName,
                                String shareDesc, CMSRequestResultHandler handler) {
        // The shared user goes out under the key "someone", the same key shareDel uses.
        call("shareInfo", DEVICE, ok(handler), handler::onError, "account", account, "session", session,
                "someone", shareUser, "devId", devId, "nickname", nickName, "desc", shareDesc);
    }

    //==================================== 设备 ====================================//

    public void getDevList(String account, String session, final CMSRequestGetDevListHandler handler) {
        // Parsed the same way as the share list, so a missing "devices" reaches the handler as
        // null.
        call("devList", DEVICE, a -> handler.onSuccess(0, gson.<ArrayList<MWDevModel>>fromJson(a.get("devices"),
                new TypeToken<ArrayList<MWDevModel>>() {}.getType())), handler::onError,
                "account", account, "session", session);
    }

    public void delDev(String devId, CMSRequestResultHandler handler) {
        // DEL_DEV selects the deletion table for results below 1000, and account and session come
        // from the stored values.
        call("delDev", DEL_DEV, ok(handler), handler::onError, "devId", devId);
    }

    public void getUnitAppInfo(String devId, final CMSRequestUnitAppInfoHandler handler) {
        // appInfo is passed as a raw string, or "" when it is missing or JSON null.
        call("unitAppInfo", DEVICE, a -> handler.onSuccess(0, str(a, "appInfo")), handler::onError, "devId", devId);
    }

    public int modifyDeviceName(String account, String devId, String name) {
        // Both outcomes are only logged, and the returned 0 means queued, not renamed.
        call("setName", DEVICE, logged("modifyDeviceName"), failed("modifyDeviceName"), "account", account,
                "devId", devId, "name", name);
        return 0;
    }

    public int getDeviceVersion(String account, String devId, final MediawinCmsGetVersionListener listener) {
        // Uses the given devId rather than the stored one and reads "version" from the answer's
        // "value" object. Failure reports the mapped code with an empty version to the same
        // listener method.
        call("getSetting", DEVICE, a -> listener.onGetVersion(0, str(a.getAsJsonObject("value"), "version")),
                (code, msg) -> listener.onGetVersion(code, ""), "account", account, "devId", devId, "item", "version");
        return 0;
    }

    public int deleteIPC(String account, String session, String devId) {
        // Same op and code table as delDev, but with explicit account and session.
        call("delDev", DEL_DEV, logged("deleteIPC"), failed("deleteIPC"), "account", account, "session", session,
                "devId", devId);
        return 0;
    }

    public int addCurrentClient(int clientType, String clientId, String nickName, String headIconUrl, String privilege,
                                boolean isValid, final MediawinWechatListener listener) {
        // Targets the stored current device. The listener gets 0 on success or the mapped code on
        // failure, and the server message is dropped.
        call("addClient", DEVICE, a -> listener.onResult(0), (code, msg) -> listener.onResult(code), "devId",
                MWAccessConfig.getDevID(), "clientType", clientType, "clientId", clientId, "nickname", nickName,
                "headIcon", headIconUrl, "privilege", privilege, "valid", isValid);
        return 0;
    }

    public int removeCurrentClient(String clientId) {
        call("removeClient", DEVICE, logged("removeCurrentClient"), failed("removeCurrentClient"), "devId",
                MWAccessConfig.getDevID(), "clientId", clientId);
        return 0;
    }

    public void sendAudioMessage(String account, String clientId, byte[] voice, int length) {
        // The voice bytes are sent Base64-encoded under "data", with length as a separate field.
        call("sendAudio", DEVICE, logged("sendAudioMessage"), failed("sendAudioMessage"), "account", account,
                "devId", MWAccessConfig.getDevID(), "clientId", clientId,
                "data", Base64.getEncoder().encodeToString(voice), "length", length);
    }

    public void sendTextMessage(String account, String clientId, String text) {
        call("sendText", DEVICE, logged("sendTextMessage"), failed("sendTextMessage"), "account", account,
                "devId", MWAccessConfig.getDevID(), "clientId", clientId, "text", text);
    }

    //================================== 设备设置 (当前设备) ==================================//

    public void GetDevElectricity(final CMSRequestGetDevElectricityHandler handler) {
        get("electricity", v -> handler.onSuccess(0, v.get("electricity").getAsInt()), handler::onError);
    }

    /**
     * Like the other getters, this reads item "volume" of the current device and takes the
     * same-named int from the answer's "value" object.
     */
    public void GetMp2Volume(final CMSRequestGetMp2VolumeHandler handler) {
        get("volume", v -> handler.onSuccess(0, v.get("volume").getAsInt()), handler::onError);
    }

    /**
     * set sends the nested value {"volume": volume} for the current device.
     */
    public void SetMp2Volume(int volume, CMSRequestResultHandler handler) {
        set("volume", handler, "volume", volume);
    }

    /**
     * name and version become "" when absent, while online must be present as an int.
     */
    public void LoadDevInfo(final CMSRequestLoadDevInfoHandler handler) {
        get("info", v -> handler.onSuccess(0, str(v, "name"), str(v, "version"), v.get("online").getAsInt()),
                handler::onError);
    }

    public void SetDevChildrenLock(int lock, CMSRequestResultHandler handler) {
        set("childLock", handler, "lock", lock);
    }

    public void GetDevChildrenLock(final CMSRequestGetDevChildrenLockHandler handler) {
        get("childLock", v -> handler.onSuccess(0, v.get("lock").getAsInt()), handler::onError);
    }

    /**
     * For devOp the op name is itself the endpoint, and besides account and session the body holds
     * only devId.
     */
    public void DevShutDown(CMSRequestResultHandler handler) {
        devOp("shutdown", handler);
    }

    public void SetDevLedArray(int led, CMSRequestResultHandler handler) {
        set("led", handler, "led", led);
    }

    public void GetDevLedArray(final CMSRequestGetDevLedArrayHandler handler) {
        get("led", v -> handler.onSuccess(0, v.get("led").getAsInt()), handler::onError);
    }

    /**
     * The three pairs become the value {"voicePrompt":v,"arg1":a,"arg2":b} in that order, because
     * set uses an insertion-ordered map.
     */
    public void SetVoicePrompt(int voicePrompt, int arg1, int arg2, CMSRequestResultHandler handler) {
        set("voicePrompt", handler, "voicePrompt", voicePrompt, "arg1", arg1, "arg2", arg2);
    }

    public void GetVoicePrompt(final CMSRequestGetVoicePromptHandler handler) {
        get("voicePrompt", v -> handler.onSuccess(0, v.get("voicePrompt").getAsInt()), handler::onError);
    }

    /**
     * start and end are sent as given, with no format check here.
     */
    public void SetDevMute(int activied, String start, String end, CMSRequestResultHandler handler) {
        set("mute", handler, "activied", activied, "start", start, "end", end);
    }

    public void GetDevMute(final CMSRequestGetDevMuteHandler handler) {
        get("mute", v -> handler.onSuccess(0, v.get("activied").getAsInt(), str(v, "start"), str(v, "end")),
                handler::onError);
    }

    /**
     * dir and pc go as top-level body fields next to devId, not inside a value object as set would
     * put them.
     */
    public void Ptz_Ctrl(int dir, int pc, CMSRequestResultHandler handler) {
        devOp("ptzCtrl", handler, "dir", dir, "pc", pc);
    }

    /**
     * Both "dir" and "progress" must be present in "value", or the lambda throws and no callback
     * runs.
     */
    public void GetPtzStatus(final CMSRequestGetPtzStatusHandler handler) {
        get("ptz", v -> handler.onSuccess(0, v.get("dir").getAsInt(), v.get("progress").getAsInt()), handler::onError);
    }

    public void GetAlarmClock(final CMSRequestGetAlarmClockHandler handler) {
        get("alarm", v -> handler.onSuccess(0, gson.<ArrayList<Map<String, String>>>fromJson(v.get("clocks"),
                new TypeToken<ArrayList<Map<String, String>>>() {}.getType())), handler::onError);
    }

    /**
     * The id is sent unchanged alongside the current devId.
     */
    public void DelAlarmClock(String id, CMSRequestResultHandler handler) {
        devOp("delAlarm", handler, "id", id);
    }

    /**
     * Same "setName" op as modifyDeviceName, but for the stored current device and with a result
     * handler.
     */
    public void SetDevName(String name, CMSRequestResultHandler handler) {
        devOp("setName", handler, "name", name);
    }

    public void RebootDev(CMSRequestResultHandler handler) {
        devOp("reboot", handler);
    }

    public void DevNotifyUpgrade(CMSRequestResultHandler handler) {
        devOp("notifyUpgrade", handler);
    }

    /**
     * Same "version" item as getDeviceVersion, but for the current device and through a handler.
     */
    public void GetDevVersion(final CMSRequestGetDevVersionHandler handler) {
        get("version", v -> handler.onSuccess(0, str(v, "version")), handler::onError);
    }

    //==================================== 视频 ====================================//

    public void GetP2PInfo(final String devId, int type, final CMSRequestGetP2PInfoHandler handler) {
        call("p2pInfo", DEVICE, a -> {
            // The answer is cached before the handler runs, so video path or port lookups from
            // inside the handler already see it. Each new answer for the device replaces the old
            // one.
            p2pInfo.put(devId, a);
            // Missing or null ports arrive as -1 via port().
            handler.onSuccess(0, str(a, "msg"), str(a, "hashtoken"), port(a, "httpport"), port(a, "rtspport"));
        }, handler::onError, "devId", devId, "type", type);
    }

    /** rtsp://host:port/devId?streamtype=N from the device's last P2P answer ("" before one) */
    public String getVideoPath(String devId, int streamtype) {
        // Reads may come from any thread while worker threads write, which the concurrent map
        // permits.
        JsonObject a = p2pInfo.get(devId);
        return a == null ? "" : "rtsp://" + str(a, "host") + ":" + port(a, "rtspport") + "/" + devId
                + "?streamtype=" + streamtype;
    }

    /** the device's video (rtsp) port from its last P2P answer, -1 when none */
    public int getVideoPort(String devId) {
        JsonObject a = p2pInfo.get(devId);
        // -1 both before any P2P answer and when the cached answer lacks "rtspport".
        return a == null ? -1 : port(a, "rtspport");
    }

    //==================================== 内部 ====================================//

    private void get(String item, Answer value, Fail fail) {
        // Always queries the stored current device. If the answer has no "value", getAsJsonObject
        // returns null and the callback's field read throws.
        call("getSetting", DEVICE, a -> value.on(a.getAsJsonObject("value")), fail, "devId", MWAccessConfig.getDevID(),
                "item", item);
    }

    private void set(String item, CMSRequestResultHandler handler, Object... kv) {
        // Insertion order keeps the value's JSON keys in the caller's order.
        Map<String, Object> value = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            // This runs on the caller's thread, so an odd-length kv throws there before any
            // request is queued.
            value.put((String) kv[i], kv[i + 1]);
        }
        call("setSetting", DEVICE, ok(handler), handler::onError, "devId", MWAccessConfig.getDevID(), "item", item,
                "value", value);
    }

    private void devOp(String op, CMSRequestResultHandler handler, Object... kv) {
        // Prepending devId lets callers pass only their own pairs; for example Ptz_Ctrl(2, 10)
        // becomes devId, current id, "dir", 2, "pc", 10.
        Object[] all = new Object[kv.length + 2];
        all[0] = "devId";
        all[1] = MWAccessConfig.getDevID();
        System.arraycopy(kv, 0, all, 2, kv.length);
        call(op, DEVICE, ok(handler), handler::onError, all);
    }

    private static Answer ok(final CMSRequestResultHandler handler) {
        // The answer body is ignored, and success always reports 0.
        return a -> handler.onResult(0);
    }

    private static Answer logged(final String what) {
        // The answer is logged as its JSON text.
        return a -> CMSLog.i("CMSLog", "CMSMediawinKit:" + what + " result=" + a);
    }

    private static Fail failed(final String what) {
        return (code, msg) -> CMSLog.i("CMSLog", "CMSMediawinKit:" + what + " error=" + code + ",msg=" + msg);
    }

    /** kv: name, value pairs; account and session default to the stored ones */
    private void call(final String op, final int kind, final Answer answer, final Fail fail, final Object... kv) {
        // The caller returns at once, so several calls can run together and finish in any order.
        ThreadManager.getInstance().start(() -> {
            JsonObject a;
            try {
                a = post(op, kv);
            } catch (IOException e) {
                // Covers network errors and non-2xx statuses raised in post, which are mapped to
                // the client request failure code.
                CMSLog.i("CMSLog", "CMSMediawinKit:" + op + " failed: " + e);
                fail.on(MediawinCmsResultCode.MWCMS_CLIENT_REQ_FAILED, MediawinCmsResultCode.MWCMS_CLIENT_REQ_FAILED_MSG);
                return;
            } catch (RuntimeException e) {
                // For example a non-JSON body, a non-object answer, a non-String key or an
                // odd-length kv inside post all map to the parameter-not-valid code.
                fail.on(MediawinCmsResultCode.MWCMS_PARAM_NOT_VALID_Return, MediawinCmsResultCode.MWCMS_PARAM_NOT_VALID_Return_MSG);
                return;
            }
            // This read is outside the try, so an answer without "result" throws on the worker and
            // neither callback runs.
            int result = a.get("result").getAsInt();
            if (result == 0) {
                answer.on(a);
            } else {
                // For example, result 5 from delDev becomes result_delDev(5), while 1203 is passed
                // unchanged; a missing "msg" gives "".
                fail.on(code(result, kind), str(a, "msg"));
            }
        });
    }

    private JsonObject post(String op, Object[] kv) throws IOException {
        JsonObject body = new JsonObject();
        // Stored account and session go in first so that same-named kv pairs overwrite them, since
        // JsonObject.add replaces an existing member.
        body.addProperty("account", MWAccessConfig.getAccount());
        body.addProperty("session", MWAccessConfig.getSession());
        for (int i = 0; i < kv.length; i += 2) {
            // toJsonTree turns maps into objects, booleans and numbers into primitives, and null
            // into JSON null.
            body.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        Request request = new Request.Builder().url(cmsUrl() + "cms/" + op)
                .post(RequestBody.create(JSON, body.toString())).build();
        // try-with-resources closes the response on every path, which releases its connection.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The body is read in full and must be a JSON object, otherwise a RuntimeException
            // reaches call.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static int code(int result, int kind) {
        // Codes of 1000 and above skip the tables; anything lower, negative values included, is
        // mapped by kind.
        if (result >= 1000) {
            return result;
        }
        switch (kind) {
            case ACCOUNT:
                return MediawinCmsResultCode.result_ChangePassword(result);
            case DEL_DEV:
                return MediawinCmsResultCode.result_delDev(result);
            default:
                return MediawinCmsResultCode.result_OperateDevice(result);
        }
    }

    private static String str(JsonObject a, String name) {
        JsonElement e = a.get(name);
        // Missing or JSON null gives "", while a nested object or array would throw from
        // getAsString.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int port(JsonObject a, String name) {
        JsonElement e = a.get(name);
        // Missing or JSON null gives -1, and a non-numeric value throws.
        return e == null || e.isJsonNull() ? -1 : e.getAsInt();
    }
}

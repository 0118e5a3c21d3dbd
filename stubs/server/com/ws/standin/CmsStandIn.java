/*
 * Stand-in for the device cloud (CMS) behind com.telderia.cms, and for the Roobo and speech-partner
 * (Tuling) clouds its SDK stand-ins reach. Plain HTTP on 127.0.0.1, state in memory:
 *   POST /cms/<op>     JSON or form body -> {"result":0,...}; errors carry a code MediawinCmsResultCode maps
 *                      (server codes 1 account, 2 session, 3 device, 4 other user's device, 10 old password,
 *                      11 parameter, or the app code itself, e.g. 1004, 1009, 1010, 1012, 1017, 1024, 1025)
 *   POST /roobo/<op>   Roobo SDK calls -> {"result":0,"msg":"","data":{...}}
 *   POST /tuling/app-author/unbind -> {"code":"0","desc":"..."}
 * Accounts and sessions, SMS codes (printed to stdout, no SMS gateway here), devices per account, share users,
 * each device's settings, P2P info with a video port (MW0002 has none, MW0003 the placeholder 5540).
 */
package com.ws.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CmsStandIn {
    static class Account {
        String id, mobile, password, nickname, session = "", thruid = "", rooboToken = "";
        int thrApiCmp;
    }

    static class Share {
        String someone, nickname, desc = "", rooboUid = "";
    }

    static class Device {
        String devId, sn, name, owner, thrApiID = "tl-key", version = "1.0.3";
        int online = 1, reboots;
        Integer rtspPort;
        final Map<String, JsonObject> settings = new LinkedHashMap<>();
        final List<Share> shares = new ArrayList<>();
        final JsonArray clocks = new JsonArray();
        final JsonArray messages = new JsonArray();
    }

    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final String LATEST_VERSION = "1.0.4";
    private final int port;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int nextAccount = 10001;

    public CmsStandIn(int port) {
        this.port = port;
        Account mum = account("13800000001", "123456", "妈妈", 0);
        Account dad = account("13800000002", "123456", "爸爸", 1);
        Account grandma = account("13800000003", "123456", "奶奶", 2);
        device("MW0001", "RB0001", "贝贝礼", mum.id, 8554);
        device("MW0002", "RB0002", "客厅", mum.id, null);
        device("MW0003", "RB0003", "卧室", dad.id, 5540);
        device("MW0004", "RB0004", "书房", grandma.id, 8554);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[cms] device cloud on http://127.0.0.1:" + port + "/ (-Dhb.cms.url=http://127.0.0.1:" + port + "/)");
        for (Account a : accounts.values()) {
            System.out.println("[cms]   account " + a.id + " mobile " + a.mobile + " password " + a.password
                    + " thrApiCmp " + a.thrApiCmp);
        }
        for (Device d : devices.values()) {
            System.out.println("[cms]   device " + d.devId + " sn " + d.sn + " owner " + d.owner + " video port "
                    + (d.rtspPort == null ? "missing" : d.rtspPort));
        }
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private Account account(String mobile, String password, String nickname, int thrApiCmp) {
        Account a = new Account();
        a.id = String.valueOf(nextAccount++);
        a.mobile = mobile;
        a.password = password;
        a.nickname = nickname;
        a.thrApiCmp = thrApiCmp;
        accounts.put(a.id, a);
        return a;
    }

    private void device(String devId, String sn, String name, String owner, Integer rtspPort) {
        Device d = new Device();
        d.devId = devId;
        d.sn = sn;
        d.name = name;
        d.owner = owner;
        d.rtspPort = rtspPort;
        resetSettings(d);
        devices.put(devId, d);
    }

    private void resetSettings(Device d) {
        d.settings.clear();
        d.settings.put("volume", obj("volume", 60));
        d.settings.put("childLock", obj("lock", 0));
        d.settings.put("led", obj("led", 1));
        d.settings.put("voicePrompt", obj("voicePrompt", 1));
        d.settings.put("mute", obj("activied", 0, "start", "22:00", "end", "07:00"));
        d.settings.put("ptz", obj("dir", 0, "progress", 90));
        // The battery level is a fixed 85, and setSetting refuses to change it. On a real device
        // this value falls as the battery drains.
        d.settings.put("electricity", obj("electricity", 85));
        d.shares.clear();
        while (d.clocks.size() > 0) d.clocks.remove(0);
        d.clocks.add(obj("id", "1", "time", "07:30", "label", "起床"));
        d.clocks.add(obj("id", "2", "time", "20:30", "label", "睡觉"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject in = body(ex);
        JsonObject out;
        synchronized (this) {
            try {
                if (path.startsWith("/cms/")) {
                    out = cms(path.substring(5), in, ex);
                } else if (path.startsWith("/roobo/")) {
                    out = obj("result", 0, "msg", "");
                    out.add("data", roobo(path.substring(7), in));
                } else if (path.equals("/tuling/app-author/unbind")) {
                    // Unbinding only checks that the device ID is known and removes nothing. Every
                    // later call with the same ID gets the same success answer.
                    out = devices.containsKey(s(in, "deviceId")) ? obj("code", "0", "desc", "ok")
                            : obj("code", "41002", "desc", "绑定不存在");
                } else {
                    throw new Err(11, "unknown path " + path);
                }
            } catch (Err e) {
                out = obj("result", e.code, "msg", e.getMessage());
            } catch (RuntimeException e) {
                out = obj("result", 11, "msg", String.valueOf(e));
            }
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    private JsonObject cms(String op, JsonObject in, HttpExchange ex) {
        switch (op) {
            case "checkRegister":
                return ok("registered", byMobile(s(in, "mobile")) != null);
            case "getAuthCode": {
                if (!s(in, "mobile").matches("1\\d{10}")) throw new Err(2, "短信发送失败");
                JsonObject answer = ok();
                answer.add("data", obj("AuthCode", sms(s(in, "mobile"))));
                return answer;
            }
            case "register": {
                if (byMobile(s(in, "mobile")) != null) throw new Err(1004, "手机已注册");
                if (s(in, "password").isEmpty()) throw new Err(11, "参数无效");
                Account a = account(s(in, "mobile"), s(in, "password"), s(in, "mobile"), 0);
                System.out.println("[cms] registered account " + a.id + " mobile " + a.mobile);
                return ok("account", a.id);
            }
            case "login": {
                Account a = byMobile(s(in, "mobile"));
                if (a == null) throw new Err(1009, "帐号没有被注册");
                if (!a.password.equals(s(in, "password")) && !a.password.equals(s(in, "password2"))) {
                    throw new Err(1010, "密码错误");
                }
                a.session = UUID.randomUUID().toString();
                return ok("session", a.session, "account", a.id, "nickname", a.nickname, "thrApiCmp", a.thrApiCmp);
            }
            case "getPwd": {
                if (byMobile(s(in, "mobile")) == null) throw new Err(1009, "帐号没有被注册");
                sms(s(in, "mobile"));
                return ok();
            }
            case "resetPwd": {
                Account a = byMobile(s(in, "mobile"));
                if (a == null) throw new Err(1009, "帐号没有被注册");
                if (!s(in, "code").equals(smsCodes.get(a.mobile))) throw new Err(1012, "验证码错误或超时");
                if (s(in, "password").isEmpty()) throw new Err(11, "参数无效");
                smsCodes.remove(a.mobile);
                a.password = s(in, "password");
                a.session = "";
                return ok();
            }
            case "appVersion":
                // Always offers version 2.1.0, with a URL on this host that this server does not
                // serve: a request to that path gets result 11.
                return ok("version", "2.1.0", "url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/app/hb-2.1.0.apk");
            case "p2pid": {
                Device d = devices.get(s(in, "key").replaceFirst("^mediawin-", ""));
                if (d == null) throw new Err(3, "设备不存在");
                return ok("msg", "P2P-" + d.sn);
            }
            default:
                return cmsSession(op, in, ex, auth(in));
        }
    }

    private JsonObject cmsSession(String op, JsonObject in, HttpExchange ex, Account me) {
        switch (op) {
            case "changePassword":
                if (!me.password.equals(s(in, "old"))) throw new Err(10, "旧密码错误");
                if (s(in, "new").isEmpty()) throw new Err(11, "参数无效");
                me.password = s(in, "new");
                return ok();
            case "setUserName":
                me.nickname = s(in, "name");
                return ok();
            case "setThruid":
                me.thruid = s(in, "thruid");
                return ok();
            case "devList": {
                JsonArray list = new JsonArray();
                for (Device d : devices.values()) {
                    if (d.owner == null || !(d.owner.equals(me.id) || share(d, me.id) != null)) continue;
                    list.add(obj("devId", d.devId, "name", d.name, "online", d.online,
                            "isManager", d.owner.equals(me.id) ? 1 : 0, "thrDevSN", d.sn, "thrApiID", d.thrApiID));
                }
                JsonObject answer = ok();
                answer.add("devices", list);
                return answer;
            }
            case "bindDev": {
                Device d = devices.get(s(in, "devId"));
                if (d == null) throw new Err(3, "设备不存在");
                if (d.owner != null && !d.owner.equals(me.id)) throw new Err(4, "设备属于其他用户");
                if (d.owner == null) resetSettings(d);
                d.owner = me.id;
                return ok();
            }
            default:
                return device(op, in, ex, me);
        }
    }

    private JsonObject device(String op, JsonObject in, HttpExchange ex, Account me) {
        Device d = devices.get(s(in, "devId"));
        if (d == null || d.owner == null) throw new Err(3, "设备不存在");
        boolean owner = d.owner.equals(me.id);
        if (!owner && share(d, me.id) == null) throw new Err(4, "设备属于其他用户");
        switch (op) {
            case "delDev":
                if (!owner) throw new Err(4, "设备属于其他用户");
                d.owner = null;
                d.shares.clear();
                return ok();
            case "shareAdd": {
                if (!owner) throw new Err(1020, "无操作权限");
                Account other = byMobile(s(in, "mobile"));
                if (other == null) throw new Err(1, "帐号不存在");
                if (other == me) throw new Err(1024, "不能分享给你自己");
                if (share(d, other.id) != null) throw new Err(1025, "设备已分享给该用户");
                Share sh = new Share();
                sh.someone = other.id;
                sh.nickname = s(in, "nickname");
                d.shares.add(sh);
                return ok("someone", other.id);
            }
            case "shareDel": {
                Share sh = share(d, s(in, "someone"));
                if (sh == null) throw new Err(1017, "成员不存在");
                if (!owner && !sh.someone.equals(me.id)) throw new Err(1020, "无操作权限");
                d.shares.remove(sh);
                return ok();
            }
            case "shareList": {
                JsonArray users = new JsonArray();
                for (Share sh : d.shares) users.add(obj("someone", sh.someone, "rooboUid", sh.rooboUid, "thmName", sh.nickname));
                JsonObject answer = ok();
                answer.add("users", users);
                return answer;
            }
            case "shareInfo": {
                Share sh = share(d, s(in, "someone"));
                if (sh == null) throw new Err(1017, "成员不存在");
                sh.nickname = s(in, "nickname");
                sh.desc = s(in, "desc");
                return ok();
            }
            case "unitAppInfo":
                return ok("appInfo", "{\"devId\":\"" + d.devId + "\",\"apps\":[\"story\",\"music\",\"call\"]}");
            case "getSetting": {
                JsonObject answer = ok();
                answer.add("value", setting(d, s(in, "item")));
                return answer;
            }
            case "setSetting": {
                JsonObject current = d.settings.get(s(in, "item"));
                if (current == null || current.has("electricity") || current.has("progress")) throw new Err(11, "参数无效");
                for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("value").entrySet()) {
                    if (current.has(e.getKey())) current.add(e.getKey(), e.getValue());
                }
                return ok();
            }
            case "shutdown":
                d.online = 0;
                return ok();
            case "reboot":
                // Only counts the reboot and marks the device online at once, even after shutdown.
                // A real device is unreachable while it restarts.
                d.reboots++;
                d.online = 1;
                System.out.println("[cms] device " + d.devId + " rebooting");
                return ok();
            case "notifyUpgrade":
                // The version becomes 1.0.4 immediately; no firmware is fetched or installed.
                d.version = LATEST_VERSION;
                return ok();
            case "setName":
                if (s(in, "name").isEmpty()) throw new Err(11, "参数无效");
                d.name = s(in, "name");
                return ok();
            case "ptzCtrl": {
                JsonObject ptz = d.settings.get("ptz");
                int dir = in.get("dir").getAsInt(), pc = in.get("pc").getAsInt();
                int progress = ptz.get("progress").getAsInt() + (dir == 4 ? pc : dir == 3 ? -pc : 0);
                ptz.addProperty("dir", dir);
                ptz.addProperty("progress", Math.max(0, Math.min(180, progress)));
                return ok();
            }
            case "delAlarm":
                for (int i = 0; i < d.clocks.size(); i++) {
                    if (s(d.clocks.get(i).getAsJsonObject(), "id").equals(s(in, "id"))) {
                        d.clocks.remove(i);
                        return ok();
                    }
                }
                throw new Err(11, "闹钟不存在");
            case "p2pInfo": {
                String host = ex.getLocalAddress().getAddress().getHostAddress();
                JsonObject answer = ok("msg", "P2P-" + d.sn, "hashtoken", Long.toHexString(random.nextLong()),
                        "host", host, "httpport", port);
                if (d.rtspPort != null) answer.addProperty("rtspport", d.rtspPort);
                return answer;
            }
            case "addClient":
            case "removeClient":
            case "sendAudio":
            case "sendText":
                // These messages are kept in the device's list and never delivered to a device.
                in.addProperty("op", op);
                in.remove("session");
                d.messages.add(in);
                return ok();
            default:
                throw new Err(11, "unknown op " + op);
        }
    }

    private JsonObject setting(Device d, String item) {
        switch (item) {
            case "version":
                return obj("version", d.version);
            case "info":
                return obj("name", d.name, "version", d.version, "online", d.online);
            case "alarm": {
                JsonObject v = new JsonObject();
                v.add("clocks", d.clocks);
                return v;
            }
            default:
                JsonObject v = d.settings.get(item);
                if (v == null) throw new Err(11, "参数无效");
                return v;
        }
    }

    private JsonElement roobo(String op, JsonObject in) {
        if (op.equals("loginEx")) {
            Account a = byMobile(s(in, "mobile"));
            if (a == null || a.session.isEmpty() || !a.session.equals(s(in, "session"))) throw new Err(-312, "用户不存在");
            a.rooboToken = UUID.randomUUID().toString();
            return obj("userId", "rb" + a.id, "token", a.rooboToken);
        }
        Account me = null;
        for (Account a : accounts.values()) {
            if (!a.rooboToken.isEmpty() && a.rooboToken.equals(s(in, "token"))) me = a;
        }
        if (me == null) throw new Err(-1, "token invalid");
        List<Device> mine = new ArrayList<>();
        Device master = null;
        for (Device d : devices.values()) {
            if (d.owner != null && (d.owner.equals(me.id) || share(d, me.id) != null)) {
                mine.add(d);
                if (d.sn.equals(s(in, "masterId"))) master = d;
            }
        }
        switch (op) {
            case "setPushToken":
                return new JsonObject();
            case "getDeviceList": {
                JsonArray mcids = new JsonArray();
                for (Device d : mine) {
                    mcids.add(obj("mcid", d.sn, "name", d.name, "online", d.online == 1, "manager", d.owner.equals(me.id)));
                }
                JsonObject data = new JsonObject();
                data.add("mcids", mcids);
                return data;
            }
            case "getDeviceBindInfo": {
                Device d = master != null ? master : mine.isEmpty() ? null : mine.get(mine.size() - 1);
                if (d == null) throw new Err(-1, "no device");
                return obj("mainctl", d.sn, "result", "success", "isFirstBinded", "false", "isBinded", "true",
                        "bindtel", accounts.get(d.owner).mobile);
            }
            // Returns success without removing the device from any account or share list.
            case "deleteDevice":
                return new JsonObject();
        }
        if (master == null) throw new Err(-1, "no master device");
        switch (op) {
            case "getDeviceDetail": {
                JsonArray users = new JsonArray();
                users.add(obj("userid", "rb" + master.owner, "name", accounts.get(master.owner).nickname, "manager", true));
                for (Share sh : master.shares) {
                    if (!sh.rooboUid.isEmpty()) users.add(obj("userid", sh.rooboUid, "name", sh.nickname, "manager", false));
                }
                JsonObject data = new JsonObject();
                data.add("users", users);
                return data;
            }
            case "updateDeviceName":
                master.name = s(in, "name");
                return new JsonObject();
            case "inviteUser": {
                Account other = byMobile(s(in, "mobile"));
                Share sh = other == null ? null : share(master, other.id);
                if (sh == null) throw new Err(-312, "用户不存在");
                sh.rooboUid = "rb" + other.id;
                return new JsonObject();
            }
            case "deleteUser":
                for (Share sh : master.shares) {
                    if (sh.rooboUid.equals(s(in, "userId"))) {
                        sh.rooboUid = "";
                        return new JsonObject();
                    }
                }
                throw new Err(-312, "用户不存在");
            default:
                throw new Err(-1, "unknown op " + op);
        }
    }

    private Account auth(JsonObject in) {
        Account a = accounts.get(s(in, "account"));
        if (a == null) throw new Err(1, "帐号不存在");
        if (a.session.isEmpty() || !a.session.equals(s(in, "session"))) throw new Err(2, "session过期");
        return a;
    }

    private String sms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[cms] SMS to " + mobile + ": code " + code);
        return code;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    private static Share share(Device d, String accountId) {
        for (Share sh : d.shares) {
            if (sh.someone.equals(accountId)) return sh;
        }
        return null;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        JsonObject form = new JsonObject();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("result", 0);
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        return o;
    }
}

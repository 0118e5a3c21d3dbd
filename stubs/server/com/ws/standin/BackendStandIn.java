/*
 * Stands in for the app's backend (CommonUrl root, every path of com.ws.hb.APIService under /app/),
 * the sound-wave server (POST /wav/json) and the push channel polled by the JPush stand-in
 * (/push/poll, /push/send): one HTTP server that keeps its state in memory. Uploaded files are
 * served back under /upload/ (the albums' pictures too, named there by address), catalogue tracks
 * under /media/, banner pages under /page/; Bugly's reports (/bugly) are taken and not read.
 */
package com.ws.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public class BackendStandIn {
    static final String[] RELATIONS = {"爸爸", "妈妈", "爷爷", "奶奶", "其他"};
    static final int PAGE = 10;

    static class User { int id; String account, password, name = "", image = "", token; int checked; }

    static class Device {
        int product_id, call_hint = 1, child_lock, conn_net, trouble, product_volume = 50, product_charge = 100, ear_light, pause;
        String sn, tutk_id, product_name, unit_type, create_time, update_time, version = "1.0.0", d_wifi = "", d_ip = "", d_mac = "";
        transient int admin;
        transient Map<Integer, Integer> members = new LinkedHashMap<>(); // member id -> relation
        transient String headimg = "", baby_name = "", birthday = "";
        transient int sex = 1;
        transient List<Integer> played = new ArrayList<>(); // track ids, latest first
    }

    static class Message { int message_id; String content, create_time; transient int member; }
    static class Clock { int clock_id, status = 1, bool; String clock_name, clock_time, content; JsonElement type; transient int product; }
    static class Capture { int care_id; String img_url = "", video_url = "", create_time; transient int product; }
    static class Collect { int id, product, type, content; }

    /** Answer with this code and message. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final Gson gson = new Gson();
    final int port;
    final String broker;
    HttpServer server;
    MqttClient mqtt;
    final JsonObject catalogue;
    final Random random = new Random();
    int seq = 1;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<Integer, Device> devices = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, String> heardSsid = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Clock> clocks = new ArrayList<>();
    final List<Capture> captures = new ArrayList<>();
    final List<Collect> collects = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    volatile String lastWifi, lastPassword;
    volatile BiConsumer<String, String> soundListener;

    public BackendStandIn(int port, String brokerUrl) {
        this.port = port;
        this.broker = brokerUrl;
        this.catalogue = loadCatalogue();
    }

    public void start() throws Exception {
        // Bound to the loopback address only, so unlike a hosted backend it can be reached just
        // from this machine.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        log("listening on http://127.0.0.1:" + port + "/ (api /app/, sound /wav/json, push /push/)");
    }

    public void stop() {
        if (server != null) server.stop(0);
        try {
            if (mqtt != null) { mqtt.disconnect(); mqtt.close(); }
        } catch (Exception ignored) {
        }
    }

    // ------------------------------------------------------------------ accessors for tests and the device stand-in

    public synchronized String smsCode(String phone) { return sms.get(phone); }
    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }
    public String lastWifi() { return lastWifi; }
    public String lastPassword() { return lastPassword; }
    public void onSound(BiConsumer<String, String> listener) { soundListener = listener; }

    /** sn -> tutk id of every device bound to an account. */
    public synchronized Map<String, String> boundDevices() {
        Map<String, String> m = new LinkedHashMap<>();
        for (Device d : devices.values()) m.put(d.sn, d.tutk_id);
        return m;
    }

    /** What a device reports about itself: conn_net, product_charge, product_volume, child_lock, ear_light or pause. */
    public synchronized void report(String sn, String key, int value) {
        Device d = bySn(sn);
        if (d == null) return;
        switch (key) {
            case "conn_net": d.conn_net = value; break;
            case "product_charge": d.product_charge = value; break;
            case "product_volume": d.product_volume = value; break;
            case "child_lock": d.child_lock = value; break;
            case "ear_light": d.ear_light = value; break;
            case "pause": d.pause = value; break;
            default: throw new IllegalArgumentException(key);
        }
    }

    /** A device heard a sound file for this SSID and joined it (set as its Wi-Fi when bound). */
    public synchronized void networked(String sn, String ssid) {
        heardSsid.put(sn, ssid);
        Device d = bySn(sn);
        if (d != null) d.d_wifi = ssid;
    }

    /** {member id, relation label, baby head image} for each member of the device with this sn. */
    public synchronized List<String[]> members(String sn) {
        List<String[]> l = new ArrayList<>();
        Device d = bySn(sn);
        if (d != null) for (Map.Entry<Integer, Integer> e : d.members.entrySet())
            l.add(new String[]{String.valueOf(e.getKey()), relation(e.getValue()), d.headimg});
        return l;
    }

    /** Queues a push for the JPush stand-in that polls this alias. */
    public synchronized void push(String alias, String message, String extras) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("message", message);
        m.put("extras", extras == null ? "{}" : extras);
        pushes.computeIfAbsent(alias, k -> new ArrayList<>()).add(m);
        log("push to " + alias + ": " + message + " " + extras);
    }

    // ------------------------------------------------------------------ HTTP

    void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/bugly")) { // Bugly's reports (hb.bugly.url): binary bodies, taken and not read
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            JsonObject p = new JsonObject();
            Map<String, byte[]> parts = new HashMap<>();
            params(ex, p, parts);
            if (path.startsWith("/app/")) {
                String name = path.substring(5).toLowerCase();
                JsonObject out;
                try {
                    synchronized (this) {
                        out = api(name, p, parts, ex.getRequestHeaders().getFirst("Host"));
                    }
                } catch (Fail f) {
                    out = result(f.code, f.getMessage());
                }
                log(cut(name + " " + p) + " -> " + cut(out.toString()));
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/wav/json")) {
                lastWifi = s(p, "wifi");
                lastPassword = s(p, "password");
                log("wav/json wifi=" + lastWifi + " password=" + lastPassword);
                byte[] wav = tones(lastWifi + "\n" + lastPassword);
                BiConsumer<String, String> l = soundListener;
                if (l != null) l.accept(lastWifi, lastPassword);
                send(ex, 200, "audio/wav", wav);
            } else if (path.equals("/push/poll")) {
                List<Map<String, String>> l;
                synchronized (this) {
                    l = pushes.remove(s(p, "alias"));
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(l == null ? new ArrayList<>() : l).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/push/send")) {
                push(s(p, "alias"), s(p, "message"), s(p, "extras"));
                send(ex, 200, "application/json; charset=utf-8", result(200, "成功").toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(8));
                }
                if (b == null && catalogue.toString().contains("\"" + path.substring(8) + "\"")) b = picture(path.substring(8));
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "image/jpeg", b);
            } else if (path.startsWith("/media/")) {
                send(ex, 200, "audio/wav", tones(path.substring(7)));
            } else if (path.startsWith("/page/") && catalogue.getAsJsonObject("pages").has(path.substring(6))) {
                send(ex, 200, "text/html; charset=utf-8", catalogue.getAsJsonObject("pages").get(path.substring(6)).getAsString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    JsonObject api(String name, JsonObject p, Map<String, byte[]> parts, String host) {
        User u;
        Device d;
        JsonObject out = result(200, "成功");
        switch (name) {
            // ---------------------------------------------------------------- accounts
            case "login/sms_code": {
                String phone = need(p, "account", "请输入手机号");
                // No text message is sent: the code only goes to the log and to smsCode, so tests
                // read it there.
                String code = String.format("%04d", random.nextInt(10000));
                sms.put(phone, code);
                log("SMS code for " + phone + ": " + code);
                return result(200, "验证码已发送");
            }
            case "login/register": {
                String phone = need(p, "account", "请输入手机号");
                if (users.containsKey(phone)) throw new Fail(400, "该手机号已注册");
                checkSms(phone, s(p, "sms_code"));
                String pw = need(p, "password", "请输入密码");
                if (pw.length() < 6) throw new Fail(400, "密码不能少于6位");
                u = new User();
                u.id = seq++;
                u.account = phone;
                u.password = pw;
                users.put(phone, u);
                sms.remove(phone);
                return result(200, "注册成功");
            }
            case "login/login": {
                u = users.get(need(p, "account", "请输入手机号"));
                if (u == null) throw new Fail(400, "该手机号未注册");
                if (!u.password.equals(s(p, "password"))) throw new Fail(400, "密码错误");
                if (u.token != null) tokens.remove(u.token);
                u.token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(u.token, u);
                out.add("data", userJson(u));
                return out;
            }
            case "login/out":
                u = byId(n(p, "member_id"));
                if (u == null) throw new Fail(400, "用户不存在");
                tokens.remove(u.token);
                u.token = null;
                return result(200, "已退出登录");
            case "members/forgetpassword": {
                u = users.get(need(p, "account", "请输入手机号"));
                if (u == null) throw new Fail(400, "该手机号未注册");
                checkSms(u.account, s(p, "sms_code"));
                String pw = need(p, "password", "请输入密码");
                if (pw.length() < 6) throw new Fail(400, "密码不能少于6位");
                u.password = pw;
                sms.remove(u.account);
                tokens.remove(u.token);
                u.token = null;
                return result(200, "密码已重置");
            }
            case "members/editpassword": {
                u = auth(p);
                if (!u.password.equals(s(p, "password"))) throw new Fail(400, "原密码错误");
                String pw = need(p, "new_password1", "请输入新密码");
                if (pw.length() < 6) throw new Fail(400, "新密码不能少于6位");
                if (!pw.equals(s(p, "new_password2"))) throw new Fail(400, "两次输入的密码不一致");
                u.password = pw;
                tokens.remove(u.token);
                u.token = null;
                return result(200, "密码修改成功");
            }
            case "members/editname":
                u = auth(p);
                u.name = need(p, "membername", "昵称不能为空");
                return result(200, "修改成功");
            case "members/edit_image": {
                u = auth(p);
                String type = s(p, "type") == null ? "jpg" : s(p, "type");
                u.image = store("avatar_" + u.id + "_" + seq++ + "." + type, base64(need(p, "image", "请选择图片")));
                out.addProperty("data", u.image);
                return out;
            }
            case "members/feedback": {
                u = auth(p);
                Map<String, String> f = new LinkedHashMap<>();
                f.put("account", u.account);
                f.put("content", need(p, "content", "反馈内容不能为空"));
                f.put("contact", s(p, "contact"));
                feedback.add(f);
                return result(200, "感谢您的反馈");
            }
            // ---------------------------------------------------------------- baby
            case "heart/babyinfo": {
                u = auth(p);
                d = device(u, p);
                JsonObject b = new JsonObject();
                b.addProperty("headimg", d.headimg);
                b.addProperty("baby_name", d.baby_name);
                b.addProperty("birthday", d.birthday);
                b.addProperty("sex", d.sex);
                b.addProperty("relation", d.members.get(u.id));
                out.add("data", b);
                return out;
            }
            case "heart/babyadd": {
                u = auth(p);
                d = device(u, p);
                d.baby_name = need(p, "baby_name", "请输入宝宝昵称");
                d.birthday = need(p, "birthday", "请选择宝宝生日");
                d.sex = n(p, "sex") == 2 ? 2 : 1;
                if (n(p, "relation") >= 0) d.members.put(u.id, n(p, "relation"));
                String img = s(p, "headimg");
                if (img != null && !img.isEmpty() && !files.containsKey(img))
                    d.headimg = store("baby_" + d.product_id + "_" + seq++ + ".jpg", base64(img));
                return result(200, "保存成功");
            }
            // ---------------------------------------------------------------- devices
            case "product/index": {
                u = auth(p);
                JsonArray list = new JsonArray();
                for (Device x : devices.values()) {
                    if (!x.members.containsKey(u.id)) continue;
                    if (devices.get(u.checked) == null || !devices.get(u.checked).members.containsKey(u.id)) u.checked = x.product_id;
                    list.add(deviceJson(x, u));
                }
                out.add("list", list);
                return out;
            }
            case "product/switchbaby": {
                u = auth(p);
                d = device(u, p);
                u.checked = d.product_id;
                JsonObject prod = deviceJson(d, u);
                prod.addProperty("member_id", u.id);
                prod.addProperty("switch", 1);
                JsonObject data = new JsonObject();
                data.add("product", prod);
                out.add("data", data);
                return out;
            }
            case "product/productinfo": {
                u = auth(p);
                d = device(u, p);
                JsonObject o = deviceJson(d, u);
                o.addProperty("isAdmin", d.admin == u.id ? 1 : 0);
                out.add("data", o);
                return out;
            }
            case "product/binding": {
                u = auth(p);
                String sn = need(p, "sn", "设备序列号为空");
                Device old = bySn(sn);
                if (old != null) throw new Fail(400, old.members.containsKey(u.id) ? "该设备已绑定" : "该设备已被其他用户绑定，请联系管理员邀请");
                d = new Device();
                d.product_id = seq++;
                d.sn = sn;
                d.tutk_id = s(p, "tutk_id");
                d.product_name = s(p, "product_name");
                d.unit_type = s(p, "unit_type");
                d.create_time = d.update_time = now();
                d.d_wifi = heardSsid.containsKey(sn) ? heardSsid.get(sn) : "";
                d.admin = u.id;
                d.members.put(u.id, 0);
                devices.put(d.product_id, d);
                u.checked = d.product_id;
                message(u.id, "设备" + d.product_name + "(" + sn + ")绑定成功");
                JsonObject b = new JsonObject();
                b.addProperty("product_id", String.valueOf(d.product_id));
                b.addProperty("sn", d.sn);
                b.addProperty("tutk_id", d.tutk_id);
                out.add("data", b);
                return out;
            }
            case "product/editname":
                u = auth(p);
                d = device(u, p);
                d.product_name = need(p, "product_name", "设备名称不能为空");
                return result(200, "修改成功");
            case "product/call":
                u = auth(p);
                d = device(u, p);
                d.call_hint = 1 - d.call_hint;
                return result(200, "设置成功");
            case "product/disturb":
                u = auth(p);
                d = device(u, p);
                d.trouble = 1 - d.trouble;
                return result(200, "设置成功");
            case "product/delproduct":
                u = auth(p);
                d = device(u, p);
                if (d.admin == u.id) removeDevice(d);
                else leave(d, u.id);
                return result(200, "解绑成功");
            case "product/babyout":
                u = auth(p);
                d = device(u, p);
                if (d.admin == u.id && d.members.size() > 1) throw new Fail(400, "请先将管理员转让给其他成员");
                if (d.admin == u.id) removeDevice(d);
                else leave(d, u.id);
                return result(200, "已退出");
            // ---------------------------------------------------------------- members
            case "product/currentaccount": {
                u = auth(p);
                d = device(u, p);
                JsonArray list = new JsonArray();
                for (Map.Entry<Integer, Integer> e : d.members.entrySet()) {
                    User m = byId(e.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("id", m.id);
                    o.addProperty("isadmin", d.admin == m.id ? 1 : 0);
                    o.addProperty("phone", m.account);
                    o.addProperty("relation", String.valueOf(e.getValue()));
                    o.addProperty("name", m.name);
                    o.addProperty("image", m.image);
                    list.add(o);
                }
                JsonObject data = new JsonObject();
                data.addProperty("isAdmin", d.admin == u.id ? 1 : 0);
                data.add("list", list);
                out.add("data", data);
                return out;
            }
            case "product/share": {
                u = auth(p);
                d = admin(u, p);
                User m = users.get(need(p, "phone", "请输入手机号"));
                if (m == null) throw new Fail(400, "该手机号未注册");
                if (d.members.containsKey(m.id)) throw new Fail(400, "该用户已是家庭成员");
                d.members.put(m.id, n(p, "relation") >= 0 ? n(p, "relation") : 4);
                message(m.id, u.account + "邀请您加入" + d.product_name + "的家庭");
                return result(200, "邀请成功");
            }
            case "product/delcurrentaccount": {
                u = auth(p);
                d = admin(u, p);
                int id = n(p, "id");
                if (id == d.admin) throw new Fail(400, "不能删除管理员");
                if (!d.members.containsKey(id)) throw new Fail(400, "该成员不存在");
                leave(d, id);
                message(id, "您已被移出" + d.product_name + "的家庭");
                return result(200, "删除成功");
            }
            case "product/handover": {
                u = auth(p);
                d = admin(u, p);
                int id = n(p, "id");
                if (!d.members.containsKey(id)) throw new Fail(400, "该成员不存在");
                d.admin = id;
                message(id, "您已成为" + d.product_name + "的管理员");
                return result(200, "转让成功");
            }
            case "product/editcall": {
                u = auth(p);
                d = device(u, p);
                int id = n(p, "id");
                if (!d.members.containsKey(id)) throw new Fail(400, "该成员不存在");
                if (id != u.id && d.admin != u.id) throw new Fail(400, "只有管理员可以修改其他成员");
                int rel = n(p, "relation");
                if (rel < 0 || rel >= RELATIONS.length) throw new Fail(400, "请选择关系");
                d.members.put(id, rel);
                return result(200, "修改成功");
            }
            // ---------------------------------------------------------------- play history
            case "product/nowclass": {
                u = auth(p);
                d = device(u, p);
                String[] urls = String.valueOf(s(p, "playlist")).split("\\|");
                int i = Math.max(0, n(p, "index"));
                JsonObject t = i < urls.length ? trackByUrl(urls[i]) : null;
                if (t != null) {
                    d.played.remove(Integer.valueOf(t.get("directory_id").getAsInt()));
                    d.played.add(0, t.get("directory_id").getAsInt());
                }
                return result(200, "成功");
            }
            case "product/recordlist": {
                u = auth(p);
                d = device(u, p);
                JsonArray list = new JsonArray();
                for (int id : d.played) list.add(trackJson(track(id), d.product_id));
                out.add("list", list);
                return out;
            }
            // ---------------------------------------------------------------- reminders
            case "product/clock":
            case "product/clockedit": {
                u = auth(p);
                Clock c;
                if (name.equals("product/clock")) {
                    d = device(u, p);
                    c = new Clock();
                    c.clock_id = seq++;
                    c.product = d.product_id;
                } else {
                    c = clock(u, n(p, "clock_id"));
                }
                c.clock_name = need(p, "clock_name", "请输入提醒名称");
                c.clock_time = need(p, "clock_time", "请选择提醒时间");
                c.content = s(p, "content");
                c.bool = Math.max(0, n(p, "bool"));
                c.type = p.has("type") ? p.get("type") : new JsonArray();
                if (!clocks.contains(c)) clocks.add(c);
                return result(200, "保存成功");
            }
            case "product/clockstatus":
                u = auth(p);
                clock(u, n(p, "clock_id")).status = n(p, "status") == 1 ? 1 : 0;
                return result(200, "设置成功");
            case "product/delclock":
                u = auth(p);
                for (int id : ids(p, "clock_id")) clocks.remove(clock(u, id));
                return result(200, "删除成功");
            case "product/clocklist": {
                u = auth(p);
                d = device(u, p);
                JsonArray list = new JsonArray();
                for (Clock c : clocks) {
                    if (c.product != d.product_id) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("clock_id", c.clock_id);
                    o.addProperty("clock_name", c.clock_name);
                    o.addProperty("clock_time", c.clock_time);
                    o.addProperty("status", c.status);
                    list.add(o);
                }
                out.add("list", list);
                return out;
            }
            case "product/clockinfo":
                u = auth(p);
                out.add("data", gson.toJsonTree(clock(u, n(p, "clock_id"))));
                return out;
            // ---------------------------------------------------------------- messages
            case "massage/getmessage": {
                u = auth(p);
                List<Message> mine = new ArrayList<>();
                for (Message m : messages) if (m.member == u.id) mine.add(0, m);
                out.add("data", gson.toJsonTree(page(mine, n(p, "page"))));
                return out;
            }
            case "massage/delmessage":
                u = auth(p);
                for (int id : ids(p, "message_id"))
                    for (Message m : new ArrayList<>(messages)) if (m.message_id == id && m.member == u.id) messages.remove(m);
                return result(200, "删除成功");
            // ---------------------------------------------------------------- content
            case "content/shuffling":
                auth(p);
                JsonArray banners = new JsonArray();
                for (JsonElement e : catalogue.getAsJsonArray("banners")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.addProperty("san_path", "http://" + host + "/" + o.get("san_path").getAsString());
                    banners.add(o);
                }
                out.add("list", banners);
                return out;
            case "content/recommend":
                auth(p);
                out.add("list", catalogue.get("recommend"));
                return out;
            case "content/classify": {
                int pid = n(p, "product_id");
                JsonArray list = new JsonArray();
                for (JsonElement c : page(list(catalogue.getAsJsonArray("categories")), n(p, "page"))) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"classify_id", "classify_name", "classify_image"}) o.add(k, c.getAsJsonObject().get(k));
                    JsonArray albums = new JsonArray();
                    for (JsonElement a : c.getAsJsonObject().getAsJsonArray("albums")) albums.add(albumJson(a.getAsJsonObject(), pid, host));
                    o.add("list", albums);
                    list.add(o);
                }
                out.add("list", list);
                return out;
            }
            case "content/subject": {
                JsonArray list = new JsonArray();
                for (JsonElement c : catalogue.getAsJsonArray("categories"))
                    if (c.getAsJsonObject().get("classify_id").getAsInt() == n(p, "classify_id"))
                        for (JsonElement a : page(list(c.getAsJsonObject().getAsJsonArray("albums")), n(p, "page")))
                            list.add(albumJson(a.getAsJsonObject(), n(p, "product_id"), host));
                out.add("list", list);
                return out;
            }
            case "content/directory": {
                JsonObject a = album(n(p, "subject_id"));
                if (a == null) throw new Fail(400, "专辑不存在");
                JsonObject data = new JsonObject();
                data.addProperty("subject_id", a.get("subject_id").getAsString());
                data.addProperty("subject_name", a.get("subject_name").getAsString());
                data.addProperty("srot", "1");
                data.addProperty("length", String.valueOf(a.getAsJsonArray("tracks").size()));
                data.addProperty("subject_image", "http://" + host + "/upload/" + a.get("subject_image").getAsString());
                JsonArray list = new JsonArray();
                List<JsonElement> tracks = list(a.getAsJsonArray("tracks"));
                for (JsonElement t : p.has("page") ? page(tracks, n(p, "page")) : tracks)
                    list.add(trackJson(t.getAsJsonObject(), n(p, "product_id")));
                out.add("data", data);
                out.add("list", list);
                return out;
            }
            case "content/search": {
                auth(p);
                String text = need(p, "content", "请输入搜索内容").toLowerCase();
                List<JsonElement> found = new ArrayList<>();
                for (JsonObject a : albums()) {
                    if (n(p, "type") == 1) {
                        for (JsonElement t : a.getAsJsonArray("tracks"))
                            if (t.getAsJsonObject().get("directory_name").getAsString().toLowerCase().contains(text))
                                found.add(trackJson(t.getAsJsonObject(), n(p, "product_id")));
                    } else if (a.get("subject_name").getAsString().toLowerCase().contains(text)) {
                        found.add(albumJson(a, n(p, "product_id"), host));
                    }
                }
                out.add("list", gson.toJsonTree(page(found, n(p, "page"))));
                return out;
            }
            // ---------------------------------------------------------------- collections
            case "collection/collection": {
                u = auth(p);
                d = device(u, p);
                int type = n(p, "type") == 2 ? 2 : 1, id = n(p, "content_id");
                if (type == 1 ? track(id) == null : album(id) == null) throw new Fail(400, "内容不存在");
                Collect c = collect(d.product_id, type, id);
                if (c != null) {
                    collects.remove(c);
                    return result(200, "已取消收藏");
                }
                c = new Collect();
                c.id = seq++;
                c.product = d.product_id;
                c.type = type;
                c.content = id;
                collects.add(c);
                return result(200, "收藏成功");
            }
            case "collection/getcollection": {
                u = auth(p);
                d = device(u, p);
                List<JsonElement> found = new ArrayList<>();
                for (Collect c : collects)
                    if (c.product == d.product_id && c.type == (n(p, "type") == 2 ? 2 : 1))
                        found.add(0, c.type == 1 ? trackJson(track(c.content), d.product_id) : albumJson(album(c.content), d.product_id, host));
                out.add("list", gson.toJsonTree(page(found, n(p, "page"))));
                return out;
            }
            case "collection/cancelcollection": {
                u = auth(p);
                for (Collect c : new ArrayList<>(collects))
                    if (c.id == n(p, "collect_id") && devices.containsKey(c.product) && devices.get(c.product).members.containsKey(u.id)) {
                        collects.remove(c);
                        return result(200, "已取消收藏");
                    }
                throw new Fail(400, "收藏不存在");
            }
            // ---------------------------------------------------------------- captures
            case "message/uploadvideo": {
                u = auth(p);
                d = device(u, p);
                if (!parts.containsKey("image") && !parts.containsKey("video")) throw new Fail(400, "请选择上传的文件");
                Capture c = new Capture();
                c.care_id = seq++;
                c.product = d.product_id;
                c.create_time = now();
                if (parts.containsKey("image")) c.img_url = store("cap_" + c.care_id + ".jpg", parts.get("image"));
                if (parts.containsKey("video")) c.video_url = store("cap_" + c.care_id + ".mp4", parts.get("video"));
                captures.add(c);
                return result(200, "上传成功");
            }
            case "message/getsix":
            case "message/getlist": {
                u = auth(p);
                d = device(u, p);
                List<Capture> mine = new ArrayList<>();
                for (Capture c : captures) if (c.product == d.product_id) mine.add(0, c);
                out.add("list", gson.toJsonTree(name.endsWith("six") ? new ArrayList<>(mine.subList(0, Math.min(6, mine.size()))) : page(mine, n(p, "page"))));
                return out;
            }
            case "message/delvideo": {
                u = auth(p);
                for (Capture c : new ArrayList<>(captures))
                    if (c.care_id == n(p, "care_id") && devices.containsKey(c.product) && devices.get(c.product).members.containsKey(u.id)) {
                        captures.remove(c);
                        files.remove(c.img_url);
                        files.remove(c.video_url);
                        return result(200, "删除成功");
                    }
                throw new Fail(400, "记录不存在");
            }
            case "message/server":
                auth(p);
                out.addProperty("data", "http://" + host + "/upload/");
                return out;
            // ---------------------------------------------------------------- text to the device
            case "mqtt/messagepub": {
                u = auth(p);
                d = bySn(need(p, "sn", "设备不存在"));
                if (d == null || !d.members.containsKey(u.id)) throw new Fail(400, "设备不存在");
                String text = need(p, "message", "消息不能为空");
                try {
                    publish("/ts/a/device/message/req/" + d.sn, text);
                } catch (Exception e) {
                    throw new Fail(400, "消息发送失败");
                }
                return result(200, "发送成功");
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ------------------------------------------------------------------ helpers: state

    User auth(JsonObject p) {
        User u = s(p, "token") == null ? null : tokens.get(s(p, "token"));
        if (u == null) throw new Fail(300, "登录已过期，请重新登录");
        return u;
    }

    Device device(User u, JsonObject p) {
        Device d = devices.get(n(p, "product_id"));
        if (d == null || !d.members.containsKey(u.id)) throw new Fail(400, "设备不存在");
        return d;
    }

    Device admin(User u, JsonObject p) {
        Device d = device(u, p);
        if (d.admin != u.id) throw new Fail(400, "只有管理员可以进行此操作");
        return d;
    }

    Clock clock(User u, int id) {
        for (Clock c : clocks)
            if (c.clock_id == id && devices.containsKey(c.product) && devices.get(c.product).members.containsKey(u.id)) return c;
        throw new Fail(400, "提醒不存在");
    }

    Device bySn(String sn) {
        for (Device d : devices.values()) if (d.sn.equals(sn)) return d;
        return null;
    }

    User byId(int id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    void checkSms(String phone, String code) {
        if (code == null || !code.equals(sms.get(phone))) throw new Fail(400, "验证码错误");
    }

    void leave(Device d, int member) {
        d.members.remove(member);
    }

    void removeDevice(Device d) {
        devices.remove(d.product_id);
        for (int m : d.members.keySet()) message(m, "设备" + d.product_name + "已解除绑定");
        clocks.removeIf(c -> c.product == d.product_id);
        captures.removeIf(c -> c.product == d.product_id);
        collects.removeIf(c -> c.product == d.product_id);
    }

    void message(int member, String text) {
        Message m = new Message();
        m.message_id = seq++;
        m.member = member;
        m.content = text;
        m.create_time = now();
        messages.add(m);
    }

    Collect collect(int product, int type, int content) {
        for (Collect c : collects) if (c.product == product && c.type == type && c.content == content) return c;
        return null;
    }

    String store(String name, byte[] data) {
        files.put(name, data);
        return name;
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("account", u.account);
        o.addProperty("member_id", String.valueOf(u.id));
        o.addProperty("membername", u.name);
        o.addProperty("token", u.token);
        o.addProperty("image_address", u.image);
        o.addProperty("image", u.image);
        return o;
    }

    JsonObject deviceJson(Device d, User u) {
        JsonObject o = gson.toJsonTree(d).getAsJsonObject();
        o.addProperty("is_check", u.checked == d.product_id ? 1 : 0);
        return o;
    }

    // ------------------------------------------------------------------ helpers: catalogue

    /** The catalogue's pictures: a plain square, one colour per name. */
    static byte[] picture(String name) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new java.awt.Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    JsonObject loadCatalogue() {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("catalogue.json")) {
            return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json not found on the class path", e);
        }
    }

    List<JsonObject> albums() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement c : catalogue.getAsJsonArray("categories"))
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("albums")) l.add(a.getAsJsonObject());
        return l;
    }

    JsonObject album(int id) {
        for (JsonObject a : albums()) if (a.get("subject_id").getAsInt() == id) return a;
        return null;
    }

    JsonObject track(int id) {
        for (JsonObject a : albums())
            for (JsonElement t : a.getAsJsonArray("tracks"))
                if (t.getAsJsonObject().get("directory_id").getAsInt() == id) return t.getAsJsonObject();
        return null;
    }

    JsonObject trackByUrl(String url) {
        for (JsonObject a : albums())
            for (JsonElement t : a.getAsJsonArray("tracks"))
                if (t.getAsJsonObject().get("directory_url").getAsString().equals(url)) return t.getAsJsonObject();
        return null;
    }

    /** An album as the app gets it: its picture an address on this server's /upload/. */
    JsonObject albumJson(JsonObject a, int product, String host) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"subject_id", "subject_name"}) o.add(k, a.get(k));
        o.addProperty("subject_image", "http://" + host + "/upload/" + a.get("subject_image").getAsString());
        Collect c = collect(product, 2, a.get("subject_id").getAsInt());
        o.addProperty("subject_focus", c == null ? 0 : 1);
        o.addProperty("collect_id", c == null ? 0 : c.id);
        o.addProperty("length", a.getAsJsonArray("tracks").size());
        return o;
    }

    JsonObject trackJson(JsonObject t, int product) {
        JsonObject o = t.deepCopy();
        o.add("id", t.get("directory_id"));
        Collect c = collect(product, 1, t.get("directory_id").getAsInt());
        o.addProperty("directory_focus", c == null ? 0 : 1);
        o.addProperty("collect_id", c == null ? 0 : c.id);
        return o;
    }

    // ------------------------------------------------------------------ helpers: requests

    void params(HttpExchange ex, JsonObject p, Map<String, byte[]> parts) throws Exception {
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String raw = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), ct = raw.toLowerCase();
        if (body.length == 0) return;
        if (ct.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) p.add(x.getKey(), x.getValue());
        } else if (ct.contains("x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        } else if (ct.contains("multipart/")) {
            multipart(body, ("--" + raw.replaceAll(".*boundary=\"?([^\";]+).*", "$1")).getBytes(StandardCharsets.ISO_8859_1), p, parts);
        }
    }

    static void form(String query, JsonObject p) throws Exception {
        if (query == null || query.isEmpty()) return;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body at the boundary; text parts go to p, file parts to parts. */
    static void multipart(byte[] b, byte[] boundary, JsonObject p, Map<String, byte[]> parts) {
        int at = indexOf(b, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(b, boundary, start);
            if (next < 0 || start >= b.length) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(), start);
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(b, headEnd + 4, next - 2);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            String name = m.find() ? m.group(1) : "";
            if (head.contains("filename=")) parts.put(name, data);
            else p.addProperty(name, new String(data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String s(JsonObject p, String k) {
        JsonElement e = p.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String need(JsonObject p, String k, String msg) {
        String v = s(p, k);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, msg);
        return v.trim();
    }

    static int n(JsonObject p, String k) {
        try {
            return (int) Double.parseDouble(s(p, k));
        } catch (Exception e) {
            return -1;
        }
    }

    /** An id list sent as a JSON array, "[1,2]" or "1,2". */
    static List<Integer> ids(JsonObject p, String k) {
        List<Integer> l = new ArrayList<>();
        String v = s(p, k);
        if (v != null) for (String x : v.split("[^0-9]+")) if (!x.isEmpty()) l.add(Integer.parseInt(x));
        return l;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = (Math.max(1, page) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    static String relation(Integer r) {
        return r != null && r >= 0 && r < RELATIONS.length ? RELATIONS[r] : RELATIONS[4];
    }

    static byte[] base64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "图片格式错误");
        }
    }

    static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    static String cut(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    /** 8 kHz 16-bit mono WAV: one 60 ms tone per character (pitch from the character), 20 ms gaps. */
    static byte[] tones(String text) {
        int rate = 8000, tone = rate * 60 / 1000, gap = rate * 20 / 1000;
        byte[] chars = text.getBytes(StandardCharsets.UTF_8);
        int samples = chars.length * (tone + gap);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        int[] head = {0x46464952, 36 + samples * 2, 0x45564157, 0x20746d66, 16, 0x00010001, rate, rate * 2, 0x00100002, 0x61746164, samples * 2};
        for (int h : head) for (int i = 0; i < 4; i++) o.write(h >>> (8 * i));
        for (byte c : chars) {
            double f = 600 + (c & 0xff) * 12;
            for (int i = 0; i < tone + gap; i++) {
                int v = i < tone ? (int) (12000 * Math.sin(2 * Math.PI * f * i / rate)) : 0;
                o.write(v);
                o.write(v >> 8);
            }
        }
        return o.toByteArray();
    }

    synchronized void publish(String topic, String payload) throws Exception {
        if (mqtt == null || !mqtt.isConnected()) {
            mqtt = new MqttClient(broker, "backend-" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
            MqttConnectOptions o = new MqttConnectOptions();
            o.setCleanSession(true);
            mqtt.connect(o);
        }
        mqtt.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
        log("published " + topic + " " + payload);
    }
}

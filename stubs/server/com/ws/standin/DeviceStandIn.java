/*
 * Stands in for the speaker device: one Paho MQTT client per device bound in the backend stand-in.
 * It answers the app's /ts/a/.../req/{sn} requests on the /ts/d/... topics, sends heartbeats with
 * power and charging state, marks its TUTK id online in the camera stand-in, announces itself on
 * /ts/d/device/net/req/ after the app fetched a sound file (binding), and can ring the parents
 * through the backend's push queue.
 */
package com.ws.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceStandIn {
    static final String NET_TOPIC = "/ts/d/device/net/req/";
    static final long ANNOUNCE_MS = 40000;

    /** One device's state. */
    public class Dev implements MqttCallback {
        public final String sn, tutk;
        public volatile int power = 80, volume = 50, childLock, earLight, shutdown, index;
        public volatile boolean charging, playing;
        public volatile String album = "", motor;
        public volatile String[] playlist = new String[0];
        public final List<String> texts = new ArrayList<>();
        MqttClient client;
        final ExecutorService worker = Executors.newSingleThreadExecutor();

        Dev(String sn, String tutk) {
            this.sn = sn;
            this.tutk = tutk;
        }

        void connect() throws Exception {
            client = new MqttClient(broker, "dev-" + sn, new MemoryPersistence());
            client.setCallback(this);
            MqttConnectOptions o = new MqttConnectOptions();
            o.setCleanSession(true);
            o.setAutomaticReconnect(true);
            client.connect(o);
            client.subscribe("/ts/a/+/+/req/" + sn, 1);
        }

        void send(String what, String payload) {
            try {
                client.publish("/ts/d/" + what + "/" + sn, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            } catch (Exception e) {
                log(sn + " publish " + what + " failed: " + e);
            }
        }

        String playInfo() {
            JsonObject o = new JsonObject();
            o.addProperty("album", album);
            o.addProperty("index", index);
            o.addProperty("url", index < playlist.length ? playlist[index] : "");
            o.addProperty("state", playing ? "play" : "pause");
            return o.toString();
        }

        public void messageArrived(String topic, MqttMessage message) {
            String what = topic.substring("/ts/a/".length(), topic.length() - ("/req/" + sn).length());
            String body = new String(message.getPayload(), StandardCharsets.UTF_8);
            log(sn + " got " + what + " " + body);
            // handled in order off the client's callback thread; a call is answered once the app has subscribed
            worker.execute(() -> {
                try {
                    if (what.equals("mic/open") || what.equals("video/open")) Thread.sleep(500);
                    handle(what, body);
                } catch (Exception e) {
                    log(sn + " could not handle " + what + " " + body + ": " + e);
                }
            });
        }

        synchronized void handle(String what, String body) {
            switch (what) {
                case "device/vol":
                    volume = num(body, volume);
                    backend.report(sn, "product_volume", volume);
                    send("device/vol/res", String.valueOf(volume));
                    break;
                case "device/childlock":
                    childLock = num(body, childLock);
                    backend.report(sn, "child_lock", childLock);
                    send("device/childlock/res", String.valueOf(childLock));
                    break;
                case "device/erlight":
                    earLight = num(body, earLight);
                    backend.report(sn, "ear_light", earLight);
                    send("device/erlight/res", String.valueOf(earLight));
                    break;
                case "device/shutdown":
                    shutdown = num(body, shutdown);
                    send("device/shutdown/res", String.valueOf(shutdown));
                    break;
                case "device/reboot":
                    send("device/reboot/req", "1");
                    break;
                case "device/motor":
                    motor = body;
                    send("device/motor/res", body);
                    break;
                case "device/message":
                    synchronized (texts) {
                        texts.add(body);
                    }
                    break;
                case "music/play": {
                    JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                    playlist = o.has("playlist") ? o.get("playlist").getAsString().split("\\|") : new String[0];
                    index = Math.max(0, Math.min(playlist.length - 1, o.has("index") ? o.get("index").getAsInt() : 0));
                    album = o.has("album") ? o.get("album").getAsString() : "";
                    playing = true;
                    backend.report(sn, "pause", 0);
                    send("music/play/res", playInfo());
                    break;
                }
                case "music/playnext":
                case "music/playpre": {
                    int i = JsonParser.parseString(body).getAsJsonObject().get("index").getAsInt();
                    if (i >= 0 && i < playlist.length) index = i;
                    playing = true;
                    send(what + "/res", playInfo());
                    break;
                }
                case "music/pause":
                    playing = false;
                    backend.report(sn, "pause", 1);
                    send("music/pause/res", playInfo());
                    break;
                case "music/getinfo":
                    send("music/getinfo/res", playInfo());
                    break;
                case "mic/open":
                case "video/open":
                    send(what + "/res", tutk);
                    break;
                case "mic/close":
                case "video/close":
                case "speaker/open":
                case "speaker/close":
                    send(what + "/res", "1");
                    break;
                default:
                    log(sn + " ignores " + what);
            }
        }

        void heartbeat() {
            JsonObject o = new JsonObject();
            o.addProperty("power", power);
            o.addProperty("status", charging ? "1" : "0");
            send("device/heartick/req", o.toString());
            backend.report(sn, "product_charge", power);
            backend.report(sn, "conn_net", 1);
        }

        void close() {
            worker.shutdownNow();
            try {
                client.disconnect();
                client.close();
            } catch (Exception ignored) {
            }
            backend.report(sn, "conn_net", 0);
        }

        public void connectionLost(Throwable cause) {
            log(sn + " lost connection: " + cause);
        }

        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }

    final BackendStandIn backend;
    final String broker;
    final CameraStandIn camera;
    final Map<String, Dev> devs = new ConcurrentHashMap<>();
    final Random random = new Random();
    ScheduledExecutorService timer;
    MqttClient announcer;
    volatile String renetwork;
    volatile String[] pending; // {sn, tutk, ssid, "renet" or "new"}: announced until bound or ANNOUNCE_MS passed
    volatile long pendingSince;

    public DeviceStandIn(BackendStandIn backend, String brokerUrl, CameraStandIn camera) {
        this.backend = backend;
        this.broker = brokerUrl;
        this.camera = camera;
    }

    public void start() {
        timer = Executors.newSingleThreadScheduledExecutor();
        backend.onSound(this::heard);
        timer.scheduleAtFixedRate(this::tick, 0, 2, TimeUnit.SECONDS);
    }

    public void stop() {
        if (timer != null) timer.shutdownNow();
        for (Dev d : devs.values()) d.close();
        devs.clear();
        try {
            if (announcer != null) { announcer.disconnect(); announcer.close(); }
        } catch (Exception ignored) {
        }
    }

    /** The running device with this sn, or null. */
    public Dev device(String sn) {
        return devs.get(sn);
    }

    /** {sn, tutk id, ssid, "new" or "renet"} of the device announcing itself for binding, or null. */
    public String[] pairing() {
        return pending;
    }

    /** The next sound file is heard by this known device (re-networking) instead of a new one. */
    public void renetwork(String sn) {
        renetwork = sn;
    }

    /** The device calls its family: a call push to each member's alias (member id). */
    public void ring(String sn) {
        for (String[] m : backend.members(sn)) {
            Map<String, String> info = new LinkedHashMap<>();
            info.put("sn", sn);
            info.put("relation", m[1]);
            info.put("headimg", m[2]);
            JsonObject extras = new JsonObject();
            extras.addProperty("info", new Gson().toJson(info));
            backend.push(m[0], "宝宝来电", extras.toString());
        }
    }

    /** The app fetched a sound file: the device in pairing mode hears the SSID. */
    void heard(String ssid, String password) {
        String sn = renetwork;
        renetwork = null;
        String tutk = sn == null ? null : backend.boundDevices().get(sn);
        String kind = tutk == null ? "new" : "renet";
        if (tutk == null) {
            sn = "HB" + (1000000000L + (long) (random.nextDouble() * 8999999999L));
            tutk = id(20);
        }
        pending = new String[]{sn, tutk, ssid, kind};
        pendingSince = System.currentTimeMillis();
        backend.networked(sn, ssid);
        log("device " + sn + " (tutk " + tutk + ") heard SSID " + ssid);
    }

    synchronized void tick() {
        try {
            Map<String, String> bound = backend.boundDevices();
            for (Map.Entry<String, String> e : bound.entrySet()) {
                if (devs.containsKey(e.getKey())) continue;
                Dev d = new Dev(e.getKey(), e.getValue());
                d.connect();
                devs.put(d.sn, d);
                if (camera != null) camera.online(d.tutk);
                log("device " + d.sn + " running (tutk " + d.tutk + ")");
            }
            for (String sn : new ArrayList<>(devs.keySet()))
                if (!bound.containsKey(sn)) devs.remove(sn).close();
            for (Dev d : devs.values()) d.heartbeat();
            String[] p = pending;
            if (p != null) {
                if (System.currentTimeMillis() - pendingSince > ANNOUNCE_MS || (p[3].equals("new") && bound.containsKey(p[0]))) {
                    pending = null;
                } else {
                    announce(p);
                }
            }
        } catch (Exception e) {
            if (!timer.isShutdown()) log("tick failed: " + e);
        }
    }

    void announce(String[] p) throws Exception {
        if (announcer == null || !announcer.isConnected()) {
            announcer = new MqttClient(broker, "dev-net-" + id(6), new MemoryPersistence());
            MqttConnectOptions o = new MqttConnectOptions();
            o.setCleanSession(true);
            announcer.connect(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("SN", p[0]);
        o.addProperty("TUTKID", p[1]);
        o.addProperty("SSID", p[2]);
        announcer.publish(NET_TOPIC, o.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        log("announced " + o);
    }

    String id(int n) {
        String abc = "ABCDEFGHJKLMNPRSTUVWXYZ0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    static int num(String s, int old) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return old;
        }
    }

    static void log(String s) {
        System.out.println("[device] " + s);
    }
}

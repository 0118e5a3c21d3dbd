/*
 * Starts every stand-in on this machine: the backend (app API, sound-wave server and push queue)
 * on 18080, the MQTT broker (Moquette) on 18830, the speaker devices, the camera side of the TUTK
 * stand-in on 18100 and the device-cloud (CMS) stand-in on 18090. main() stays in the foreground
 * and reads commands: "ring SN" (the device calls its family), "renet SN" (the next sound file is
 * heard by that known device), "quit".
 */
package com.ws.standin;

import io.moquette.broker.Server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

public class StandIns {
    public static final int BACKEND_PORT = port("hb.api.url", 18080), BROKER_PORT = port("hb.mqtt.host", 18830),
            CMS_PORT = port("hb.cms.url", 18090), CAMERA_PORT = port("hb.tutk.address", 18100);
    public static final String BROKER_URL = "tcp://127.0.0.1:" + BROKER_PORT;

    public Server broker;
    public BackendStandIn backend;
    public DeviceStandIn devices;
    public CameraStandIn camera;
    public CmsStandIn cms;
    private static StandIns current;

    /** The stand-ins this JVM started last (tests read their state through it). */
    public static StandIns current() {
        return current;
    }

    /** The port of the address a setting points the app at, so that the stand-ins listen where the app looks. */
    static int port(String setting, int standard) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(":(\\d+)").matcher(System.getProperty(setting, ""));
        return m.find() ? Integer.parseInt(m.group(1)) : standard;
    }

    public static StandIns startAll() throws Exception {
        StandIns s = new StandIns();
        s.broker = startBroker(BROKER_PORT);
        s.backend = new BackendStandIn(BACKEND_PORT, BROKER_URL);
        s.backend.start();
        s.camera = new CameraStandIn(CAMERA_PORT);
        s.camera.start();
        s.cms = new CmsStandIn(CMS_PORT);
        s.cms.start();
        s.devices = new DeviceStandIn(s.backend, BROKER_URL, s.camera);
        s.devices.start();
        return current = s;
    }

    public void stopAll() {
        if (devices != null) devices.stop();
        if (cms != null) cms.stop();
        if (camera != null) camera.stop();
        if (backend != null) backend.stop();
        if (broker != null) broker.stopServer();
    }

    /** Moquette on 127.0.0.1, in memory, any client id and any user/password accepted. */
    public static Server startBroker(int port) throws Exception {
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(port));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        Server server = new Server();
        server.startServer(p);
        System.out.println("[broker] MQTT on tcp://127.0.0.1:" + port);
        return server;
    }

    public static void main(String[] args) throws Exception {
        StandIns s = startAll();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stopAll));
        System.out.println("Stand-ins running. Point the app at them with:\n"
                + "  -Dhb.api.url=http://127.0.0.1:" + BACKEND_PORT + "/app/"
                + " -Dhb.pic.url=http://127.0.0.1:" + BACKEND_PORT + "/upload/"
                + " -Dhb.mqtt.host=" + BROKER_URL
                + " -Dhb.sound.url=http://127.0.0.1:" + BACKEND_PORT
                + " -Dhb.push.url=http://127.0.0.1:" + BACKEND_PORT
                + " -Dhb.cms.url=http://127.0.0.1:" + CMS_PORT + "/"
                + " -Dhb.tutk.address=127.0.0.1:" + CAMERA_PORT + "\n"
                + "Commands: ring SN | renet SN | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        boolean quit = false;
        for (String line; !quit && (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("quit")) quit = true;
            else if (w[0].equals("ring") && w.length > 1) s.devices.ring(w[1]);
            else if (w[0].equals("renet") && w.length > 1) s.devices.renetwork(w[1]);
            else if (!w[0].isEmpty()) System.out.println("unknown command: " + line);
        }
        if (!quit) Thread.currentThread().join(); // stdin closed: keep serving until killed
        System.exit(0);
    }
}

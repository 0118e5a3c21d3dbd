// Stand-in for the JPush push SDK's entry point. Instead of the push cloud it polls the push channel of
// the backend stand-in: when system property hb.push.url is set, init starts a daemon thread that asks
// GET {hb.push.url}/push/poll?alias=A (A = the alias last set) about once a second and delivers each
// message as the SDK would, a broadcast ACTION_MESSAGE_RECEIVED to the app's package with EXTRA_MESSAGE
// and EXTRA_EXTRA. Unset: no polling.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static boolean debug;
    private static volatile String alias = "";
    private static Thread poller;
    private static volatile Context app;

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static synchronized void init(final Context context) {
        final String root = System.getProperty("hb.push.url");
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (root == null || root.isEmpty() || poller != null) {
            return;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                String base = root.endsWith("/") ? root.substring(0, root.length() - 1) : root;
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (!alias.isEmpty()) {
                            poll(app, base + "/push/poll?alias=" + URLEncoder.encode(alias, "UTF-8"));
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        if (debug) {
                            Log.d(TAG, "poll failed: " + e);
                        }
                    }
                }
            }
        }, "JPush poll");
        poller.setDaemon(true);
        poller.start();
    }

    public static void setAliasAndTags(Context context, String newAlias, Set<String> tags, TagAliasCallback callback) {
        alias = newAlias == null ? "" : newAlias;
        if (callback != null) {
            // Reports success code 0 at once on the calling thread, and the tags play no part in
            // delivery. The real JPush SDK calls this callback later, after its servers answer,
            // and can report error codes.
            callback.gotResult(0, newAlias, tags);
        }
    }

    private static void poll(Context context, String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            JSONArray messages = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
                intent.setPackage(context.getPackageName());
                intent.putExtra(EXTRA_MESSAGE, m.optString("message"));
                intent.putExtra(EXTRA_EXTRA, m.optString("extras"));
                if (debug) {
                    Log.d(TAG, "message for " + alias + ": " + m);
                }
                context.sendBroadcast(intent);
            }
        } finally {
            conn.disconnect();
        }
    }
}

package com.ws.hb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would: starts activities from their intents, waits for answers, reads the screen. */
public final class AppDriver {

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity named by the intent (its component) and takes it to resumed; the user has allowed the
     *  permissions the app asks for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(app(), cls));
    }

    /** Logs the account in through LoginActivity; returns the screen it leads to (home). */
    public static <T extends Activity> T logIn(String[] account) {
        return logIn(account[0], account[1]);
    }

    /** Waits until the app starts an activity of class cls and starts it in turn. */
    public static <T extends Activity> T nextOf(Class<T> cls) {
        waitFor(cls.getSimpleName(), () -> {
            Intent i = shadowOf(app()).peekNextStartedActivity();
            if (i != null && !i.getComponent().getClassName().equals(cls.getName())) {
                shadowOf(app()).getNextStartedActivity();
                return false;
            }
            return i != null;
        });
        return next();
    }

    /** The next activity the app started (from any screen), started in turn. */
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return start(intent);
    }

    /** Logs in through LoginActivity as the user would; returns the screen the app opens next (HomeActivity when the
     *  account has a device). The login stays stored for screens started afterwards. */
    public static <T extends Activity> T logIn(String phone, String password) {
        Activity login = start(com.ws.hb.ui.LoginActivity.class);
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.btn);
        waitFor("the screen after login", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return next();
    }

    /** Runs the main looper (and lets worker threads answer) until the condition holds, at most 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view tree below v, one line a view, with the texts of text views. */
    public static String dump(View v) {
        StringBuilder out = new StringBuilder();
        dump(v, "", out);
        return out.toString();
    }

    private static void dump(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.append(indent).append(v.getClass().getName()).append(text).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}

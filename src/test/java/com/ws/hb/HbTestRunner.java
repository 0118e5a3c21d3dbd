package com.ws.hb;

import com.ws.standin.StandIns;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner for the app's tests: the stand-ins (stubs/server) run once per JVM outside the
 * Android sandbox, so every test class talks to the same backend, broker, device and camera; all test classes
 * share one sandbox.
 */
public class HbTestRunner extends RobolectricTestRunner {

    public HbTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startStandIns();
    }

    private static synchronized void startStandIns() throws InitializationError {
        if (StandIns.current() == null) {
            try {
                StandIns.startAll();
            } catch (Exception e) {
                throw new InitializationError(e);
            }
        }
    }

    /**
     * Each test is a fresh start of the app's process: what a process keeps in static fields beyond one start (the
     * event bus, whose main-thread poster can stay marked busy by a message of an earlier test's dropped looper; Glide,
     * whose engine keeps a load as running when its answer went with such a looper, and joins later loads of the same
     * picture to it; the home tabs; the MQTT connection) is made anew.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        ClassLoader app = sandbox.getRobolectricClassLoader();
        clear(app.loadClass("de.greenrobot.event.EventBus"), "defaultInstance");
        clear(app.loadClass("com.bumptech.glide.Glide"), "glide");
        Class<?> tabs = app.loadClass("com.ws.hb.factory.FragmentFactory");
        clear(tabs, "hometabContentCloundFragment");
        clear(tabs, "homeTabBabyContactFragment");
        clear(tabs, "homeTabBabyInfoFragment");
        Class<?> mqtt = app.loadClass("com.ws.hb.mqtt.MqttManager");
        // Paho's disconnect can wait forever when the connection drops while it quiesces: past its 30 s quiesce the
        // manager is dropped without it.
        Thread release = new Thread(() -> {
            try {
                mqtt.getMethod("release").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        release.setDaemon(true);
        release.start();
        release.join(40_000);
        if (release.isAlive()) {
            clear(mqtt, "mInstance");
        }
    }

    private static void clear(Class<?> owner, String staticField) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(staticField);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.ws.standin")
                // a JNI library loads into one class loader only: every sandbox shares this one
                .doNotAcquireClass("com.ws.hb.entity.tutk.Opcol2AV")
                .build();
    }
}

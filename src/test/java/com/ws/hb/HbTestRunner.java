package com.ws.hb;

import com.ws.standin.StandIns;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.ws.standin")
                // a JNI library loads into one class loader only: every sandbox shares this one
                .doNotAcquireClass("com.ws.hb.entity.tutk.Opcol2AV")
                .build();
    }
}

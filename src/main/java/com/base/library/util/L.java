/*
 * Logging helpers that forward to android.util.Log only while isDebug is true. The one-argument
 * methods use the fixed tag below, while the two-argument overloads take the caller's tag, and
 * their d, e and v forms all call Log.i.
 */
package com.base.library.util;

import android.util.Log;

public class L {
    private static final String TAG = "XHDL_LOG";
    /**
     * Public and mutable, so any caller can turn every method here on or off at runtime.
     */
    public static boolean isDebug = true;

    /**
     * Don't let anyone instantiate this class.
     */
    private L() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }
    public static void i(String TAG, String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void v(String TAG, String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

}

package com.base.library.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main (UI) thread.
 */
public class ThreadUtils {

    /**
     * Posts runnable to the main thread's queue; it runs later even when called from that thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

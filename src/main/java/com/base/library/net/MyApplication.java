package com.base.library.net;

import android.app.Application;
import android.content.Context;

/**
 * Base application; keeps the application context for code that has none at hand.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

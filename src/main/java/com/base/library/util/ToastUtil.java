/*
 * Shows short toasts, taking the context from MyApplication unless the caller passes one.
 */
package com.base.library.util;

import android.content.Context;
import android.widget.Toast;

import com.base.library.net.MyApplication;

/**
 * Short toasts, by default with the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        // MyApplication.onCreate must have run first, because the stored context is null until
        // then.
        showShort(MyApplication.getContext(), msg);
    }

    public static void showToast(int resId) {
        Toast.makeText(MyApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Wraps View.postOnAnimation, an API 16 call, to run a Runnable next frame.
 */
package com.ws.hb.custom_view.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}

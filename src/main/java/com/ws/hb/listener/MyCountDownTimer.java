/*
 * Gives CountDownTimer empty onTick and onFinish, so a subclass overrides only the callbacks it
 * needs.
 */
package com.ws.hb.listener;

import android.os.CountDownTimer;

public class MyCountDownTimer extends CountDownTimer{

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}

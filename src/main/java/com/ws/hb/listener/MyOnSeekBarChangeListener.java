/*
 * Implements all three SeekBar callbacks as no-ops, so a subclass overrides only those it needs.
 */
package com.ws.hb.listener;

import android.widget.SeekBar;

public class MyOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}

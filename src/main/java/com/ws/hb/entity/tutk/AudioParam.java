/*
 * Holds PCM playback settings, with defaults of 8000 Hz, mono output and 16-bit samples. The
 * channel and sample-size fields hold Android AudioFormat constants, and each field can be changed
 * through its setter.
 */
package com.ws.hb.entity.tutk;

import android.media.AudioFormat;

public class AudioParam {

    /**
     * Sample rate in hertz.
     */
    int mFrequency = 8000;
    int mChannel = AudioFormat.CHANNEL_OUT_MONO; //通道数
    int mSampBit = AudioFormat.ENCODING_PCM_16BIT; //设置采样精度

    public int getmFrequency() {
        return mFrequency;
    }

    public void setmFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public int getmChannel() {
        return mChannel;
    }

    public void setmChannel(int mChannel) {
        this.mChannel = mChannel;
    }

    public int getmSampBit() {
        return mSampBit;
    }

    public void setmSampBit(int mSampBit) {
        this.mSampBit = mSampBit;
    }
}

// Stand-in for the AACEncoder codec SDK (an outside codec library). It does NOT encode AAC: it frames the
// 16-bit PCM it is given into blocks of 1024 samples per channel (one AAC frame's worth) and hands out
// each complete block unchanged; encode() answers the blocks completed by this call (an empty array when
// none is complete yet).
package me.luoshiqiang.audio;

import java.io.ByteArrayOutputStream;

public class AACEncoder {
    private static final int SAMPLES_PER_FRAME = 1024;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private int frameBytes = SAMPLES_PER_FRAME * 2;

    public void init(int bitRate, int channels, int sampleRate, int bitsPerSample, String path) {
        frameBytes = SAMPLES_PER_FRAME * channels * bitsPerSample / 8;
        pending.reset();
    }

    public byte[] encode(byte[] pcm) {
        pending.write(pcm, 0, pcm.length);
        byte[] all = pending.toByteArray();
        int ready = all.length - all.length % frameBytes;
        pending.reset();
        pending.write(all, ready, all.length - ready);
        byte[] out = new byte[ready];
        System.arraycopy(all, 0, out, 0, ready);
        return out;
    }

    public void uninit() {
        pending.reset();
    }
}

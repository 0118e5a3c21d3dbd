// Stand-in for the MediaWin sonic (data-over-sound) sender: plays a text as tones through AudioTrack,
// a start tone, then two tones per byte (high and low nibble, 16 frequencies from 1000 Hz in 150 Hz
// steps, 60 ms each), then an end tone. onStop() stops a sound being sent.
package com.mediawin.sonic;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.nio.charset.StandardCharsets;

public class MediaWinSonic {
    private static final int RATE = 16000;
    private static final int TONE_SAMPLES = RATE * 60 / 1000;
    private AudioTrack track;

    public void sendSound(String text) {
        onStop();
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        short[] pcm = new short[(data.length * 2 + 2) * TONE_SAMPLES];
        int at = tone(pcm, 0, 3800);
        for (byte b : data) {
            at = tone(pcm, at, 1000 + 150 * ((b >> 4) & 0xF));
            at = tone(pcm, at, 1000 + 150 * (b & 0xF));
        }
        tone(pcm, at, 4000);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2, AudioTrack.MODE_STATIC);
        track.write(pcm, 0, pcm.length);
        track.play();
    }

    public void onStop() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    private static int tone(short[] pcm, int at, int hz) {
        for (int i = 0; i < TONE_SAMPLES; i++) {
            pcm[at + i] = (short) (12000 * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        return at + TONE_SAMPLES;
    }
}

// Stand-in for the AACEncoder codec SDK (an outside codec library). It hands on to Debian's ffmpeg and its
// native aac encoder: init starts ffmpeg with 16-bit PCM in on its input and ADTS frames out on its output,
// flushed as each frame is made; encode writes the PCM and answers the complete ADTS frames made so far (an
// empty array when none is ready yet); uninit closes the input and ends the process.
package me.luoshiqiang.audio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class AACEncoder {
    private final ByteArrayOutputStream made = new ByteArrayOutputStream();
    private volatile Process ffmpeg;

    public void init(int bitRate, int channels, int sampleRate, int bitsPerSample, String path) {
        uninit();
        synchronized (made) {
            made.reset();
        }
        try {
            ffmpeg = new ProcessBuilder("ffmpeg", "-hide_banner", "-loglevel", "error", "-probesize", "32",
                    "-analyzeduration", "0", "-f", "s" + bitsPerSample + "le", "-ar", String.valueOf(sampleRate),
                    "-ac", String.valueOf(channels), "-i", "pipe:0", "-c:a", "aac", "-b:a", String.valueOf(bitRate),
                    "-f", "adts", "-flush_packets", "1", "pipe:1")
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            throw new IllegalStateException("ffmpeg (Debian's package) is needed to encode AAC", e);
        }
        InputStream out = ffmpeg.getInputStream();
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = out.read(buf)) > 0; ) {
                    synchronized (made) {
                        made.write(buf, 0, n);
                    }
                }
            } catch (IOException ended) {
                // the process was ended by uninit
            }
        }, "aac-encoder");
        reader.setDaemon(true);
        reader.start();
    }

    public byte[] encode(byte[] pcm) {
        Process p = ffmpeg;
        if (p == null) {
            return new byte[0];
        }
        try {
            p.getOutputStream().write(pcm);
            p.getOutputStream().flush();
        } catch (IOException ended) {
            return new byte[0];
        }
        synchronized (made) {
            byte[] all = made.toByteArray();
            int ready = 0;
            // an ADTS header carries its frame's whole length in 13 bits from its 31st bit on
            while (ready + 7 <= all.length) {
                int size = (all[ready + 3] & 3) << 11 | (all[ready + 4] & 0xFF) << 3 | (all[ready + 5] & 0xFF) >> 5;
                if (ready + size > all.length) {
                    break;
                }
                ready += size;
            }
            made.reset();
            made.write(all, ready, all.length - ready);
            return Arrays.copyOf(all, ready);
        }
    }

    public void uninit() {
        Process p = ffmpeg;
        ffmpeg = null;
        if (p != null) {
            try {
                p.getOutputStream().close();
            } catch (IOException ignored) {
                // already closed
            }
            p.destroy();
        }
    }
}

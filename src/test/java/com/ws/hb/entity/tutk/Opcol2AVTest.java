/*
 * Checks the native audio and video helper on its own: a 16-bit little-endian sine at 8000 samples
 * a second goes through A-law and speex and back, and an H.264 stream plus an ADTS AAC stream are
 * muxed into an MP4 whose boxes are read back and matched against the input.
 */
package com.ws.hb.entity.tutk;

import com.ws.hb.HbTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The opcol2av native library, loaded inside Robolectric's sandbox as the app loads it (without the app's start-up). */
@RunWith(HbTestRunner.class)
@Config(application = android.app.Application.class)
public class Opcol2AVTest {

    private final Opcol2AV av = new Opcol2AV();

    /**
     * sine(800, 1000, 10000) gives 1600 bytes: 0.1 s of a tone with 8 samples a period and peaks
     * near ±10000.
     */
    private static byte[] sine(int samples, double hz, int amplitude) {
        ByteBuffer b = ByteBuffer.allocate(samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (amplitude * Math.sin(2 * Math.PI * hz * i / 8000)));
        }
        return b.array();
    }

    /**
     * The low byte is masked to stay unsigned while the high byte keeps its sign through the
     * shift, so bytes 0x10, 0xFF give -240.
     */
    private static short sample(byte[] pcm, int i) {
        return (short) (pcm[2 * i] & 0xFF | pcm[2 * i + 1] << 8);
    }

    private static double energy(byte[] pcm, int from) {
        double e = 0;
        for (int i = from; i < pcm.length / 2; i++) {
            e += sample(pcm, i) * (double) sample(pcm, i);
        }
        return e;
    }

    @Test
    public void g711aRoundTripKeepsTheSine() {
        byte[] pcm = sine(800, 1000, 10000);
        // One A-law byte per sample, so 1600 PCM bytes become 800.
        byte[] alaw = av.pcmToG711a(pcm, pcm.length);
        assertEquals(800, alaw.length);
        byte[] back = av.g711aToPcm(alaw, alaw.length);
        assertEquals(pcm.length, back.length);
        for (int i = 0; i < 800; i++) {
            // A-law keeps 4 mantissa bits: the error stays within half a step of 512 at this level
            assertTrue(i + ": " + sample(pcm, i) + " vs " + sample(back, i), Math.abs(sample(pcm, i) - sample(back, i)) <= 256);
        }
    }

    @Test
    public void speexRoundTripKeepsTheEnergy() {
        // 8000 samples make 16000 bytes, covered exactly by the 50 frames of 320 bytes (160
        // samples, 20 ms each).
        byte[] pcm = sine(8000, 440, 8000);
        byte[] out = new byte[pcm.length];
        for (int f = 0; f < 50; f++) {
            // 320-byte reads, as AudioRecordThread hands them over
            byte[] frame = Arrays.copyOfRange(pcm, f * 320, f * 320 + 320);
            byte[] spx = av.pcmToSpeex(frame, frame.length);
            assertTrue(spx.length > 10 && spx.length < 80);
            byte[] dec = av.speexToPcm(spx, spx.length);
            assertEquals(320, dec.length);
            System.arraycopy(dec, 0, out, f * 320, 320);
        }
        // Both sums leave out the first 800 samples; the decoded power must stay within half and
        // twice the input's.
        double ratio = energy(out, 800) / energy(pcm, 800);
        assertTrue("energy ratio " + ratio, ratio > 0.5 && ratio < 2);
        // whole frames of a longer buffer go into one packet; the odd bytes are left out
        byte[] two = av.pcmToSpeex(pcm, 700);
        assertEquals(640, av.speexToPcm(two, two.length).length);
        av.destroySpeex();
    }

    @Test
    public void mp4HoldsTheH264AndAacTracks() throws Exception {
        byte[] h264 = resource("sample.h264");
        byte[] ps = com.ws.hb.utils.H264Parser.parserPpsSps(h264);
        // The start code of the PPS (NAL type 8) splits ps into the SPS before it and the PPS from
        // there on.
        int ppsAt = indexOfNal(ps, 8);
        byte[] sps = Arrays.copyOf(ps, ppsAt);
        byte[] pps = Arrays.copyOfRange(ps, ppsAt, ps.length);
        File file = File.createTempFile("rec", ".mp4");
        av.initMp4File(file.getPath(), sps, sps.length, pps, pps.length, 64, 48, 15);
        // access units: each ends with its picture slice (NAL type 1 or 5)
        List<Integer> starts = new ArrayList<>();
        // Finds every 00 00 01 start code; a four-byte code is found at its last three bytes, and
        // its leading zero ends the unit before.
        for (int i = 0; i + 3 < h264.length; i++) {
            if (h264[i] == 0 && h264[i + 1] == 0 && h264[i + 2] == 1) {
                starts.add(i);
            }
        }
        starts.add(h264.length);
        int units = 0;
        int from = 0;
        // Each access unit runs from the end of the previous one through the next slice, so
        // parameter sets that come before a slice go in with it.
        for (int k = 0; k + 1 < starts.size(); k++) {
            int type = h264[starts.get(k) + 3] & 0x1F;
            if (type == 1 || type == 5) {
                int end = starts.get(k + 1);
                av.h264ToMp4(Arrays.copyOfRange(h264, from, end), end - from, 0);
                units++;
                from = end;
            }
        }
        byte[] aac = resource("sample.aac");
        av.aacAppendMp4(aac, aac.length);
        av.closeMp4File();

        ByteBuffer mp4 = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        file.delete();
        List<String> top = new ArrayList<>();
        int mdatSize = 0;
        ByteBuffer moov = null;
        // Each box starts with a big-endian size, header included, and a four-character type;
        // absolute getInt leaves the position alone, so it is advanced by hand.
        while (mp4.hasRemaining()) {
            int at = mp4.position();
            int size = mp4.getInt(at);
            String type = new String(mp4.array(), at + 4, 4, "ISO-8859-1");
            top.add(type);
            if (type.equals("mdat")) {
                mdatSize = size - 8;
            } else if (type.equals("moov")) {
                moov = ByteBuffer.wrap(mp4.array(), at + 8, size - 8).slice();
            }
            mp4.position(at + size);
        }
        assertEquals(Arrays.asList("ftyp", "mdat", "moov"), top);
        List<ByteBuffer> traks = children(moov, "trak");
        assertEquals(2, traks.size());
        // In an stsz payload the sample count is at offset 8 and the sizes follow from offset 12,
        // as sum also assumes.
        ByteBuffer videoSizes = path(traks.get(0), "mdia", "minf", "stbl", "stsz");
        ByteBuffer audioSizes = path(traks.get(1), "mdia", "minf", "stbl", "stsz");
        assertEquals(5, units);
        assertEquals(units, videoSizes.getInt(8));
        assertEquals(adtsFrames(aac), audioSizes.getInt(8));
        assertEquals(mdatSize, sum(videoSizes) + sum(audioSizes));
        ByteBuffer avc1 = path(traks.get(0), "mdia", "minf", "stbl", "stsd");
        byte[] avcC = new byte[avc1.remaining()];
        avc1.get(avcC);
        assertTrue(indexOf(avcC, Arrays.copyOfRange(sps, 4, sps.length)) > 0);
        ByteBuffer stss = path(traks.get(0), "mdia", "minf", "stbl", "stss");
        // The first two sync samples, numbered from 1, are access units 1 and 4.
        assertArrayEquals(new int[] {1, 4}, new int[] {stss.getInt(8), stss.getInt(12)});
    }

    private byte[] resource(String name) throws Exception {
        try (InputStream in = getClass().getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    /**
     * Returns where the start code of the first NAL unit of that type begins: for 00 00 00 01 68
     * at the front it matches at i = 4 and returns 0.
     */
    private static int indexOfNal(byte[] b, int type) {
        for (int i = 3; i < b.length; i++) {
            if (b[i - 1] == 1 && b[i - 2] == 0 && b[i - 3] == 0 && (b[i] & 0x1F) == type) {
                return b[i - 4] == 0 ? i - 4 : i - 3;
            }
        }
        return -1;
    }

    private static int indexOf(byte[] b, byte[] part) {
        for (int i = 0; i + part.length <= b.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(b, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Jumps frame by frame by the 13-bit ADTS length, made of the low 2 bits of byte 3, all of
     * byte 4 and the top 3 bits of byte 5; 00 2E 20 there give 368 + 1 = 369.
     */
    private static int adtsFrames(byte[] aac) {
        int n = 0;
        for (int i = 0; i + 7 <= aac.length; n++) {
            i += (aac[i + 3] & 3) << 11 | (aac[i + 4] & 0xFF) << 3 | (aac[i + 5] & 0xFF) >> 5;
        }
        return n;
    }

    /** Children of the given type in a box's payload. */
    private static List<ByteBuffer> children(ByteBuffer payload, String type) throws Exception {
        List<ByteBuffer> found = new ArrayList<>();
        // Positions are relative to the payload, and each match is sliced to its own payload past
        // the 8-byte header.
        for (int at = 0; at + 8 <= payload.limit(); at += payload.getInt(at)) {
            byte[] name = new byte[4];
            ((ByteBuffer) payload.duplicate().position(at + 4)).get(name);
            if (new String(name, "ISO-8859-1").equals(type)) {
                found.add(((ByteBuffer) payload.duplicate().position(at + 8).limit(at + payload.getInt(at))).slice());
            }
        }
        return found;
    }

    private static ByteBuffer path(ByteBuffer box, String... types) throws Exception {
        for (String type : types) {
            box = children(box, type).get(0);
        }
        return box;
    }

    /** Sum of an stsz box's sample sizes. */
    private static int sum(ByteBuffer stsz) {
        int total = 0;
        for (int i = 0; i < stsz.getInt(8); i++) {
            total += stsz.getInt(12 + 4 * i);
        }
        return total;
    }
}

// Stand-in for the TUTK SDK's little-endian byte helpers.
package com.tutk.IOTC;

public class Packet {
    public static short byteArrayToShort_Little(byte[] b, int from) {
        return (short) ((b[from] & 0xFF) | (b[from + 1] & 0xFF) << 8);
    }

    public static int byteArrayToInt_Little(byte[] b, int from) {
        return (b[from] & 0xFF) | (b[from + 1] & 0xFF) << 8 | (b[from + 2] & 0xFF) << 16 | (b[from + 3] & 0xFF) << 24;
    }

    /** The whole array (at most 4 bytes) as a little-endian number. */
    public static int byteArrayToInt_Little(byte[] b) {
        int v = 0;
        for (int i = Math.min(b.length, 4) - 1; i >= 0; i--) {
            v = v << 8 | (b[i] & 0xFF);
        }
        return v;
    }
}

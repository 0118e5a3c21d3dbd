package com.ws.hb.utils;

/**
 * Hex text of bytes, for logs.
 */
public class OpStringUtil {

    /**
     * The first len bytes (or all, if fewer) as lowercase hex pairs.
     */
    public static String bytesToHexString(byte[] data, int len) {
        int n = Math.min(len, data.length);
        StringBuilder builder = new StringBuilder(n * 2);
        for (int i = 0; i < n; i++) {
            builder.append(String.format("%02x", data[i] & 0xFF));
        }
        return builder.toString();
    }
}

package com.ws.hb.utils;

import java.util.Random;

/**
 * Random letters and digits, e.g. to make MQTT client ids unique.
 */
public class RandomStringUtil {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int LENGTH = 8;
    private static final RandomStringUtil INSTANCE = new RandomStringUtil();

    private final Random random = new Random();

    public static RandomStringUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 8 random characters; with a 13-digit millisecond time in front the id stays within the
     * 23 characters MQTT 3.1.1 brokers must accept.
     */
    public String RandomStringUtil() {
        StringBuilder builder = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}

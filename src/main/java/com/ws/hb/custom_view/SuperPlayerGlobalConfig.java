package com.ws.hb.custom_view;

/**
 * Player-wide settings: whether the float window may be used and where it sits.
 */
public class SuperPlayerGlobalConfig {

    private static final SuperPlayerGlobalConfig INSTANCE = new SuperPlayerGlobalConfig();

    public static SuperPlayerGlobalConfig getInstance() {
        return INSTANCE;
    }

    public boolean enableFloatWindow = true;

    /** Float window position and size in pixels. */
    public TXRect floatViewRect = new TXRect(0, 0, 810, 540);

    public static final class TXRect {
        public int x;
        public int y;
        public int width;
        public int height;

        public TXRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}

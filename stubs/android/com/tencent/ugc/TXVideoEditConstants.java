// Stand-in for the Tencent video-edit SDK's constants: the rectangle com.tencent.liteav.f.c maps.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static class TXRect {
        public float x;
        public float y;
        public float width;
    }
}

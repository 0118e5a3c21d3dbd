// Stand-in for an internal settings holder of the Tencent player SDK, as com.tencent.liteav.f.c reads it:
// a single instance whose r is the render mode (2 = show the whole frame, otherwise fill).
package com.tencent.liteav.c;

public class i {
    private static final i instance = new i();

    public int r;

    public static i a() {
        return instance;
    }
}

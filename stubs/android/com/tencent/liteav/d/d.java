// Stand-in for an internal frame type of the Tencent player SDK, as com.tencent.liteav.f.c reads it:
// m() is the frame width, n() its height.
package com.tencent.liteav.d;

public class d {
    private int width;
    private int height;

    public int m() {
        return width;
    }

    public int n() {
        return height;
    }
}

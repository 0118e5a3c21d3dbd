// Stand-in for an internal size type of the Tencent player SDK, as com.tencent.liteav.f.c uses it:
// a is the width, b the height.
package com.tencent.liteav.d;

public class f {
    public int a;
    public int b;
}

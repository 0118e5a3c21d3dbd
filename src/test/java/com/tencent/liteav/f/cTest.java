/*
 * Two JUnit tests give c a target f of 720 by 1280 and compare what it returns with fixed numbers.
 * Before each b call, the mode is written to field r of the object returned by i.a(), so the
 * assertions depend on that value being in place when the call is made.
 */
package com.tencent.liteav.f;

import com.tencent.liteav.c.i;
import com.tencent.liteav.d.d;
import com.tencent.liteav.d.f;
import com.tencent.ugc.TXVideoEditConstants;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A 1080x1080 frame scaled into a 720x1280 target: mode 2 fits it, any other mode fills. */
public class cTest {
    /**
     * An anonymous d whose m() and n() both return 1080.
     */
    static final d FRAME = new d() {
        public int m() { return 1080; }
        public int n() { return 1080; }
    };

    /**
     * Each call builds a new c and gives it the 720 by 1280 f through a(size).
     */
    static c target() {
        f size = new f();
        size.a = 720;
        size.b = 1280;
        c scaler = new c();
        scaler.a(size);
        return scaler;
    }

    @Test
    public void fitOrFill() {
        i.a().r = 2;
        f fit = target().b(FRAME); // rate min(0.667, 1.185)
        // The expected sides are 1080 × 720 / 1080 = 720.
        assertEquals(720, fit.a);
        assertEquals(720, fit.b);

        i.a().r = 0;
        f fill = target().b(FRAME); // rate max(0.667, 1.185)
        // The expected sides are 1080 × 1280 / 1080 = 1280, compared with a tolerance of 1.
        assertEquals(1280, fill.a, 1);
        assertEquals(1280, fill.b, 1);
    }

    @Test
    public void rectIsCentredAndScaled() {
        f fit = new f();
        fit.a = 720;
        fit.b = 720;
        TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
        rect.x = 360;
        rect.y = 640; // the fitted frame starts (1280 - 720) / 2 = 280 down
        rect.width = 360;
        TXVideoEditConstants.TXRect r = target().a(rect, fit);
        // The expected values equal 360 / 720, (640 - 280) / 720 and 360 / 720, each 0.5.
        assertEquals(0.5f, r.x, 1e-6);
        assertEquals(0.5f, r.y, 1e-6);
        assertEquals(0.5f, r.width, 1e-6);
    }
}

/*
 * Decodes one H.264 buffer into an RGB565 Bitmap through the native H264Android library, which is
 * loaded when the class is initialised. The Bitmap overload runs a full init, decode and uninit
 * cycle on every call, so no decoder state carries over between frames.
 */
package com.ws.hb.entity.tutk;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class DecH264 {
    static {
        try {
            // A failed load is only printed; calling a native method afterwards throws
            // UnsatisfiedLinkError.
            System.loadLibrary("H264Android");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary(H264Android)," + e.getMessage());
        }
    }

    public native static int DecoderNal(byte[] in, int insize, int[] outinfo,
                                        byte[] out);

    public native static int InitDecoder();

    public native static int UninitDecoder();

    public static Bitmap DecoderNal(byte[] in, int insize) {
        InitDecoder();
        int[] outinfo = new int[4];
        // Sized for 1280x720 at 3 bytes per pixel: 2,764,800 bytes.
        byte[] pixel = new byte[1280 * 720 * 3];
        DecoderNal(in, insize, outinfo, pixel);
        UninitDecoder();
        // outinfo[2] and outinfo[3] are taken as the width and height; a frame the decoder could
        // not decode leaves them 0 and gives no picture.
        if (outinfo[2] <= 0 || outinfo[3] <= 0) {
            return null;
        }
        Bitmap mBitmap = Bitmap.createBitmap(outinfo[2], outinfo[3], Bitmap.Config.RGB_565);
        // RGB565 uses 2 bytes per pixel, so a 1280x720 frame copies the first 1,843,200 bytes of
        // pixel.
        byte[] rgb565 = new byte[outinfo[2] * outinfo[3] * 2];
        System.arraycopy(pixel, 0, rgb565, 0, rgb565.length);
        ByteBuffer rgbaBuf = ByteBuffer.wrap(rgb565);
        mBitmap.copyPixelsFromBuffer(rgbaBuf);

        return mBitmap;
    }
}

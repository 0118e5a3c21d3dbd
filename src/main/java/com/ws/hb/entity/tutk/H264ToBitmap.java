/*
 * Converts an H264FrameInfo's video buffer and length into a Bitmap through DecH264, returning
 * null when nothing decodes.
 */
package com.ws.hb.entity.tutk;

import android.graphics.Bitmap;

public class H264ToBitmap {

    public static Bitmap toBitmap(H264FrameInfo frameInfo){


        return DecH264.DecoderNal(frameInfo.getVideoBuffer(),frameInfo.getLength());
    }
}

package com.base.library.util;

import android.util.Base64;

import com.ws.hb.utils.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Click debounce (the one of com.ws.hb.utils.CommonUtils) and the Base64 text of an image file
 * for uploads.
 */
public class CommonUtil {

    public static boolean isFastDoubleClick() {
        return CommonUtils.isFastDoubleClick();
    }

    /**
     * Base64 (no line breaks) of the file's bytes, or null when it cannot be read.
     */
    public static String getImageToBase64(String path) {
        byte[] data = new byte[(int) new File(path).length()];
        try (InputStream in = new FileInputStream(path)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

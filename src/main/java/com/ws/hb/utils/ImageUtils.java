package com.ws.hb.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ws.hb.Constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files of the app (ImageUtil is the same class under its other name).
 */
public class ImageUtils {

    /**
     * The app's picture folder on external storage.
     */
    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + Constant.picURL;
    }

    /**
     * Writes the bitmap as a JPEG to path; false when it could not be written.
     */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

package com.ws.hb.utils;

import java.util.Locale;

/**
 * File name checks.
 */
public class FileUtils {

    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".flv", ".wmv", ".ts", ".m3u8"};

    /**
     * Whether the url or path names a video file, by its extension.
     */
    public static boolean isVedioFile(String url) {
        if (url == null) {
            return false;
        }
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String extension : VIDEO_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}

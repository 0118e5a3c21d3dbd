package com.ws.hb.utils;

/**
 * Same as ImageUtils.
 */
public class ImageUtil extends ImageUtils {
}

package com.ws.hb.utils;

/**
 * Same as the base library's ThreadUtils (runOnMainThread).
 */
public class ThreadUtils extends com.base.library.util.ThreadUtils {
}

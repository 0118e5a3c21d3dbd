/*
 * Prints each log line to standard output as "tag: msg".
 */
package com.telderia.cms.log;

/**
 * 功能描述:日志
 */

public class CMSLog {
    public static void i(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}

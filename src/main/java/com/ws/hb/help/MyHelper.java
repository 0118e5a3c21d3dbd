/*
 * Returns the current time in epoch milliseconds, written as decimal digits, followed directly by
 * a string from RandomStringUtil.
 */
package com.ws.hb.help;

import com.ws.hb.utils.RandomStringUtil;

public class MyHelper {

    public static String getRandomNum(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(System.currentTimeMillis());
        buffer.append(RandomStringUtil.getInstance().RandomStringUtil());

        return buffer.toString();
    }

}

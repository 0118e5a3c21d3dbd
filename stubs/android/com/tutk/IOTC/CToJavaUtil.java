// Stand-in for the TUTK SDK's C-string helper: the bytes up to the first NUL as UTF-8 text.
package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;

public class CToJavaUtil {
    public static String getString(byte[] b) {
        int len = 0;
        while (len < b.length && b[len] != 0) {
            len++;
        }
        return new String(b, 0, len, StandardCharsets.UTF_8);
    }
}

package com.base.library.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtil {

    /** Mainland China mobile number: 11 digits, 1 then 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return MOBILE.matcher(number).matches();
    }
}

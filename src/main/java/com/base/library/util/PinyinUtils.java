/*
 * Turns a string's first character into an index label: a Latin letter gives itself in uppercase,
 * "1" gives 热门, and anything else, including null or empty input, gives 定位.
 */
package com.base.library.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinUtils {
    /**获取首字符的索引标签：英文字母返回其大写，"1"返回热门，其他返回定位
     */
    public static String getFirstLetter(String text) {
        if(TextUtils.isEmpty(text)) {
            return "定位";
        }
        String sortString = text.substring(0, 1);
        Pattern p1 = Pattern.compile("^[A-Za-z]+$");
        Matcher m1 = p1.matcher(sortString);
        if (m1.matches()) {
            return sortString.toUpperCase();
        }
        if("0".equals(sortString)){
            return "定位";
        }
        if("1".equals(sortString)){
            return "热门";
        }
        return "定位";
    }

}

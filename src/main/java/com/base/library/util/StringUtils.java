package com.base.library.util;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**获取地区
     */
    public static String extractLocation(String strArea1, String strArea2) {
        // Only strArea2 is checked for 县. Whichever string is returned loses its last character,
        // so it must be non-empty or substring throws.
        if (strArea2.contains("县")) {
            strArea2 = strArea2.substring(0, strArea2.length() - 1);
            return strArea2;
        } else {
            strArea1 = strArea1.substring(0, strArea1.length() - 1);
            return strArea1;
        }
    }

    /**设置字符串中的字体颜色与过滤条件对应
     */
    public static StringBuffer addChild(String string1, List<String> list, StringBuffer strChild) {
        // A fresh empty buffer comes back only when the first keyword is empty and nothing has
        // been appended yet.
        if (list.get(0).equals(strChild.toString()) && list.get(0).isEmpty()) {
            return new StringBuffer();
        } else {
            int int_Index = string1.length();
            String string = "";
            // Walking backwards lets remove(int_x) drop keywords absent from string1 without
            // skipping entries. The removal also changes the caller's list.
            for (int int_x = list.size() - 1; int_x >= 0; int_x--) {
                String str = list.get(int_x);
                int indexOf = string1.indexOf(str);
                // An empty keyword marks nothing and is dropped too.
                if (indexOf == -1 || str.isEmpty()) {
                    list.remove(int_x);
                } else {
                    // The strict comparison keeps the first match visited, so when two keywords
                    // start at the same index, the later one in the list wins.
                    if (indexOf < int_Index) {
                        int_Index = indexOf;
                        string = str;
                    }
                }

            }
            if (int_Index == string1.length()) {
                strChild.append(string1);
            } else {
                strChild.append(string1.substring(0, int_Index));
                // For example, "abcd" with ["bc"] builds "a<font color='#FF0000'>bc</font>d", then
                // recurses on "d".
                strChild.append("<font color='#FF0000'>" + string1.substring(int_Index, int_Index + string.length()) + "</font>");
                StringUtils.addChild(string1.substring(int_Index + string.length(), string1.length()), list, strChild);
            }
            return strChild;
        }
    }

    public static String getInitial(String str){
        if(TextUtils.isEmpty(str))
            return str;
        // Null and "" are returned unchanged.
        return str.substring(0,1).toUpperCase();
    }

    /** 字母转大写
     */
    public static String StringChange(String str){
        if(str==null||str.equals("")){
            return  "";
        }
        StringBuilder sb=new StringBuilder();
        int length = str.length();
        for(int i=0;i<length;i++){
            char k=str.charAt(i);
            if(k>='a'&&k<='z'){
                // Subtracting 32 maps only ASCII 'a'..'z' to 'A'..'Z'. Every other character
                // passes through untouched.
                k=(char)(k-(char)32);
            }
            sb.append(k);
        }
        return sb.toString();
    }

}

/*
 * String helpers for area names, keyword highlighting and uppercasing. addChild builds HTML in a
 * caller-supplied buffer by recursing on the text after each highlighted keyword, pruning the
 * shared keyword list as it goes.
 */
package com.base.library.util;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**获取地区
     */
    public static String extractLocation(String strArea1, String strArea2) {
        // Whichever name is returned loses its last character, e.g. ("AB市", "CD县") gives "CD"; an
        // empty chosen string makes substring throw.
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
    public static StringBuffer addChild(String text, List<String> list, StringBuffer strChild) {
        // True only when the buffer is empty and the first keyword is empty; an empty list makes
        // get(0) throw.
        if (list.get(0).equals(strChild.toString()) && list.get(0).isEmpty()) {
            return new StringBuffer();
        } else {
            int firstIndex = text.length();
            String firstWord = "";
            // Walking backwards lets remove(i) drop keywords absent from text without
            // skipping entries. The removal also changes the caller's list.
            for (int i = list.size() - 1; i >= 0; i--) {
                String str = list.get(i);
                int indexOf = text.indexOf(str);
                // An empty keyword marks nothing and is dropped too.
                if (indexOf == -1 || str.isEmpty()) {
                    list.remove(i);
                } else {
                    // Strict < together with the backward loop means that, among keywords starting
                    // at the same index, the one latest in the list wins.
                    if (indexOf < firstIndex) {
                        firstIndex = indexOf;
                        firstWord = str;
                    }
                }

            }
            if (firstIndex == text.length()) {
                strChild.append(text);
            } else {
                strChild.append(text.substring(0, firstIndex));
                // E.g. text "abcb" with ["b"]: appends "a" and the red "b", then recurses on "cb",
                // which appends "c" and the red "b" and ends on "", where "b" is pruned.
                strChild.append("<font color='#FF0000'>" + text.substring(firstIndex, firstIndex + firstWord.length()) + "</font>");
                StringUtils.addChild(text.substring(firstIndex + firstWord.length(), text.length()), list, strChild);
            }
            return strChild;
        }
    }

    public static String getInitial(String str){
        if(TextUtils.isEmpty(str))
            return str;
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
                // Only ASCII a to z shift by 32, e.g. 'a' (97) to 'A' (65); every other character
                // is copied as is.
                k=(char)(k-(char)32);
            }
            sb.append(k);
        }
        return sb.toString();
    }

}

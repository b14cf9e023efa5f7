/*
 * Turns a pinyin string into a one-letter section label, or a fixed label when it does not start
 * with a Latin letter.
 */
package com.example.iningke.lexiang.utils.dingwei;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * 将字符串的首字母转成大写
     *
     * @param pinyin 拼音字符串
     * @return 大写首字母，非字母时返回“定位”或“热门”
     */
    public static String getFirstLetter(String pinyin) {
        String fir = null;
        if (TextUtils.isEmpty(pinyin)) {
            return "定位";
        } else {
            // Only the first character is tested: "beijing" gives "B", "0abc" gives "定位", "1abc"
            // gives "热门", and any other digit or non-Latin character also falls back to "定位", as
            // null or empty input does.
            fir = pinyin.substring(0, 1);
            // 正则表达式，判断首字母是否是英文字母
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(fir).matches()) {
                return fir.toUpperCase();
            } else if ("0".equals(fir)) {
                return "定位";
            } else if ("1".equals(fir)) {
                return "热门";
            } else {
                return "定位";
            }
        }
    }
}

/*
 * Wraps one private SharedPreferences file named by FILE_NAME, opened through the app context on
 * every call. get picks the typed getter from the class of defValue. put picks the typed setter
 * from the class of value and stores anything else as its toString text. A key must therefore be
 * read with a default of the type it was stored as; a mismatch makes the typed getter throw
 * ClassCastException.
 */
package com.example.iningke.lexiang.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvirex.baseproject.utils.UIUtils;

/**
 * @description描述: 保存配置 (登录信息等), 值的类型跟着默认值或存入的值: String / Integer / Boolean / Long / Float
 */
public class SharePreferencesUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp() {
        return UIUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 取值, 没有时返回 defValue; 返回的类型同 defValue 的类型
     */
    public static Object get(String key, Object defValue) {
        SharedPreferences sp = getSp();
        if (defValue instanceof String) {
            return sp.getString(key, (String) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // For a null or other-typed default, returns whatever is stored under the key, of any
        // type, or the default when the key is absent.
        Object value = sp.getAll().get(key);
        return value != null ? value : defValue;
    }

    /**
     * 存值; value 为 null 时删掉这个 key
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings and every other object are stored as text; for example, a Double 1.5 comes
            // back as the String "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}

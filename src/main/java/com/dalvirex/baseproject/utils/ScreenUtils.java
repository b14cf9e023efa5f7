/*
 * Returns the display width in pixels for the given context, by delegating to UIUtils.
 */
package com.dalvirex.baseproject.utils;

import android.content.Context;

/**
 * @description描述: 屏幕工具
 */
public class ScreenUtils {

    /**
     * 屏幕宽度 (像素)
     */
    public static int getScreenWidth(Context context) {
        return UIUtils.getDisplayWidth(context);
    }
}

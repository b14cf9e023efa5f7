/*
 * Static helpers for toasts and display size that reach the application context and main-thread
 * handler stored by BaseApplication.
 */
package com.dalvirex.baseproject.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.dalvirex.baseproject.BaseApplication;

/**
 * @description描述: 界面工具
 */
public class UIUtils {

    /**
     * 应用的 Context
     */
    public static Context getContext() {
        return BaseApplication.getContext();
    }

    /**
     * 显示 Toast, 可以在任何线程调用 (不在主线程时交给主线程显示)
     */
    public static void showToastSafe(final String str) {
        // Comparing loopers tells whether this is the main thread. From any other thread, the
        // toast is posted to the main handler and appears a little later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
        } else {
            BaseApplication.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 屏幕宽度 (像素)
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

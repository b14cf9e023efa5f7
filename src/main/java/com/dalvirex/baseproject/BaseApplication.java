package com.dalvirex.baseproject;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * @description描述: 应用的 Application (清单里的 application). 保存应用的 Context 和主线程的 Handler,
 * 给 UIUtils 和 SharePreferencesUtils 用; 在 onCreate 里设好, Activity 的字段初始化时就能读配置.
 */
public class BaseApplication extends Application {

    private static Context context;
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 应用的 Context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 主线程的 Handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }
}

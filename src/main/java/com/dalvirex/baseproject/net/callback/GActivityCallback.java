package com.dalvirex.baseproject.net.callback;

/**
 * @description描述: 网络请求的回调, 由 Activity / Fragment 实现, 代理类 (BasePre 的子类) 在主线程调用
 */
public interface GActivityCallback {

    /**
     * 请求成功, obj 是解析好的 bean
     */
    void success(Object obj, int requestCode);

    /**
     * 请求失败: isOnCallback 为 false 时是网络或 HTTP 错误, 为 true 时是返回内容解析不成 bean
     */
    void onFaild(int requestCode, boolean isOnCallback, Throwable ex);

    /**
     * 其它结果
     */
    void onResult(int resultCode, Object... obj);

    /**
     * 每个请求开始前
     */
    void onNetStart();

    /**
     * 每个请求结束后 (成功或失败之后)
     */
    void onNetFinish();
}

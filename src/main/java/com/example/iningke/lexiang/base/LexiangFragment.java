/*
 * Gives fragments empty GActivityCallback methods, so a subclass overrides only the network
 * callbacks it needs and every other one does nothing.
 */
package com.example.iningke.lexiang.base;

import com.dalvirex.baseproject.BaseFragment;
import com.dalvirex.baseproject.net.callback.GActivityCallback;

/**
 * @description描述: 基类 Fragment
 */

public abstract class LexiangFragment extends BaseFragment implements GActivityCallback {

    @Override
    public void success(Object obj, int requestCode) {

    }


    /**
     * Failed requests, of either kind, are dropped unless overridden.
     */
    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {

    }

    @Override
    public void onResult(int resultCode, Object... obj) {

    }

    @Override
    public void onNetStart() {
    }

    @Override
    public void onNetFinish() {
    }
}

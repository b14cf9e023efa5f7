/*
 * Fragment version of BaseActivity. onCreateView inflates the layout, binds views to that root,
 * and then runs initView and initData with it. The fragment keeps its own loading dialog, built on
 * the host activity the first time it is shown and dismissed when the view is destroyed.
 */
package com.dalvirex.baseproject;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * @description描述: Fragment 基类. onCreateView 里依次: 加载 setLayoutId 的布局, ButterKnife 绑定,
 * initView, initData.
 */
public abstract class BaseFragment extends Fragment {

    /** 加载框 */
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        initData(view);
        return view;
    }

    /**
     * 布局的 id
     */
    public abstract int setLayoutId();

    public abstract void initView(View view);

    public abstract void initData(View view);

    /**
     * 显示加载框
     *
     * @param msg 提示文字, 可以为 null (加载框只有动画, 文字用作图片的描述)
     */
    public void showDialog(String msg) {
        FragmentActivity activity = getActivity();
        // A detached fragment or a finishing host has no window to show the dialog in, so the call
        // does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            // The dialog is tied to the activity that hosts the fragment on the first show and is
            // reused afterwards.
            loadingDialog = BaseActivity.createLoadingDialog(activity);
        }
        if (msg != null) {
            loadingDialog.findViewById(R.id.loading_imag).setContentDescription(msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes away, so it is not left showing over a
        // destroyed view.
        dismissDialog();
        super.onDestroyView();
    }
}

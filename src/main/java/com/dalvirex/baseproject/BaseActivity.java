/*
 * Gives each activity a fixed startup order and a shared loading dialog. onCreate sets the content
 * view, binds views, and then calls initView before initData, so views found in initView are ready
 * when initData runs. showDialog builds the loading dialog on first use and reuses it for every
 * later call, and onDestroy dismisses it. BaseFragment builds its dialog through the same
 * package-visible createLoadingDialog.
 */
package com.dalvirex.baseproject;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

/**
 * @description描述: Activity 基类. onCreate 里依次: 设置布局 (setLayoutView 不为空就用它, 否则用
 * setLayoutId), ButterKnife 绑定, initView, initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    /** 加载框 */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null view from setLayoutView wins, and setLayoutId is called only when
        // setLayoutView returns null.
        View layoutView = setLayoutView();
        if (layoutView != null) {
            setContentView(layoutView);
        } else {
            setContentView(setLayoutId());
        }
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is in place.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 布局的 id (setLayoutView 返回 null 时用)
     */
    public abstract int setLayoutId();

    /**
     * 布局的 View, 没有就返回 null
     */
    public abstract View setLayoutView();

    public abstract void initView();

    public abstract void initData();

    /**
     * 显示加载框
     *
     * @param msg 提示文字, 可以为 null (加载框只有动画, 文字用作图片的描述)
     */
    public void showDialog(String msg) {
        // A finishing activity cannot host a new window, so the call does nothing.
        if (isFinishing()) {
            return;
        }
        // The activity has one dialog, built on first use and kept for all later calls.
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }
        // A null msg keeps the description set by an earlier call.
        if (msg != null) {
            loadingDialog.findViewById(R.id.loading_imag).setContentDescription(msg);
        }
        // Repeated calls while loading leave a single visible dialog. There is no call counter, so
        // one dismissDialog hides it for all callers.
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

    /**
     * 跳转到 clazz, bundle 可以为 null
     */
    public void gotoActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it does not stay attached to the
        // window of a destroyed activity.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 加载框: R.layout.dialog, 样式 R.style.selectorDialog, R.id.loading_imag 上的帧动画在显示时开始
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.selectorDialog);
        dialog.setContentView(R.layout.dialog);
        // Only touches outside the dialog are ignored; the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.loading_imag);
        Drawable drawable = imageView.getDrawable();
        // The frame animation runs only while the dialog is visible: it starts on each show and
        // stops on each dismiss. A drawable that is not an AnimationDrawable is shown as a still
        // image.
        if (drawable instanceof AnimationDrawable) {
            final AnimationDrawable animation = (AnimationDrawable) drawable;
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    animation.start();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    animation.stop();
                }
            });
        }
        return dialog;
    }
}

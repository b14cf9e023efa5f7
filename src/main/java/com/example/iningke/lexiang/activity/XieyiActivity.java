/*
 * Shows a static screen from the activity_xieyi layout. It binds no views or listeners; initData
 * only makes the status bar translucent.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.view.WindowManager;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;

public class XieyiActivity extends LexiangActivity {
    @Override
    public int setLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}

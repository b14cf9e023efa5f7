/*
 * Shows the activity_faggnext layout and nothing more: initData and initView are empty, and
 * setLayoutView returns null.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;

public class FaggNextActivity extends LexiangActivity{


    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_faggnext;
    }

    @Override
    public View setLayoutView() {
        return null;
    }
}

package com.example.iningke.lexiang.activity;

import android.view.View;

import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.pre.LoginPre;

public class LoginActivity extends LexiangActivity {
    LoginPre pre;
    @Override
    public void initData() {

    }
    @Override
    public void initView() {
        // The presenter gets this activity as its callback target, so request results come back
        // through success and onFaild, keyed by request code.
        pre= new LoginPre(this);
    }
    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
        }

    }
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {

    }
}

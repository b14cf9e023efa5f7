/*
 * Second step of recovery or registration. It receives mark, phone and code from ForgetActivity
 * and checks that both password entries are non-empty and equal. It then calls
 * YanzhengPre.getZhaohui for mark 1, or getSignup for any other mark. success stores the returned
 * member uid in the static USERID for code 400 (registration); for both 400 and 500 (recovery) it
 * shows a toast and opens LoginActivity. onFaild reports a server rejection as a wrong code.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.SignupBean;
import com.example.iningke.lexiang.bean.ZhaohuiBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.dalvirex.baseproject.utils.UIUtils;

public class ForgetNextActivity extends LexiangActivity {
    ImageView fanhui;
    int mark;
    @Bind(R.id.pass1)
    EditText pass1;
    @Bind(R.id.pass2)
    EditText pass2;
    @Bind(R.id.forget_next)
    TextView queding;
    TextView titleTv;
    /**
     * Static, so it is shared by the whole process and readable without an instance; it stays
     * empty until a registration succeeds here.
     */
    public static String USERID = "";
    YanzhengPre yanzhengPre;
    /**
     * Code and phone come from the intent extras and are sent unchanged with the new password.
     */
    String code1;
    String phone1;

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        mark = intent.getIntExtra("mark", 0);
        phone1 = intent.getStringExtra("phone");
        code1 = intent.getStringExtra("code");
        switch (mark){
            case 1:
                titleTv.setText("找回密码");
                break;
            case 2:
                titleTv.setText("注册");
                break;
        }
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass1s = pass1.getText().toString();
                String pass2s = pass2.getText().toString();
                // Emptiness is checked first, then equality; for example, "abc" and "abd" give the
                // mismatch toast, and no other password rule is applied.
                if("".equals(pass1s) || "".equals(pass2s)){
                    UIUtils.showToastSafe("密码不能为空");
                }else
                {
                    if(pass1s.equals(pass2s)){

                        // Any mark other than 1, including 0 from a missing extra, takes the
                        // registration call.
                        if(mark == 1){
                            yanzhengPre.getZhaohui(phone1,pass1s,code1);
                            showDialog(null);
                        }else {
                            yanzhengPre.getSignup(phone1,pass1s,code1);//==注册
                            showDialog(null);
                        }
                    }else{
                        UIUtils.showToastSafe("两次输入密码不同");
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        fanhui = (ImageView) findViewById(R.id.btnBack);
        titleTv = (TextView) findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_forgetnext;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            case 400:
                SignupBean signupBean = (SignupBean) obj;
                UIUtils.showToastSafe("注册成功,请登录");
                // Only the registration response carries the member uid that is kept.
                USERID = signupBean.getResult().getMemberUid();
                Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(intent);
                break;

            case 500:
                // The bean is cast, but none of its fields are read.
                ZhaohuiBean zhaohuiBean = (ZhaohuiBean) obj;
                UIUtils.showToastSafe("密码修改成功,请重新登录");
                Intent loginIntent = new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(loginIntent);
                break;
        }
        // Closed for every request code, including ones the switch does not handle.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // 服务器拒绝 (验证码不对或已用过) 时答复解析不进 bean
        if (isOnCallback) {
            UIUtils.showToastSafe("验证码错误");
        }
        dismissDialog();
    }
}

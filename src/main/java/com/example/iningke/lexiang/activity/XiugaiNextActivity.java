/*
 * Last step of changing a password. The user types the new password twice, and it is sent with the
 * stored phone number and the verification code received in the code extra. The server checks the
 * code. When request 500 succeeds, the screen shows a message and opens LoginActivity with a
 * tuichu extra; a failure that reaches the callback is shown as a wrong code. Back, on screen or
 * by key, goes to MyAccountActivity.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.ZhaohuiBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

public class XiugaiNextActivity extends LexiangActivity {
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.next)
    TextView queding;
    @Bind(R.id.pass1)
    EditText pass1;
    @Bind(R.id.pass2)
    EditText pass2;
    YanzhengPre yanzhengPre;
    /**
     * The phone number is read from preferences once, when the activity object is constructed.
     */
    String phoneI = (String) SharePreferencesUtils.get("phone", "");


    /**
     * Holds the code the user typed on YanzhengmaActivity, which passes it under the code extra.
     */
    String code1;
    TextView titleTv;
    ImageView btnBack;

    @Override
    public int setLayoutId() {
        return R.layout.activity_xiugaimima_next;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {

        // Needs layout_title bound before initView runs, since the back button and title are
        // searched inside it.
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Intent intent = getIntent();
        code1 = intent.getStringExtra("code");

        titleTv.setText("修改密码");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(MyAccountActivity.class, null);
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pass1Text = pass1.getText().toString();
                String pass2Text = pass2.getText().toString();
                // Emptiness is checked first, then equality, and only matching non-empty passwords
                // reach the server. For example, abc and abd show the mismatch toast.
                if ("".equals(pass1Text) || "".equals(pass2Text)) {
                    UIUtils.showToastSafe("密码不能为空");
                } else if (pass1Text.equals(pass2Text)) {
                    yanzhengPre.getZhaohui(phoneI, pass1Text, code1);
                    showDialog(null);
                } else {
                    UIUtils.showToastSafe("两次输入密码不同");
                }
            }
        });
    }

    @Override
    public void success(Object response, int whichRequest) {
        switch (whichRequest) {
            // 500 is the answer to getZhaohui.
            case 500:
                ZhaohuiBean zhaohuiBean = (ZhaohuiBean) response;
                UIUtils.showToastSafe("密码修改成功,请重新登录");
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("tuichu", "tuichu");
                startActivity(intent);
                break;

        }
        dismissDialog();
    }

    @Override
    public void onFaild(int whichRequest, boolean isOnCallback, Throwable ex) {
        super.onFaild(whichRequest, isOnCallback, ex);
        // 服务器拒绝 (验证码不对或已用过) 时答复解析不进 bean
        if (isOnCallback) {
            UIUtils.showToastSafe("验证码错误,请重新输入");
        }
        dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and sent to MyAccountActivity. Every other key returns false
        // without calling super, so the base handling for those keys does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivity(MyAccountActivity.class, null);
            return true;
        }
        return false;
    }
}

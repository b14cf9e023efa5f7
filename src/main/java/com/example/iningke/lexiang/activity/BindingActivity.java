/*
 * Lets a logged-in user bind a new phone number. The user enters an 11-character number and asks
 * for a code. A tag 300 reply starts a 60 s countdown, and while it runs op blocks further
 * requests. The code is then sent with the stored user id and the intent's "code" extra. A tag 19
 * reply opens LoginActivity with a "tuichu" extra. The back button and the hardware back key both
 * go to MyAccountActivity and finish this screen.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.os.Handler;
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
import com.example.iningke.lexiang.bean.BindingBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

public class BindingActivity extends LexiangActivity {
    @Bind(R.id.huoqu_btn)
    TextView huoqu_btn;
    @Bind(R.id.queding)
    TextView queding;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.code)
    EditText code_edit;

    /**
     * recLen holds the seconds left in the resend countdown, and op is 1 while that countdown runs
     * and 0 when a code may be requested.
     */
    int recLen = 60;
    int op = 0;
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    /**
     * These two are not annotated; initView finds them inside layout_title, so layout_title has to
     * be bound before initView runs.
     */
    ImageView btnBack;
    TextView titleTv;
    YanzhengPre yanzhengPre;
    LoginPre loginPre;
    /**
     * Read once, when the activity is constructed, and sent as the user id in BindingPhone.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public int setLayoutId() {
        return R.layout.activity_bindingphone;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);

    }

    @Override
    public void initData() {
        /*透明状态栏*/
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("绑定手机号");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(MyAccountActivity.class,null);
                BindingActivity.this.finish();
            }
        });
        huoqu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phones = phone.getText().toString();
                // Only the length is checked: any 11 characters pass, digits or not.
                if (!"".equals(phones) && phones.length() == 11) {
                    if (op == 0) {
                        // The number is sent together with the purpose string "register".
                        yanzhengPre.getYanzhengma(phones, "register");
                        showDialog(null);
                    } else {
                        UIUtils.showToastSafe("60s内不能重复点击");
                    }

                } else {
                    UIUtils.showToastSafe("手机号格式错误，请重新输入");
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code_edits = code_edit.getText().toString();
                String phones = phone.getText().toString();
                if ("".equals(code_edits)) {
                    UIUtils.showToastSafe("验证码不能为空");
                } else {
                    // 新手机号的验证码和上一步原手机号的验证码一起交给服务器核对
                    yanzhengPre.BindingPhone(UserId,phones,code_edits,getIntent().getStringExtra("code"));
                    showDialog(null);
                }
            }
        });


    }

    @Override
    public void success(Object result, int tag) {
        switch (tag) {
            case 300:
                UIUtils.showToastSafe("已发送");
                op = 1;
                // 每次发送后重新开始倒计时
                recLen = 60;
                // The first tick comes one second later and lowers recLen from 60 to 59, showing
                // "59s".
                handler.postDelayed(runnable, 1000);
                break;

            case 19:
                BindingBean bean=(BindingBean)result;
                UIUtils.showToastSafe("手机号绑定成功，请重新登录");
                Intent intent=new Intent(this,LoginActivity.class);
                intent.putExtra("tuichu","tuichu");
                startActivity(intent);
                showDialog(null);
                break;
            default:
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int tag, boolean islogicError, Throwable ex) {
        super.onFaild(tag, islogicError, ex);
        dismissDialog();
        // Network failures get their own message. A logic error on tag 19 is reported as a wrong
        // code, and any other logic error as a number that is already registered.
        if (!islogicError) {
            UIUtils.showToastSafe("网络连接失败");
        } else if (tag == 19) {
            UIUtils.showToastSafe("验证码错误");
        } else {
            UIUtils.showToastSafe("该手机号已注册");
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending countdown tick so it doesn't run after the screen is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    Handler handler = new Handler();
    /**
     * Each tick lowers recLen and shows it. When recLen reaches 1 the text becomes the resend
     * label, op returns to 0 and no further tick is posted. Starting from 60 this takes 59 ticks,
     * about 59 s.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            huoqu_btn.setText(recLen + "s");
            if (recLen <= 1) {
                huoqu_btn.setText("重新发送");
                op = 0;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Back goes to MyAccountActivity, finishes this screen and returns true to consume the event.
     * Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivity(MyAccountActivity.class,null);
            finish();
            flag = true;
        }

        return flag;
    }
}

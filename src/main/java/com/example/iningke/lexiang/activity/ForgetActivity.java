/*
 * Collects a phone number and SMS code for password recovery (mark 1) or registration (any other
 * mark) and passes them to ForgetNextActivity. Tapping huoqu asks YanzhengPre for a code with
 * scope "forget" or "register". When success arrives with code 300, op becomes 1 and a one-second
 * Handler countdown runs on the button; when the countdown ends, op returns to 0 and a new request
 * is allowed. Field i remembers which flow last asked, so onFaild can choose its message. The back
 * button and the back key both open LoginActivity.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.dalvirex.baseproject.utils.UIUtils;

public class ForgetActivity extends LexiangActivity implements View.OnClickListener {

    @Bind(R.id.huoqu)
    TextView huoqu;
    ImageView fanhui;
    TextView forget_btn;
    @Bind(R.id.yanzhengma)
    EditText yanzhengma;
    @Bind(R.id.phone)
    EditText phone;
    /**
     * Mode from the launching intent: 1 is recovery, 2 is registration, and 0 when the extra is
     * missing, which leaves the title unchanged and takes the registration scope.
     */
    int mark = 0;
    /**
     * Seconds shown on the button; set back to 60 on each successful send.
     */
    int recLen = 60;
    YanzhengPre yanzhengPre;
    TextView titleTv;
    /**
     * 1 after a recovery attempt, 2 after a registration attempt, 0 before any; only onFaild reads
     * it.
     */
    int i = 0;
    /**
     * 0 lets a code be requested, 1 means a countdown is running; success sets it and the runnable
     * clears it.
     */
    int op = 0;

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        forget_btn.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        huoqu.setOnClickListener(this);
        Intent intent = getIntent();
        mark = intent.getIntExtra("mark", 0);
        switch (mark) {
            case 1:
                titleTv.setText("找回密码");
                break;
            case 2:
                titleTv.setText("注册");
                break;
        }
    }

    @Override
    public void initView() {
        forget_btn = (TextView) findViewById(R.id.forget_next);
        fanhui = (ImageView) findViewById(R.id.btnBack);
        titleTv = (TextView) findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(ForgetActivity.this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                gotoActivity(LoginActivity.class, null);
                break;
            case R.id.huoqu:
                // Only the length is tested: the text must be exactly 11 characters, so a
                // 10-character entry gets the format toast.
                if (!"".equals(phone.getText().toString()) && phone.getText().toString().length() == 11) {
                    if (mark == 1) {
                        if (op == 0) {
                            yanzhengPre.getYanzhengma(phone.getText().toString(), "forget");
                            showDialog(null);
                        } else {
                            UIUtils.showToastSafe("60s内不能重复点击");
                        }

                        // Set even when the countdown blocked the request, so i follows the last
                        // tap rather than the last request sent.
                        i = 1;
                    } else {
                        if (op == 0) {
                            yanzhengPre.getYanzhengma(phone.getText().toString(), "register");
                            showDialog(null);
                        } else {
                            UIUtils.showToastSafe("60s内不能重复点击");
                        }

                        i = 2;
                    }
                } else {
                    UIUtils.showToastSafe("手机号格式错误，请重新输入");
                }
                break;

            case R.id.forget_next:
                String phone1 = phone.getText().toString();
                String yanzhengma1 = yanzhengma.getText().toString();
                if ("".equals(phone1) || "".equals(yanzhengma1)) {
                    UIUtils.showToastSafe("手机号或验证码不能为空");
                } else {
                    // 验证码由服务器在注册 / 找回时核对
                    Intent intent = new Intent(ForgetActivity.this, ForgetNextActivity.class);
                    // The code is passed on as typed; the next screen sends it with the password.
                    intent.putExtra("mark", mark);
                    intent.putExtra("phone", phone1);
                    intent.putExtra("code", yanzhengma1);
                    startActivity(intent);
                }
                break;
        }
    }

    Handler handler = new Handler();
    /**
     * Each run lowers recLen and reposts itself one second later. The first run shows "59s". When
     * recLen reaches 1 it shows "重新发送" and stops reposting, which is after 59 runs, about 59
     * seconds.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            huoqu.setText(recLen + "s");
            if (recLen <= 1) {
                huoqu.setText("重新发送");
                op = 0;
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 300:
                UIUtils.showToastSafe("已发送");
                // Blocks further requests until the countdown clears it.
                op = 1;
                // restart the countdown for every new code
                recLen = 60;
                // The first tick comes one second after the success toast.
                handler.postDelayed(runnable, 1000);
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // A failure without a callback counts as a network error; otherwise i picks the message,
        // for example "手机号未注册" after a recovery request.
        if (!isOnCallback) {
            UIUtils.showToastSafe("网络连接失败");
        } else if (i == 1) {
            UIUtils.showToastSafe("手机号未注册");
        } else if (i == 2) {
            UIUtils.showToastSafe("手机号已注册");
        }
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the countdown stops updating huoqu once the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and answers true; every other key returns false.
        boolean con = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                gotoActivity(LoginActivity.class, null);
                con = true;
                break;
        }
        return con;
    }
}

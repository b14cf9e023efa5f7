/*
 * Sends a verification code to the phone number from the intent and lets the user enter it.
 * initData starts a one-second countdown on a Handler, requests the code with the type forget, and
 * masks the number on screen. next passes the typed code on without checking it: to
 * XiugaiNextActivity when the ph extra is 1, otherwise to BindingActivity. onDestroy removes the
 * pending countdown tick.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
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
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.dalvirex.baseproject.utils.UIUtils;

public class YanzhengmaActivity extends LexiangActivity {
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.next)
    TextView next;
    @Bind(R.id.daojishi)
    TextView daojishi;
    @Bind(R.id.yanzhengcode)
    EditText yanzhengcode;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.gone)
    TextView gone;
    YanzhengPre yanzhengPre;
    /**
     * Counts down from 60, one step per tick; the runnable stops rescheduling itself when the
     * value reaches 1.
     */
    int recLen = 60;
    TextView titleTv;
    ImageView btnBack;
    /**
     * Selects the flow: 1 means a password change, and any other value means binding a phone. The
     * value is 0 when the extra is absent.
     */
    int ph;


    @Override
    public int setLayoutId() {
        return R.layout.activity_xiugaimima;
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The first tick fires one second later and shows 59s).
        handler.postDelayed(runnable, 1000);

        Intent intent = getIntent();
        ph = intent.getIntExtra("ph", 0);
        String phoneS = intent.getStringExtra("phone");
        // Requests the code with the type forget in both flows. success ignores the answer, so
        // only failures are logged.
        yanzhengPre.getYanzhengma(phoneS, "forget");

        if (ph == 1) {
            titleTv.setText("修改密码");
        } else {
            titleTv.setText("绑定手机号");
        }
        // Masks the fourth to seventh characters: for 13812345678 the screen shows 138****5678.
        // substring needs at least 11 characters and a non-null phone extra.
        phone.setText(phoneS.substring(0, 3) + "****" + phoneS.substring(7, 11));

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YanzhengmaActivity.this, MyAccountActivity.class);
                startActivity(intent);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yanzhengmaText = yanzhengcode.getText().toString();
                if ("".equals(yanzhengmaText)) {
                    UIUtils.showToastSafe("验证码不能为空");
                } else {
                    // 验证码交给下一步的请求, 由服务器核对
                    if (1 == ph) {
                        Intent intent = new Intent(getApplicationContext(), XiugaiNextActivity.class);
                        intent.putExtra("code", yanzhengmaText);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), BindingActivity.class);
                        intent.putExtra("code", yanzhengmaText);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Trace: the first tick turns 60 into 59. After the 59th tick recLen is 1, the text
            // becomes the resend label, gone is hidden, and no further tick is posted.
            recLen--;
            daojishi.setText(recLen + "s)");
            if (recLen == 1) {
                gone.setVisibility(View.GONE);
                daojishi.setText("重新发送");
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void success(Object response, int whichRequest) {
    }

    @Override
    public void onFaild(int whichRequest, boolean isOnCallback, Throwable ex) {
        super.onFaild(whichRequest, isOnCallback, ex);
        Log.i("post", "失败了11" + ex);
    }

    @Override
    protected void onDestroy() {
        // Drops the queued tick so the runnable no longer updates views after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As on the change-password screen, back goes to MyAccountActivity, and other keys return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoActivity(MyAccountActivity.class, null);
            return true;
        }
        return false;
    }
}

/*
 * Logs a user in with phone and password and stores the session for the rest of the app. initView
 * creates the presenter and finds the views. initData then clears any saved session when the
 * screen is opened for logout, reads the device id and sets one click handler on all buttons. A
 * reply that parses and reports success saves uid, token, phone and device id, then brings
 * MainActivity back to the top. Other replies and failures show a toast instead.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.LoginBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

/**
 * 登录：手机号 + 密码，成功后保存 uid、token、phone、uniqueId 并进入首页
 */
public class LoginActivity extends LexiangActivity implements View.OnClickListener {
    LoginPre pre;
    EditText phone, password;
    TextView login_btn, zhuce, wangji, titleTv;
    View btnBack;
    /**
     * 本机的 ANDROID_ID，登录与退出时作为 device_id 发送
     */
    String shebeiId = "";
    /**
     * Holds the phone as typed at the last login tap; success saves this value rather than reading
     * the field again.
     */
    String phone1 = "";
    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 从设置页退出登录而来：先清掉保存的登录信息
        if (getIntent().getStringExtra("tuichu") != null) {
            // The four values are set to empty strings rather than removed, so anything that reads
            // them must treat "" as logged out.
            SharePreferencesUtils.put("uid", "");
            SharePreferencesUtils.put("token", "");
            SharePreferencesUtils.put("phone", "");
            SharePreferencesUtils.put("uniqueId", "");
        }
        // ANDROID_ID can be null, so it falls back to "" and can be sent without further checks.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        shebeiId = id == null ? "" : id;
        titleTv.setText("登录");
        btnBack.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        zhuce.setOnClickListener(this);
        wangji.setOnClickListener(this);
    }
    @Override
    public void initView() {
        // The presenter gets this activity as its callback target, so request results come back
        // through success and onFaild, keyed by request code.
        pre= new LoginPre(this);
        phone = (EditText) findViewById(R.id.phone);
        password = (EditText) findViewById(R.id.password);
        login_btn = (TextView) findViewById(R.id.login_btn);
        zhuce = (TextView) findViewById(R.id.zhuce);
        wangji = (TextView) findViewById(R.id.wangji);
        titleTv = (TextView) findViewById(R.id.titleTv);
        btnBack = findViewById(R.id.btnBack);
    }
    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all buttons, and the view id picks the action.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.login_btn:
                phone1 = phone.getText().toString();
                String pwd = password.getText().toString();
                // Only empty strings are rejected; input made only of spaces is sent as it is.
                if ("".equals(phone1) || "".equals(pwd)) {
                    UIUtils.showToastSafe("手机号或密码不能为空");
                } else {
                    pre.getlogin(phone1, pwd, shebeiId);
                    // The dialog is shown after the request is queued, and success or onFaild
                    // dismisses it.
                    showDialog(null);
                }
                break;
            case R.id.zhuce:
                // ForgetActivity 读 int extra mark：2 注册，1 找回密码
                Intent intent = new Intent(this, ForgetActivity.class);
                intent.putExtra("mark", 2);
                startActivity(intent);
                break;
            case R.id.wangji:
                Intent intent1 = new Intent(this, ForgetActivity.class);
                intent1.putExtra("mark", 1);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            case 200:
                LoginBean loginBean = (LoginBean) obj;
                // Nothing is saved unless the success flag is set and a result is present. For
                // example, success true with no result shows the wrong-credentials toast.
                if (loginBean.isSuccess() && loginBean.getResult() != null) {
                    SharePreferencesUtils.put("uid", "" + loginBean.getResult().getMemberUid());
                    SharePreferencesUtils.put("token", "" + loginBean.getResult().getAccess_token());
                    SharePreferencesUtils.put("phone", phone1);
                    // The device id saved here is the same one sent with the login request.
                    SharePreferencesUtils.put("uniqueId", shebeiId);
                    UIUtils.showToastSafe("登录成功");
                    // 清掉栈里旧的首页，让各页按新的登录重新加载
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish removes the login screen, so pressing back in the main screen does
                    // not return here.
                    finish();
                } else {
                    UIUtils.showToastSafe("手机号或密码错误");
                }
                break;
        }
        dismissDialog();

    }
    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        // The superclass handler is not called; the dialog is dismissed directly here.
        dismissDialog();
        // 被拒的登录答复解析不进 LoginBean（isOnCallback 为 true），其余为网络错误
        if (isOnCallback) {
            UIUtils.showToastSafe("手机号或密码错误");
        } else {
            // Every failure that is not a parse failure is reported as a connection failure.
            UIUtils.showToastSafe("网络连接失败");
        }
    }
}

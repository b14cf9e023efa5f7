/*
 * Settings screen with two entries that open GuanyuActivity and XieyiActivity, a back button and a
 * sign-out action. initView finds the title bar's back button and text inside the bound
 * layout_title, and initData then wires all four click targets to onClick and creates the
 * LoginPre. Sign-out sends the stored uid, token and unique id through LoginPre while a dialog is
 * shown. For request code 18, success opens LoginActivity with the extra "tuichu" and finishes,
 * and both success and onFaild close the dialog.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.SignoutBean;
import com.example.iningke.lexiang.pre.LoginPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

public class MyShezhiActivity extends LexiangActivity implements View.OnClickListener{

    @Bind(R.id.shezhi1)
    LinearLayout shezhi1;
    @Bind(R.id.shezhi2)
    LinearLayout shezhi2;

    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    TextView titleTv;
    ImageView btnBack;

    @Bind(R.id.signout)
    TextView signout;

    LoginPre loginPre;
    /**
     * Read once, when the activity object is constructed, with an empty-string default; a value
     * stored later is not seen by this instance.
     */
    String UserId= (String) SharePreferencesUtils.get("uid","");
    String toKen= (String) SharePreferencesUtils.get("token","");
    String uniQueId= (String) SharePreferencesUtils.get("uniqueId","");


    @Override
    public int setLayoutId() {
        return R.layout.activity_myshezhi;
    }

    @Override
    public void initView() {
        // layout_title must already be bound here, and initData later uses titleTv and btnBack, so
        // initView has to run first.
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的设置");
        shezhi1.setOnClickListener(this);
        shezhi2.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        signout.setOnClickListener(this);

        loginPre =new LoginPre(this);
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shezhi1:
                Intent intent = new Intent(MyShezhiActivity.this,
                        GuanyuActivity.class);
                startActivity(intent);
                break;
            case R.id.signout:
                // The dialog opened next stays up until success or onFaild dismisses it.
                loginPre.Signout(UserId,toKen,uniQueId);
                showDialog(null);
                break;

            case R.id.shezhi2:
                Intent intent2 = new Intent(MyShezhiActivity.this,
                        XieyiActivity.class);
                startActivity(intent2);
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 18:
                new SignoutBean();
                UIUtils.showToastSafe("已退出，请重新登录");
                Intent i=new Intent(this,LoginActivity.class);
                i.putExtra("tuichu","tuichu");
                startActivity(i);
                finish();
                break;
        }
        // Runs after the switch, so the dialog closes for any request code, handled or not.
        dismissDialog();
    }


    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
    }
}

/*
 * Shows the profile header and nine clickable views: the name plus eight rows. onClick handles all
 * of them, sending a logged-out user to LoginActivity and otherwise opening the matching screen.
 * On each resume, zhuangtai rereads the saved uid, shows the saved phone at once and asks for user
 * info. The reply replaces the phone with the user name when one is set, and also refreshes
 * HomepageFragment.cafeCoin.
 */
package com.example.iningke.lexiang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.DuihuanquanActivity;
import com.example.iningke.lexiang.activity.LoginActivity;
import com.example.iningke.lexiang.activity.MyAccountActivity;
import com.example.iningke.lexiang.activity.MyShangpinActivity;
import com.example.iningke.lexiang.activity.MyShezhiActivity;
import com.example.iningke.lexiang.activity.MyShoucangActivity;
import com.example.iningke.lexiang.activity.MyggActivity;
import com.example.iningke.lexiang.activity.MyxinxiActivity;
import com.example.iningke.lexiang.activity.RuzhuActivity;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;

/**
 * 我的：登录状态和各个入口；未登录时任何入口都先去登录
 */
public class WodeFragment extends LexiangFragment implements View.OnClickListener {

    TextView name;
    /**
     * The uid read in zhuangtai; empty means logged out. onClick and success both rely on it being
     * current.
     */
    String UserId = "";

    @Override
    public int setLayoutId() {
        return R.layout.fragment_wode;
    }

    @Override
    public void initView(View view) {
        name = (TextView) view.findViewById(R.id.name);
    }

    @Override
    public void initData(View view) {
        // Each id must exist in fragment_wode, since the result of findViewById is used without a
        // null check.
        int[] rukou = {R.id.name, R.id.wode_zhanghu, R.id.wode_xinxi, R.id.wode_gg, R.id.wode_shoucang,
                R.id.wode_shangpin, R.id.wode_duihuanquan, R.id.wode_ruzhu, R.id.wode_shezhi};
        for (int id : rukou) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        zhuangtai();
    }

    /**
     * 按保存的登录信息刷新头部：未登录显示 "登录"，登录后显示手机号，再换成用户名
     */
    private void zhuangtai() {
        // Null until initView has run.
        if (name == null) {
            return;
        }
        UserId = (String) SharePreferencesUtils.get("uid", "");
        // An empty uid makes the header invite the user to log in.
        if (UserId == null || "".equals(UserId)) {
            name.setText("登录");
        } else {
            // The saved phone shows until the user-info reply brings a name.
            name.setText((String) SharePreferencesUtils.get("phone", ""));
            new YanzhengPre(this).getUser(UserId);
        }
    }

    @Override
    public void onClick(View v) {
        // Checked first, so no entry opens while logged out.
        if (UserId == null || "".equals(UserId)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Class<?> cls = null;
        switch (v.getId()) {
            case R.id.name:
            // The header name and the account row open the same screen.
            case R.id.wode_zhanghu:
                cls = MyAccountActivity.class;
                break;
            case R.id.wode_xinxi:
                cls = MyxinxiActivity.class;
                break;
            case R.id.wode_gg:
                cls = MyggActivity.class;
                break;
            case R.id.wode_shoucang:
                cls = MyShoucangActivity.class;
                break;
            case R.id.wode_shangpin:
                cls = MyShangpinActivity.class;
                break;
            case R.id.wode_duihuanquan:
                cls = DuihuanquanActivity.class;
                break;
            case R.id.wode_ruzhu:
                cls = RuzhuActivity.class;
                break;
            case R.id.wode_shezhi:
                cls = MyShezhiActivity.class;
                break;
        }
        // An id outside the switch leaves cls null, so nothing opens.
        if (cls != null) {
            startActivity(new Intent(getActivity(), cls));
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 700:
                UserBean bean = (UserBean) obj;
                // Skips the reply when the view is not bound or the user has logged out since the
                // request was sent.
                if (name != null && bean.getResult() != null && !"".equals(UserId)) {
                    String userName = bean.getResult().getUserName();
                    // An empty or missing user name keeps the phone number shown.
                    if (userName != null && !"".equals(userName)) {
                        name.setText(userName);
                    }
                    // Writes the balance into the home page's static field, which both fragments
                    // share.
                    HomepageFragment.cafeCoin = bean.getResult().getCafeCoin() + "";
                }
                break;
        }
    }
}

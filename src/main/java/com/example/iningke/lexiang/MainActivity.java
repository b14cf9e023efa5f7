/*
 * Switches the bottom tabs between fragment pages in one container and tracks the county code
 * reported by location updates. Checking a radio button maps its id to an index in anniu and calls
 * xianshi. xianshi hides every other added page and adds or shows the chosen one under the tag
 * page plus index, so each page is created once and then kept. xuanze picks the starting tab from
 * the intent, both on creation and when this instance receives a new intent. A location fix with a
 * new code replaces COUNTY and reloads the home page if it already exists.
 */
package com.example.iningke.lexiang;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.fragment.FaggFragment;
import com.example.iningke.lexiang.fragment.FaxinxiFragment;
import com.example.iningke.lexiang.fragment.FenleiFragment;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.fragment.WodeFragment;
import com.example.iningke.lexiang.utils.dingwei.Dingwei_public;

/**
 * 主页面：底部六个按钮切换 首页、获取、发广告、便民、发信息、我的；extra mark 为打开时的页（默认 0）。
 * 定位到的县区代码放在 COUNTY，各列表按它取本县的数据。
 */
public class MainActivity extends LexiangActivity implements AMapLocationListener {

    /**
     * 定位到的县区代码（AMapLocation.getAdCode()），未定位时为空
     */
    public static String COUNTY = "";

    RadioGroup radioGroup;
    /**
     * Order matters here: the position of an id in this array is the page index used by
     * chuangjian, by the page tags and by the mark extra.
     */
    int[] anniu = {R.id.rb_shouye, R.id.rb_huoqu, R.id.rb_fagg, R.id.rb_bianmin, R.id.rb_faxinxi, R.id.rb_wode};
    /**
     * 当前显示的页
     */
    int dangqian = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.main_tabs);
    }

    @Override
    public void initData() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not in anniu, such as -1 after the check is cleared, match nothing and show
                // no page.
                for (int i = 0; i < anniu.length; i++) {
                    if (anniu[i] == checkedId) {
                        xianshi(i);
                    }
                }
            }
        });
        // Must run after the listener is set, because selecting the start tab relies on that
        // listener to show the page.
        xuanze(getIntent());
        //启动定位
        new Dingwei_public().initLocation(getApplicationContext(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads see the new
        // mark.
        setIntent(intent);
        xuanze(intent);
    }

    /**
     * 按 extra mark 选中页
     */
    private void xuanze(Intent intent) {
        // A missing or out-of-range mark falls back to 0; for example, mark 7 or -1 opens page 0.
        int mark = intent == null ? 0 : intent.getIntExtra("mark", 0);
        if (mark < 0 || mark >= anniu.length) {
            mark = 0;
        }
        RadioButton rb = (RadioButton) findViewById(anniu[mark]);
        // setChecked on a button that is already checked fires no change event, so the page is
        // shown directly here. Otherwise the listener shows it.
        if (rb.isChecked()) {
            xianshi(mark);
        } else {
            rb.setChecked(true);
        }
    }

    private Fragment chuangjian(int index) {
        switch (index) {
            case 1:
                return FenleiFragment.newInstance(FenleiFragment.GUANGGAO);
            case 2:
                return new FaggFragment();
            case 3:
                return FenleiFragment.newInstance(FenleiFragment.BIANMIN);
            case 4:
                return new FaxinxiFragment();
            case 5:
                return new WodeFragment();
            default:
                return new HomepageFragment();
        }
    }

    /**
     * 显示第 index 页，其余已加入的页隐藏；页在第一次显示时创建
     */
    private void xianshi(int index) {
        // Selecting the page already shown does nothing, so a new intent with the same mark starts
        // no transaction.
        if (index == dangqian) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < anniu.length; i++) {
            // Pages are found by tag, so pages the fragment manager restores after recreation are
            // found again instead of being added twice.
            Fragment f = fm.findFragmentByTag("page" + i);
            if (f != null && i != index) {
                ft.hide(f);
            }
        }
        Fragment f = fm.findFragmentByTag("page" + index);
        if (f == null) {
            ft.add(R.id.main_content, chuangjian(index), "page" + index);
        } else {
            ft.show(f);
        }
        // commitAllowingStateLoss lets the switch happen even after state has been saved, for
        // example from onNewIntent; such a switch may be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        dangqian = index;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                String adCode = amapLocation.getAdCode();
                // Only a non-null code that differs from the current one causes a reload; repeated
                // fixes in the same county do nothing.
                if (adCode != null && !adCode.equals(COUNTY)) {
                    COUNTY = adCode;
                    // 首页已建好时按新县区重新加载
                    Fragment f = getSupportFragmentManager().findFragmentByTag("page0");
                    // instanceof is also false when no home page has been added yet, so no reload
                    // is attempted before the page exists.
                    if (f instanceof HomepageFragment) {
                        ((HomepageFragment) f).jiazai();
                    }
                }
            } else {
                // Failed fixes are only logged, and COUNTY keeps its previous value.
                Log.i("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode());
            }
        }
    }
}

/*
 * Lists the user's goods in pages, with pull-to-refresh at both ends, and verifies a code that is
 * either typed into a dialog or passed in as the "resu" extra. Requests go through YanzhengPre and
 * come back in success by code: 23 is a list page and 26 a verification result. The fields shangti
 * and pageSize tie the calls together. The first load, a pull-down and a successful verification
 * each ask for page 1 and so replace the list. A pull-up asks for the next page only when the last
 * page was full.
 */
package com.example.iningke.lexiang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.JiludhAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.ErweimaBean;
import com.example.iningke.lexiang.bean.MysplistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.utils.zxing.android.CaptureActivity;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.JiludhVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyShangpinActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    scrollviewListview mListView2;
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    YanzhengPre yanzhengPre;
    /**
     * Holds every item loaded so far across pages, and is handed whole to a new adapter on each
     * list reply.
     */
    List<JiludhVo> jiludhVos = new ArrayList<>();
    PullToRefreshScrollView pullto;
    String resu = "";
    ImageView saomiao;
    /**
     * shangti is the number of the list page last requested (set back to 1 whenever page 1 is
     * requested). pageSize is the item count of the last list response.
     */
    int shangti = 1;
    int pageSize = 0;
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的商品");
        // shangti already starts at 1, so the reply to this first request replaces the list.
        yanzhengPre.MyspList(UserId, "1");
        showDialog(null);
        mListView2.setDivider(null);
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity without finishing this screen.
                Intent intent = new Intent(MyShangpinActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        saomiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shouDiolog();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            // A non-null "resu" extra is sent for verification at once, and the static
            // CaptureActivity.resu is set back to null.
            resu = intent.getStringExtra("resu");
            if (resu != null) {
                yanzhengPre.Erweima(UserId, resu);
                showDialog(null);
                CaptureActivity.resu = null;
            }
        }
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        // BOTH turns on pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);


    }

    @Override
    public void initView() {
        mListView2 = (scrollviewListview) findViewById(R.id.swListview2);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
        saomiao = (ImageView) findViewById(R.id.saomiao);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_myshangpin;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    /**
     * dip转换px.像素
     */
    private int dp2px(int dp) {
        // For example, 10 dp at density 2.0 gives 20 px, and the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());//参数(int)单位，当前的数值，显示
    }
    //验证码
    public void shouDiolog() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_yanzheng, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ImageView guanbi = (ImageView) layout.findViewById(R.id.guanbi);
        final EditText yanzhengma = (EditText) layout.findViewById(R.id.yanzhengma);
        TextView yanzheng_btn = (TextView) layout.findViewById(R.id.yanzheng_btn);
        TextView zxing = (TextView) layout.findViewById(R.id.zxing);
        yanzheng_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String yanzhengmas = yanzhengma.getText().toString();
                // An empty code only raises a toast. Otherwise the code is sent with the loading
                // dialog shown, and this dialog stays open until guanbi closes it.
                if ("".equals(yanzhengmas)) {
                    UIUtils.showToastSafe("验证码不能为空");
                } else {
                    yanzhengPre.Erweima(UserId, yanzhengmas);
                    showDialog(null);

                }
            }
        });
        zxing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scanner while this dialog stays open behind it.
                Intent intent = new Intent(MyShangpinActivity.this, CaptureActivity.class);
                startActivity(intent);
            }
        });


        guanbi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public void success(Object obj, int requestCode) {

        switch (requestCode) {
            case 23:
                // The page-1 response replaces what is shown; a later page is appended to it.
                if (shangti == 1) {
                    jiludhVos.clear();
                }
                MysplistBean bean = (MysplistBean) obj;
                // Each goods item becomes a JiludhVo of getImg1, goods name, price and
                // getValidateNum, with the last two turned into text by concatenation.
                for (int i = 0; i < bean.getResult().size(); i++) {
                    jiludhVos.add(new JiludhVo(bean.getResult().get(i).getImg1(), bean.getResult().get(i).getGoodsName(), bean.getResult().get(i).getPrice() + "", bean.getResult().get(i).getValidateNum() + ""));
                }
                pageSize = bean.getResult().size();
                // A new adapter over the whole accumulated list is set on every reply. The 2 is
                // passed to JiludhAdapter as given.
                mListView2.setAdapter(new JiludhAdapter(getApplicationContext(), jiludhVos, 2));
                mListView2.deferNotifyDataSetChanged();
                // Ends the pull animation whichever direction started it.
                pullto.onRefreshComplete();
                break;

            case 26:
                ErweimaBean bean2 = (ErweimaBean) obj;
                // Only a successful verification reloads the list. shangti is reset first so that
                // the page-1 reply clears the old items.
                if (bean2.isSuccess()) {
                    UIUtils.showToastSafe("验证成功");
                    shangti = 1;
                    yanzhengPre.MyspList(UserId, "1");
                    showDialog(null);
                } else {
                    UIUtils.showToastSafe("验证失败,兑换券不存在或已经过期");
                }
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Stops the pull animation on failure too, so the view is not left in its refreshing
        // state.
        pullto.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting to page 1 makes the reply clear and replace the list.
        shangti = 1;
        yanzhengPre.MyspList(UserId, "1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A last response with fewer than 10 items (the page size asked for) means there is nothing
        // more to load. For example, 9 items stops here, while 10 items advances shangti and
        // requests that page.
        if (pageSize < 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            showDialog(null);
            yanzhengPre.MyspList(UserId, "" + ++shangti);

        }
    }
}

/*
 * Shows the user's favourites under two radio tabs, sc_xinxi and sc_gg, in a list inside a
 * pull-to-refresh scroll view, loading them page by page through YanzhengPre. initData requests
 * the first xinxi page, builds one adapter per tab over that tab's row list, and routes pulls to
 * onPullDownToRefresh and onPullUpToRefresh. Selecting a tab or pulling down resets that tab's
 * counter and asks for page 1, while pulling up asks for the next page unless the last result was
 * short. Results come back through success by request code and failures through onFaild. A row
 * click opens a detail screen for the Uid at the clicked position.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.HomeListAdapter;
import com.example.iningke.lexiang.adapter.HuoquAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.MyshoucangggBean;
import com.example.iningke.lexiang.bean.MyshoucangxinxiBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Two favourite tabs share one list view and one Uid list; each result swaps in its own adapter
 * and rebuilds Uid (page 1) or extends it (a later page).
 */
public class MyShoucangActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.sc_rg)
    RadioGroup sc_rg;
    @Bind(R.id.listview)
    scrollviewListview listView;
    @Bind(R.id.sc_xinxi)
    RadioButton sc_xinxi;
    @Bind(R.id.sc_gg)
    RadioButton sc_gg;
    @Bind(R.id.pullto)
    PullToRefreshScrollView pullto;
    HomeListAdapter adapter;
    HuoquAdapter adapter2;
    /**
     * Kept in step with the row list on screen, position for position: item clicks read
     * Uid.get(position), so every add and clear of rows must be matched here.
     */
    List<String> Uid = new ArrayList<>();
    /**
     * Both adapters are built once over these two lists, so success edits the lists in place
     * instead of replacing them.
     */
    List<HomeListVo> homeListVos = new ArrayList<>();
    List<HuoquListVo> huoquListVos = new ArrayList<>();
    YanzhengPre yanzhengPre;
    /**
     * Per-tab number of the list page last requested; both start at 1 and go back to 1 whenever
     * that tab's page 1 is requested.
     */
    int shangti1 = 1;
    int shangti2 = 1;
    /**
     * Row count of the last result per tab; under 10 (the page size asked for) is treated as no further pages.
     */
    int pageSize1 = 0;
    int pageSize2 = 0;
    /**
     * Read once at construction with an empty-string default, and sent with every favourites
     * request.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public int setLayoutId() {
        return R.layout.activity_myshoucang;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的收藏");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sc_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sc_xinxi:
                        // The counter is reset before the request so the arriving result clears
                        // the rows instead of appending to them.
                        shangti1 = 1;
                        yanzhengPre.myShoucang_xinxi(UserId, "1");
                        break;
                    case R.id.sc_gg:
                        shangti2 = 1;
                        yanzhengPre.myShoucang_gg(UserId, "1");
                        break;
                }
            }
        });
        yanzhengPre = new YanzhengPre(this);
        // The xinxi tab is the one loaded at start, matching the adapter that is first set on the
        // list view a few steps below.
        yanzhengPre.myShoucang_xinxi(UserId, "1");
        showDialog(null);
        adapter = new HomeListAdapter(getApplicationContext(), homeListVos, 1);
        int displayWidth = UIUtils.getDisplayWidth(this);
        adapter2 = new HuoquAdapter(getApplicationContext(), huoquListVos, displayWidth);
        listView.setAdapter(adapter);
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        // BOTH turns on pull-down and pull-up, and setOnRefreshListener(this) sends them to the
        // two methods at the end of this class.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The detail screen follows the checked tab, and the uid comes from the shared Uid
                // list at the clicked position; with neither tab checked a click does nothing.
                if (sc_xinxi.isChecked()) {
                    Intent i = new Intent(MyShoucangActivity.this, BianminXqActivity.class);
                    i.putExtra("uid", Uid.get(position));
                    startActivity(i);
                } else if (sc_gg.isChecked()) {
                    Intent i = new Intent(MyShoucangActivity.this, HuoquXqActivity.class);
                    i.putExtra("uid", Uid.get(position));
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            // Code 33 is the xinxi result. Page 1 replaces the rows and Uid; a later page is
            // appended to both.
            case 33:
                if (shangti1 == 1) {
                    homeListVos.clear();
                    Uid.clear();
                }
                MyshoucangxinxiBean myshoucangxinxiBean = (MyshoucangxinxiBean) obj;
                for (int j = 0; j < myshoucangxinxiBean.getResult().size(); j++) {
                    homeListVos.add(new HomeListVo("" + myshoucangxinxiBean.getResult().get(j).getImagePath(),
                            myshoucangxinxiBean.getResult().get(j).getTitle() + "",
                            myshoucangxinxiBean.getResult().get(j).getContent()
                            , myshoucangxinxiBean.getResult().get(j).getAddTime()
                    ));
                    Uid.add(myshoucangxinxiBean.getResult().get(j).getUid() + "");
                }
                // Feeds the pull-up check: for example 8 rows is under 10, so the next pull-up
                // only shows the no-more toast.
                pageSize1 = myshoucangxinxiBean.getResult().size();
                // setAdapter is called again because the other tab may have left adapter2 on the
                // list view.
                listView.setAdapter(adapter);
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
            // Code 38 does the same for the sc_gg tab, using shangti2, huoquListVos, pageSize2 and
            // adapter2.
            case 38:
                if (shangti2 == 1) {
                    huoquListVos.clear();
                    Uid.clear();
                }
                MyshoucangggBean myshoucangggBean = (MyshoucangggBean) obj;
                for (int j = 0; j < myshoucangggBean.getResult().size(); j++) {
                    // Each row keeps the uid as text together with the image path.
                    huoquListVos.add(new HuoquListVo("" + myshoucangggBean.getResult().get(j).getUid(),
                            myshoucangggBean.getResult().get(j).getImagePath()
                    ));
                    Uid.add(myshoucangggBean.getResult().get(j).getUid() + "");
                }
                pageSize2 = myshoucangggBean.getResult().size();
                listView.setAdapter(adapter2);
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
        }
        // Reached for every request code, so the dialog closes even for results that neither case
        // handles.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Ending the refresh here keeps the pull view from staying in its refreshing state after
        // an error.
        pullto.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Only the checked tab is reloaded, and its counter goes back to 1 so the result replaces
        // that tab's rows.
        if (sc_xinxi.isChecked()) {
            shangti1 = 1;
            yanzhengPre.myShoucang_xinxi(UserId, "1");
        } else if (sc_gg.isChecked()) {
            shangti2 = 1;
            yanzhengPre.myShoucang_gg(UserId, "1");
        }
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        if (sc_xinxi.isChecked()) {
            if (pageSize1 < 10) {
                UIUtils.showToastSafe("已经没有更多数据了");
                pullto.onRefreshComplete();
            } else {
                showDialog(null);
                // Example: with a last xinxi result of 10 rows and shangti1 at 2, this sends page
                // "3" and leaves shangti1 at 3. The counter moves before the reply, and onFaild
                // does not move it back.
                yanzhengPre.myShoucang_xinxi(UserId, ++shangti1 + "");
            }
        } else if (sc_gg.isChecked()) {
            if (pageSize2 < 10) {
                UIUtils.showToastSafe("已经没有更多数据了");
                pullto.onRefreshComplete();
            } else {
                showDialog(null);
                yanzhengPre.myShoucang_gg(UserId, ++shangti2 + "");
            }
        }
    }
}

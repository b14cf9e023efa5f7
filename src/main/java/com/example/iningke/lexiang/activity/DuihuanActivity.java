/*
 * Shows a paged grid of exchange items, with pull-down refresh, pull-up paging and a coin balance.
 * initView finds the views and creates the YanzhengPre that sends list requests, so it must run
 * before initData, which wires the listeners and requests page 1. Responses come back through
 * success with request code 20. There, shangti decides whether the shared duihuanVoList is
 * replaced or extended, and pageSize records the count for the next pull-up. A grid tap opens
 * DuihuanXqActivity with the item's uid, and the record link needs a stored uid.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.DuihuanAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DuihuanlistBean;
import com.example.iningke.lexiang.bean.LijiduihuanBean;
import com.example.iningke.lexiang.fragment.HomepageFragment;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewGridview;
import com.example.iningke.lexiang.vo.DuihuanVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DuihuanActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    YanzhengPre yanzhengPre;
    ImageView fanhui;
    scrollviewGridview gridView;
    TextView jilu;

    @Bind(R.id.cofeCoin)
    TextView cofeCoin;
    PullToRefreshScrollView pullto;

    /**
     * Backs the grid adapter. success clears or appends to this same list, and item clicks index
     * into it, so positions match the adapter.
     */
    List<DuihuanVo> duihuanVoList = new ArrayList<>();
    DuihuanAdapter adapter;

    /**
     * Number of the list page last requested. Pull-up advances it and asks for that page; every
     * request for page 1 sets it back to 1.
     */
    int shangti=1;
    /**
     * Item count of the last list response. Pull-up treats fewer than 10 (the page size asked for) as the final page.
     */
    int pageSize=0;

    /**
     * Read once when the activity object is built, so this instance does not see a uid stored
     * later. An empty string means no user.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        adapter = new DuihuanAdapter(this, duihuanVoList);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // shangti is still 1 here, so the first response replaces the list.
        yanzhengPre.getDuihuanList("1");
        showDialog(null);

        getIntent();

        // With a stored uid the balance comes from the static HomepageFragment.cafeCoin, so it
        // shows whatever that field held when this screen opened.
        if (!"".equals(UserId) && UserId != null) {
            cofeCoin.setText(HomepageFragment.cafeCoin);
        } else {
            cofeCoin.setText("未登录");
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(DuihuanActivity.this, DuihuanXqActivity.class);
                // Passes the tapped item's uid under the key "uid", which DuihuanXqActivity reads
                // to load its detail.
                intent1.putExtra("uid",duihuanVoList.get(position).getUid());
                startActivity(intent1);
            }
        });

        jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen opens only for a stored uid; otherwise a toast is shown and
                // nothing starts.
                if (!"".equals(UserId)&& UserId!=null){
                    Intent intent1 = new Intent(DuihuanActivity.this,JiludhActivity.class);
                    startActivity(intent1);
                }else {
                    UIUtils.showToastSafe("你尚未登录");
                }

            }
        });

        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");

        // BOTH enables pull-down and pull-up. With this activity as the listener, they call
        // onPullDownToRefresh and onPullUpToRefresh.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
    }

    @Override
    public void initView() {
        fanhui = (ImageView) findViewById(R.id.fanhui);
        gridView = (scrollviewGridview) findViewById(R.id.gridview);
        jilu = (TextView) findViewById(R.id.jilu);
        // Created here, before initData, which sends the first request through it.
        yanzhengPre = new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_duihuan;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        // dismissDialog after the switch runs for every request code, closing the dialog that each
        // request opened.
        switch (requestCode) {
            case 40:
                LijiduihuanBean bean = (LijiduihuanBean) obj;
                break;

            case 20:
                // The page-1 response replaces the shown items; a later page is appended to them.
                if (shangti == 1) {
                    duihuanVoList.clear();
                }
                DuihuanlistBean duihuanlistBean = (DuihuanlistBean) obj;
                // Each result item becomes a DuihuanVo of image, goods name, price as text and
                // uid.
                for (int i = 0; i < duihuanlistBean.getResult().size(); i++) {
                    duihuanVoList.add(new DuihuanVo(duihuanlistBean.getResult().get(i).getImg1(), duihuanlistBean.getResult().get(i).getGoodsName(), duihuanlistBean.getResult().get(i).getPrice()+"",
                            duihuanlistBean.getResult().get(i).getUid()));
                }

                // Only the newest page's size is kept. For example, pages of 10 then 4 leave 4, so
                // the next pull-up stops.
                pageSize=duihuanlistBean.getResult().size();

                // The same adapter and list are set again on each response, then the grid is told
                // its data changed.
                gridView.setAdapter(adapter);
                gridView.deferNotifyDataSetChanged();

                // Ends the pull indicator, whether this response came from the first load, a
                // pull-down or a pull-up.
                pullto.onRefreshComplete();
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // Also closes the loading dialog and the pull indicator on failure, so they do not stay up
        // after an error.
        dismissDialog();
        pullto.onRefreshComplete();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reset before the request, so the response is treated as page 1 and clears the old items.
        shangti=1;
        yanzhengPre.getDuihuanList("1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // For example, a last response of 9 items ends paging with a toast, while a full page of 10
        // sends the next request.
        if (pageSize<10){
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        }else {
            showDialog(null);
            // Pre-increment: from shangti 1 this stores 2 and requests page "2", and success then
            // appends the result.
            yanzhengPre.getDuihuanList(++shangti+"");
        }
    }
}

/*
 * Shows the signed-in user's own posted items in a list inside a pull-to-refresh scroll view,
 * treating any page of fewer than ten rows as the last one. The first page is requested in
 * initData, pulling up asks for the next page, and pulling down goes back to page 1. Every request
 * goes through YanzhengPre, and its answer comes back in success with request code 15 or in
 * onFaild. homeListVos and Uid are filled side by side, so the row shown at a position and the id
 * opened on a click share that index.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyxinxiAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.MyxinxilistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信息：自己发布的便民信息及审核状态，上下拉刷新，点一行进入详情修改
 */
public class MyxinxiActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    View btnBack;
    TextView titleTv;
    scrollviewListview listView;
    PullToRefreshScrollView pullto;
    YanzhengPre yanzhengPre;
    /**
     * Row data for the adapter and the matching item ids, kept in the same order so index i in one
     * matches index i in the other; both are cleared only when a page-1 answer arrives.
     */
    List<HomeListVo> homeListVos = new ArrayList<>();
    List<String> Uid = new ArrayList<>();
    /**
     * 最近一次请求的页码（重新请求第 1 页时回到 1）；pageSize 为上次结果的条数
     */
    int shangti = 1;
    /**
     * Starts at 0, so a pull-up before any answer arrives shows the no-more-data toast.
     */
    int pageSize = 0;

    /**
     * Read once when the activity instance is created, with "" passed as the fallback value.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public int setLayoutId() {
        return R.layout.activity_myxinxi;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btnBack);
        titleTv = (TextView) findViewById(R.id.titleTv);
        listView = (scrollviewListview) findViewById(R.id.listview);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的信息");
        // Requests page 1; shangti already holds 1 from its initializer, so success clears both
        // lists before adding rows.
        yanzhengPre.getMyxinxilist(UserId, "1");
        showDialog(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyxinxiActivity.this, MyxinxixqActivity.class);
                // position indexes Uid directly, which works because Uid and homeListVos grow
                // together and the adapter is built from homeListVos.
                intent.putExtra("uid", Uid.get(position));
                startActivity(intent);
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        // BOTH turns on pull-down (reload page 1) and pull-up (next page), which reach the two
        // OnRefreshListener2 callbacks below.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 15:
                // Only a page-1 answer replaces the lists, and later pages append to them; after
                // page 1 with 10 rows and page 2 with 4 rows, the lists hold 14 entries.
                if (shangti == 1) {
                    homeListVos.clear();
                    Uid.clear();
                }
                MyxinxilistBean bean = (MyxinxilistBean) obj;
                for (int i = 0; i < bean.getResult().size(); i++) {
                    MyxinxilistBean.ResultBean item = bean.getResult().get(i);
                    // The empty-string prefix turns the int state into text, and a null imagePath
                    // becomes the string "null".
                    homeListVos.add(new HomeListVo("" + item.getImagePath(), item.getTitle(), item.getContent(), item.getAddTime(), "" + item.getState()));
                    Uid.add("" + item.getUid());
                }
                // Remembers this page's row count for the end-of-data check in onPullUpToRefresh.
                pageSize = bean.getResult().size();
                // A new adapter is set on every answer, so the whole list is rebound from
                // homeListVos.
                listView.setAdapter(new MyxinxiAdapter(this, homeListVos));
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
        }
        // Runs for every request code, including codes this screen does not handle.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Stops the pull animation so the view can be pulled again after a failed request.
        pullto.onRefreshComplete();
        Log.i("post", "失败了" + ex);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        showDialog(null);
        // Setting the page back to 1 makes success clear both lists before it adds the fresh rows.
        shangti = 1;
        yanzhengPre.getMyxinxilist(UserId, "1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A short page means the end has been reached: with pageSize 7 the toast shows and the
        // pull stops, while with pageSize 10 page shangti+1 is requested.
        if (pageSize < 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            showDialog(null);
            // The pre-increment moves page 1 to 2 before the string is built, so the request asks
            // for the next page.
            yanzhengPre.getMyxinxilist(UserId, ++shangti + "");
        }
    }
}

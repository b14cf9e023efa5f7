/*
 * Lists the user's exchange records in a swipe-to-delete list inside a pull-to-refresh scroll
 * view, paging with the shangti counter. Pulling down, or deleting a record, reloads page 1, and
 * that reply clears the rows before adding new ones. Pulling up asks for the next page only when
 * the last page returned at least ten items. Three parallel lists hold, for each row, its display
 * data, the record id used for deletion and the goods id used to open the detail screen. initView
 * must run before initData, because it creates yanzhengPre and the views initData uses.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.JiludhAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DeletedingdanBean;
import com.example.iningke.lexiang.bean.DuihuanjiluBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.JiludhVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class JiludhActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    SwipeMenuListView mListView2;
    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    YanzhengPre yanzhengPre;
    List<JiludhVo> jiludhVos = new ArrayList<>();
    /**
     * Indexed by row position, in step with jiludhVos and goodId, so all three lists are cleared
     * and appended together.
     */
    List<String> dingdanId = new ArrayList<>();
    List<String> goodId = new ArrayList<>();
    PullToRefreshScrollView pullto;
    /**
     * Page number of the latest request. When it is 1, the next exchange reply replaces the rows
     * instead of appending to them.
     */
    int shangti = 1;
    /**
     * Item count of the most recent page. onPullUpToRefresh reads it to decide whether another
     * page may exist.
     */
    int pageSize = 0;
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        yanzhengPre.getDuihuanjilu(UserId, "0", "1");
        showDialog(null);
        titleTv.setText("兑换记录");
        mListView2.setDivider(null);
        btnBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        // BOTH turns on pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh below.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // delete item; nearly zero width when opened with "nodel"
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // The intent extra is read each time a menu is created. Without the nodel value
                // the button is 90 dp wide, which dp2px turns into 180 px at density 2.
                String nodel = getIntent().getStringExtra("nodel");
                Log.i("post", nodel + "我是从哪里来的");
                if ("nodel".equals(nodel)) {
                    deleteItem.setWidth(dp2px(1));
                } else {
                    deleteItem.setWidth(dp2px(90));

                }
                deleteItem.setIcon(R.mipmap.shanchu);
                menu.addMenuItem(deleteItem);
            }
        };
        mListView2.setMenuCreator(creator);
        mListView2.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {


                // Deletes by the record id at the swiped row's position. The rows are rebuilt only
                // when the delete reply arrives.
                yanzhengPre.DeleteDingdan(UserId, dingdanId.get(position));
                showDialog(null);
                return false;
            }


        });

        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the row's goods id and finishes this activity, so
                // the list is not left underneath it.
                Intent intent = new Intent(JiludhActivity.this, DuihuanXqActivity.class);
                intent.putExtra("uid", goodId.get(position));
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void initView() {
        mListView2 = (SwipeMenuListView) findViewById(R.id.swListview2);
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        yanzhengPre = new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_jiludh;
    }

    @Override
    public View setLayoutView() {
        return null;
    }


    /**
     * Converts dp to pixels for the current display metrics; the cast to int truncates any
     * fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void success(Object result, int requestCode) {
        switch (requestCode) {
            case 50:
                DuihuanjiluBean tg = (DuihuanjiluBean) result;
                // Page 1 clears all three lists; later pages append to the rows already loaded.
                if (shangti == 1) {
                    jiludhVos.clear();
                    dingdanId.clear();
                    goodId.clear();
                }
                for (int i = 0; i < tg.getResult().size(); i++) {
                    jiludhVos.add(new JiludhVo(tg.getResult().get(i).getGoodsImg(),
                            tg.getResult().get(i).getGoodsName(),
                            "" + tg.getResult().get(i).getCafeCoin(),
                            tg.getResult().get(i).getAddTime()));
                    dingdanId.add("" + tg.getResult().get(i).getUid());
                    goodId.add("" + tg.getResult().get(i).getGoodsUid());

                }
                // Remembers this page's size. Ten or more items let the next pull-up request
                // another page.
                pageSize = tg.getResult().size();
                // A new adapter over the accumulated rows is set on every reply, which redraws the
                // list from scratch.
                mListView2.setAdapter(new JiludhAdapter(getApplicationContext(), jiludhVos, 1));
                mListView2.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                UIUtils.showToastSafe("刷新成功");
                break;
            case 22:
                DeletedingdanBean deletedingdanBean = (DeletedingdanBean) result;
                UIUtils.showToastSafe("已删除");

                // After a delete the list reloads from page 1, so row positions line up again with
                // dingdanId and goodId.
                shangti = 1;
                yanzhengPre.getDuihuanjilu(UserId, "0", "1");
                showDialog(null);


                break;

        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Ends the pull animation on failure too, so the refresh header does not stay open.
        pullto.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // Resets to page 1 so the reply clears the lists before adding rows.
        shangti = 1;
        yanzhengPre.getDuihuanjilu(UserId, "0", "1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Fewer than ten items on the last page means there is no next page. For example, 7 items
        // stops here, while 10 items raises shangti from 1 to 2 and requests page "2". The
        // pre-increment keeps the counter and the requested page equal.
        if (pageSize < 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            showDialog(null);
            yanzhengPre.getDuihuanjilu(UserId, "0", ++shangti + "");
        }

    }
}

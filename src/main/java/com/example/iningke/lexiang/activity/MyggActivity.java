/*
 * Lists the user's own ads in a swipe-menu list inside a pull-to-refresh scroll view, paged
 * through YanzhengPre with shangti as the page counter. initView pulls the title bar's views out
 * of the bound layout_title and finds the pull view on the activity. initData then requests page
 * 1, wires the back and edit buttons to MainActivity, and gives each row a one-item swipe menu
 * that deletes that ad. success handles both list and delete results, and after a delete it resets
 * the counter and reloads page 1. Pull-down reloads page 1, and pull-up fetches the next page only
 * after a full page.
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

import butterknife.Bind;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyggAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DeleteggBean;
import com.example.iningke.lexiang.bean.MyggListBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.vo.MyggVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MyggActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.swListview2)
    SwipeMenuListView listView;
    /**
     * These are not bound by ButterKnife; initView looks them up and initData uses them, so
     * initView has to run first.
     */
    ImageView btnBack,bianji;
    TextView titleTv;
    PullToRefreshScrollView pullto;
    YanzhengPre yanzhengPre;
    List<MyggVo> myggVos=new ArrayList<>();
    /**
     * Number of the list page last requested, starting at 1 and set back to 1 whenever page 1 is
     * requested; pageSize is the row count of the last list result.
     */
    int shangti=1;
    int pageSize=0;

    /**
     * Read once when the activity object is constructed, with an empty-string default.
     */
    String UserId= (String) SharePreferencesUtils.get("uid","");
    @Override
    public int setLayoutId() {
        return R.layout.activity_mygg;
    }

    @Override
    public void initView() {
        bianji= (ImageView) layout_title.findViewById(R.id.bianji);
        btnBack= (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv= (TextView) layout_title.findViewById(R.id.titleTv);
        // Unlike the three title views, the pull view is looked up in the whole activity layout,
        // not inside layout_title.
        pullto= (PullToRefreshScrollView) findViewById(R.id.pullto);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("我的广告");
        yanzhengPre=new YanzhengPre(this);
        yanzhengPre.MyggList(UserId,"1");
        showDialog(null);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(MainActivity.class,null);
            }
        });
        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(MyggActivity.this,MainActivity.class);
                i.putExtra("mark",2);
                startActivity(i);
            }
        });
        listView.setDivider(null);
        // Every row gets the same single delete item, so 0 is the only index onMenuItemClick can
        // receive.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item3 = new SwipeMenuItem(
                        getApplicationContext());
                // The width is in pixels from dp2px, for example 180 px on a screen of density
                // 2.0.
                item3.setWidth(dp2px(90));
                item3.setIcon(R.mipmap.shanchu);
                menu.addMenuItem(item3);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i=new Intent(MyggActivity.this,HuoquXqActivity.class);
                // The row's uid is read from myggVos, the same list the current adapter was built
                // over, so positions match.
                i.putExtra("uid",""+myggVos.get(position).getUid());
                startActivity(i);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index){
                    case 0:
                        // Deletes the ad whose uid sits at the swiped position; the list is
                        // reloaded when the delete result arrives in success under code 32.
                        yanzhengPre.Deletegg(UserId,""+myggVos.get(position).getUid());
                        showDialog(null);
                        break;
                }
                return false;
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
    }

    @Override
    public View setLayoutView() {
        return null;
    }
    /**
     * Converts dp to pixels using the screen density; for example 90 dp at density 1.5 gives 135
     * px, and any fraction is dropped by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            // Code 25 is the list result. Page 1 replaces the rows, a later page is appended to
            // them; a new adapter is built each time.
            case 25:
                if (shangti == 1) {
                    myggVos.clear();
                }
                MyggListBean myggListBean= (MyggListBean) obj;
                for (int i=0;i<myggListBean.getResult().size();i++){
                    myggVos.add(new MyggVo(myggListBean.getResult().get(i).getUid(),""+myggListBean.getResult().get(i).getImageUrl(),
                            ""+myggListBean.getResult().get(i).getBrowseNum()));
                }
                pageSize=myggListBean.getResult().size();
                int displayWidth= UIUtils.getDisplayWidth(this);
                listView.setAdapter(new MyggAdapter(getApplicationContext(),myggVos,displayWidth));
                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;
            case 32:
                DeleteggBean deleteggBean= (DeleteggBean) obj;
                // Going back to page 1 after a delete replaces all rows and drops any later pages
                // that had been appended.
                shangti=1;
                yanzhengPre.MyggList(UserId,"1");
                break;
        }
        // Runs for every request code, including 32 and codes that neither case handles.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Ending the refresh keeps the pull view from staying in its refreshing state; the error
        // is then logged under the tag post.
        pullto.onRefreshComplete();
        Log.i("post","失败了"+ex);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Resetting the counter makes the result replace myggVos instead of appending to it.
        shangti=1;
        yanzhengPre.MyggList(UserId,"1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Fewer than 10 rows (the page size asked for) in the last result means no more pages;
        // otherwise the counter moves on and that page is requested.
        if (pageSize < 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            showDialog(null);
            // Pre-increment: with shangti at 1 the request asks for page "2", and shangti is
            // already 2 before any reply.
            yanzhengPre.MyggList(UserId,++shangti+"");
        }
    }
}

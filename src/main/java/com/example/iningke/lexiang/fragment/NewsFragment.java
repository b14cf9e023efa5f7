/*
 * Shows one tab of a paged image list with pull-down refresh and pull-up loading. newInstance puts
 * the tab's arguments in a Bundle, and initData reads them, requests page 1 and wires the
 * pull-to-refresh view and the row clicks. Replies come back in success, where huoquListVos is
 * rebuilt or extended and bound to a new HuoquAdapter. shangti holds the current page and pageSize
 * the size of the last reply, which decides whether a pull-up asks for more.
 */
package com.example.iningke.lexiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.adapter.HuoquAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends LexiangFragment
        implements PullToRefreshBase.OnRefreshListener2<ScrollView> {


    private static final String ARG_POSITION = "position";


    scrollviewListview listView;


    YanzhengPre yanzhengPre;

    private String id;

    /**
     * id and ids are stored under their own keys; an id of "0" later makes the list requests use
     * the call without an id.
     */
    public static NewsFragment newInstance(int position, String id, String ids) {
        NewsFragment f = new NewsFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("id", id);
        b.putString("ids", ids);
        f.setArguments(b);
        return f;
    }

    private int position;
    private String ids;


    private Handler mHandler;
    private LayoutInflater inflater;
    private View bannerView;

    private int page = 1;
    PullToRefreshScrollView pullto;

    @Override
    public int setLayoutId() {
        return R.layout.fenlei_view;
    }

    @Override
    public void initView(View view) {
        listView = (scrollviewListview) view.findViewById(R.id.listview);
        yanzhengPre = new YanzhengPre(this);
        pullto = (PullToRefreshScrollView) view.findViewById(R.id.pullto);

    }

    /**
     * Rows in display order; a clicked row's position indexes this list directly to get the uid
     * passed to HuoquXqActivity.
     */
    List<HuoquListVo> huoquListVos = new ArrayList<>();

    /**
     * Page number last requested. Pull-up advances it by one and then sends it.
     */
    int shangti = 1;
    /**
     * Number of items in the latest page reply; it starts at 0, so a pull-up before any reply
     * shows the no-more-data toast.
     */
    int pageSize = 0;

    @Override
    public void initData(View view) {
        showDialog(null);
        // Needs the arguments set by newInstance; getArguments() returns null for a fragment
        // created without them, and this line would throw.
        position = getArguments().getInt(ARG_POSITION);
        id = getArguments().getString("id");
        ids = getArguments().getString("ids");
        shangti = 1;
        Huoqulist();
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        //设置刷新时的提示词句
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        //下拉刷新
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        // BOTH turns on pull-down, handled by onPullDownToRefresh, and pull-up, handled by
        // onPullUpToRefresh.
        pullto.setMode(PullToRefreshScrollView.Mode.BOTH);
        pullto.setOnRefreshListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), HuoquXqActivity.class);
                intent.putExtra("uid",huoquListVos.get(i).getUid());
                startActivity(intent);
            }
        });


    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 60:
                // Page 1 replaces the list; a later page is appended to it.
                if (shangti == 1) {
                    huoquListVos.clear();
                }
                HuoqulistBean huoqulistBean = (HuoqulistBean) obj;
                for (int i = 0; i < huoqulistBean.getResult().size(); i++) {
                    huoquListVos.add(new HuoquListVo(huoqulistBean.getResult().get(i).getUid() + "", huoqulistBean.getResult().get(i).getImageUrl()));

                }
                // Only the size of this reply is kept, not a running total; onPullUpToRefresh
                // compares it with 10.
                pageSize = huoqulistBean.getResult().size();

                int displayWidth = UIUtils.getDisplayWidth(getActivity());
                // A new adapter over the whole list, sized to the screen width, is set on every
                // reply.
                listView.setAdapter(new HuoquAdapter(getActivity(), huoquListVos, displayWidth));

                listView.deferNotifyDataSetChanged();
                pullto.onRefreshComplete();
                break;

        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Completes the indicator so that a failed pull does not stay in its refreshing state;
        // shangti keeps whatever value it had.
        pullto.onRefreshComplete();
        Log.i("post", "失败了" + ex);
    }


    /**
     * Always asks for page "1"; the choice between the two calls depends on id in the same way as
     * in Huoqulist2.
     */
    public void Huoqulist() {
        if ("0".equals(id)) {
            yanzhengPre.getHuoquLists(MainActivity.COUNTY, "1");
        } else {
            yanzhengPre.getHuoquList(MainActivity.COUNTY, id, "1");

        }

    }

    public void Huoqulist2() {
        // Increments before sending, so pages go 2, 3 and on after the first load. Example: with
        // shangti at 1, a pull-up sends "2".
        shangti++;
        if ("0".equals(id)) {
            yanzhengPre.getHuoquLists(MainActivity.COUNTY, shangti + "");
        } else {
            yanzhengPre.getHuoquList(MainActivity.COUNTY, id, shangti + "");

        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        showDialog(null);
        // Resetting shangti to 1 makes success clear the list before it adds the new first page.
        shangti = 1;
        Huoqulist();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A last response with fewer than 10 items (the page size asked for) counts as the final
        // page. The indicator is still completed here so it stops.
        if (pageSize < 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();

        } else {
            showDialog(null);
            Huoqulist2();

        }
    }

}

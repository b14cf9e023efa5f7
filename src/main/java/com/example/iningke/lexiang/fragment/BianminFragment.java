/*
 * Shows one category's list of posts in a pull-to-refresh scroll view and opens a detail screen
 * for a tapped row. newInstance stores position, id and ids in the arguments. initView must run
 * before initData, which uses the presenter and views it sets up to request page 1 and attach the
 * listeners. Replies arrive in success under request code 13, which fills homeListVos and the
 * matching Uid list, then sets a new adapter. Pulling down asks for page 1 again, and pulling up
 * asks for the next page unless the last reply was short.
 */
package com.example.iningke.lexiang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.BianminXqActivity;
import com.example.iningke.lexiang.adapter.HomeListAdapter;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BianminlistBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BianminFragment extends LexiangFragment implements  PullToRefreshBase.OnRefreshListener2<ScrollView> {
    private static final String ARG_POSITION = "position";
    private int position;
    private String id;
    private String ids;
    private int page = 1;
    private View bannerView;
    private LayoutInflater inflater;
    PullToRefreshScrollView pullto;
    ListView listView;
    YanzhengPre yanzhengPre;
    private Handler mHandler;
    /**
     * homeListVos and Uid are filled together in the same order, so a row's position also indexes
     * its uid.
     */
    List<HomeListVo> homeListVos = new ArrayList<HomeListVo>();
    List<String>Uid=new ArrayList<String>();
    /**
     * 1 means the next reply replaces the list instead of extending it.
     */
    int number = 1;
    /**
     * Row count of the last reply; 0 until a reply arrives, so pulling up before then shows the
     * end-of-data toast.
     */
    int pageSize=0;

    public static BianminFragment newInstance(int position, String id, String ids) {
        BianminFragment f = new BianminFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("id",id);
        b.putString("ids",ids);
        f.setArguments(b);
        return f;
    }

    @Override
    public void initData(View view) {
        // Hidden again in success or onFaild.
        showDialog(null);
        position=getArguments().getInt(ARG_POSITION);
        id=getArguments().getString("id");
        ids=getArguments().getString("ids");
        number = 1;
        yanzhengPre.getBianminlist(id, MainActivity.COUNTY,"1");
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        // BOTH turns on pulling down and pulling up, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), BianminXqActivity.class);
                // This position is the tapped row's index, shadowing the field of the same name.
                intent.putExtra("uid",Uid.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(View view) {
        listView=(ListView)view.findViewById(R.id.listview);
        yanzhengPre =new YanzhengPre(this);
        pullto=(PullToRefreshScrollView)view.findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fenlei_view;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            case 13:
                // Page 1 replaces the rows and uids; a later page is added to them.
                if (number == 1) {
                    homeListVos.clear();
                    Uid.clear();
                }
                BianminlistBean bean1=(BianminlistBean) obj;
                for (int i=0;i<bean1.getResult().size();i++){
                    // Joining with "" turns the image path, title and uid into strings, so a
                    // missing value becomes the text "null".
                    homeListVos.add(new HomeListVo(""+bean1.getResult().get(i).getImagePath(),""+bean1.getResult().get(i).getTitle(),bean1.getResult().get(i).getContent(),bean1.getResult().get(i).getAddTime()));
                    Uid.add(""+bean1.getResult().get(i).getUid());
                }
                // Read by onPullUpToRefresh to decide whether more pages exist.
                pageSize=bean1.getResult().size();
                // A new adapter over the whole list is set on every reply, so the rows are rebuilt
                // from the first one.
                listView.setAdapter(new HomeListAdapter(getActivity(), homeListVos,0));
                listView.deferNotifyDataSetChanged();
                // Ends the refresh animation whichever pull direction started the request.
                pullto.onRefreshComplete();
                break;
        }
        // Runs for every request code, including ones the switch does not handle.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // Hides the dialog and stops the refresh animation so a failed request does not leave them
        // showing; the list keeps its rows.
        dismissDialog();
        pullto.onRefreshComplete();
        Log.i("post","失败了"+ex);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        showDialog(null);
        // Asks for page "1" again, so number starts over.
        number = 1;
        yanzhengPre.getBianminlist(id, MainActivity.COUNTY,"1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Fewer than 10 results (the page size asked for) in the last response counts as the end;
        // for example, 8 results show the toast and send no request.
        if (pageSize<10){
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        }else {
            showDialog(null);
            // number is the page last requested; it advances only when a request is sent.
            yanzhengPre.getBianminlist(id, MainActivity.COUNTY,""+(++number));
        }
    }
}

/*
 * Lists the user's exchange vouchers page by page, with pull-down refresh and pull-up paging.
 * initData creates the YanzhengPre, asks for page 1 and wires the listeners, and the response
 * returns through success with code 50. There, shangti chooses between replacing and extending two
 * parallel lists: list for display and Uid for goods uids. pageSize keeps the count that the next
 * pull-up checks. A tap opens DuihuanXqActivity for the goods uid at that position.
 */
package com.example.iningke.lexiang.activity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.DuihuanquanAdapter;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DuihuanjiluBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.DuihuanquanVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DuihuanquanActivity extends LexiangActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    ImageView btnBack;
    TextView titleTv;
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.listview)
    scrollviewListview listView;

    YanzhengPre yanzhengPre;
    List<DuihuanquanVo> list = new ArrayList<>();
    /**
     * Read once at construction and sent with every list request.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    PullToRefreshScrollView pullto;

    /**
     * Goods uid for each row, kept at the same index as list so that item clicks can look it up by
     * position.
     */
    List<String> Uid = new ArrayList<>();
    /**
     * Number of the list page last requested. It only advances when a pull-up request is actually
     * sent, and is set back to 1 when page 1 is requested again.
     */
    int shangti=1;
    /**
     * Item count of the last response; pull-up stops when it is below 10.
     */
    int pageSize=0;
    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        yanzhengPre = new YanzhengPre(this);
        // The third argument is the page number, as the pull-up path shows; shangti is already 1
        // here.
        yanzhengPre.getDuihuanjilu(UserId,"1","1");
        showDialog(null);

        listView.setDivider(null);
        titleTv.setText("我的兑换券");

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent inten=new Intent(DuihuanquanActivity.this,DuihuanXqActivity.class);
                inten.putExtra("uid",Uid.get(position));
                startActivity(inten);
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
    public void initView() {

        // layout_title is a bound field, so it has to be bound before initView runs, or this
        // lookup throws a NullPointerException.
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        pullto = (PullToRefreshScrollView) findViewById(R.id.pullto);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_duihuanquan;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode){
            case 50:
                // For page 1 both lists are cleared together to keep their indexes aligned; a later
                // page is appended to both.
                if (shangti == 1) {
                    list.clear();
                    Uid.clear();
                }
                DuihuanjiluBean jiluBean= (DuihuanjiluBean) obj;
                for (int i = 0; i <jiluBean.getResult().size() ; i++) {
                    // Each record becomes a DuihuanquanVo of validity date, goods name, coin
                    // amount as text, order number and QR image.
                    list.add(new DuihuanquanVo(jiluBean.getResult().get(i).getValidateDate(),jiluBean.getResult().get(i).getGoodsName(),
                            jiluBean.getResult().get(i).getCafeCoin()+"",jiluBean.getResult().get(i).getOrderSn(),jiluBean.getResult().get(i).getQrcodeImg()));
                    // Goods uid as text, added in step with the voucher so both lists stay the
                    // same length.
                    Uid.add(jiluBean.getResult().get(i).getGoodsUid()+"");
                }
                pageSize=jiluBean.getResult().size();
                // A new adapter is made on the same list each time, then the list is told its data
                // changed.
                listView.setAdapter(new DuihuanquanAdapter(getApplicationContext(),list));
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
        pullto.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reset first, so the response is treated as page 1 and clears both lists.
        shangti=1;
        yanzhengPre.getDuihuanjilu(UserId,"1","1");
        showDialog(null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Fewer than 10 items (the page size asked for) in the last response ends paging: 9 gives a
        // toast, while 10 fetches the next page.
        if (pageSize<10){
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        }else {
            showDialog(null);
            // Pre-increment: from page 1 this stores 2 and asks for "2", and success then appends
            // the result.
            yanzhengPre.getDuihuanjilu(UserId,"1",++shangti+"");
        }
    }
}

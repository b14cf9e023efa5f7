/*
 * Drives the home screen. jiazai sends four requests together with MainActivity.COUNTY: the
 * banner, the dongtaiPager carousel, page 1 of dongtaiList, and huoquList. success routes each
 * reply by request code into its own lists and a new adapter. dongtaiList grows page by page on
 * pull-up, tracked by shangti and pageSize. A Handler runnable advances both carousels every three
 * seconds, from initData until onDestroyView. onResume separately refreshes the static cafeCoin
 * from a user-info request that bypasses the view and dialog handling.
 */
package com.example.iningke.lexiang.fragment;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.iningke.lexiang.MainActivity;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.DongtaiXqActivity;
import com.example.iningke.lexiang.activity.DuihuanActivity;
import com.example.iningke.lexiang.activity.HuoquXqActivity;
import com.example.iningke.lexiang.adapter.DongtaiAdapter;
import com.example.iningke.lexiang.adapter.Huoqu1Adapter;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter2;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.DongtailistBean;
import com.example.iningke.lexiang.bean.HuoqulistBean;
import com.example.iningke.lexiang.bean.LunboBean;
import com.example.iningke.lexiang.bean.UserBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.example.iningke.lexiang.view.scrollviewListview;
import com.example.iningke.lexiang.vo.HomeListVo;
import com.example.iningke.lexiang.vo.HuoquListVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页：轮播广告、动态轮播、动态列表、推荐广告和兑换入口，按 MainActivity.COUNTY 取本县的数据
 */
public class HomepageFragment extends LexiangFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    /**
     * 登录用户的乐享币，DuihuanActivity 显示它
     */
    public static String cafeCoin = "";

    ViewPager banner, dongtaiPager;
    RadioGroup radioGroup;
    TextView duihuan;
    scrollviewListview dongtaiList, huoquList;
    PullToRefreshScrollView pullto;
    YanzhengPre yanzhengPre;

    /**
     * Banner data, index-aligned: one image URL, one ImageView and one uid per slide. success
     * replaces all three lists on each reply.
     */
    LinkedList<String> imgUrls = new LinkedList<>();
    LinkedList<ImageView> imgs = new LinkedList<>();
    List<String> Uid = new ArrayList<>();
    /**
     * The same triple for dongtaiPager.
     */
    LinkedList<String> imgUrls2 = new LinkedList<>();
    LinkedList<ImageView> imgs2 = new LinkedList<>();
    List<String> Uid2 = new ArrayList<>();
    /**
     * Rows of dongtaiList, with dongtaiUid at the same index. Row clicks look up the uid by row
     * position.
     */
    List<HomeListVo> homeListVos = new ArrayList<>();
    List<String> dongtaiUid = new ArrayList<>();
    /**
     * Rows of huoquList. Each row keeps its own uid for the detail screen.
     */
    List<HuoquListVo> huoquListVos = new ArrayList<>();

    /**
     * 动态列表上拉时的页码；pageSize 为上次结果的条数
     */
    int shangti = 2;
    /**
     * Starts at 0, so a pull-up before the first list reply reports that there is no more data.
     */
    int pageSize = 0;

    /**
     * Schedules lunbo. onDestroyView removes its callbacks so it stops touching destroyed views.
     */
    Handler handler = new Handler();
    /**
     * 每 3 秒把两个轮播各翻一页
     */
    Runnable lunbo = new Runnable() {
        @Override
        public void run() {
            // Each pager moves only when its URL list holds more than one slide; see fanye.
            fanye(banner, imgUrls.size());
            fanye(dongtaiPager, imgUrls2.size());
            // Reposting itself keeps the cycle going until removeCallbacks runs.
            handler.postDelayed(this, 3000);
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void initView(View view) {
        banner = (ViewPager) view.findViewById(R.id.banner);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        dongtaiPager = (ViewPager) view.findViewById(R.id.dongtai_pager);
        duihuan = (TextView) view.findViewById(R.id.duihuan);
        dongtaiList = (scrollviewListview) view.findViewById(R.id.dongtai_list);
        huoquList = (scrollviewListview) view.findViewById(R.id.huoqu_list);
        pullto = (PullToRefreshScrollView) view.findViewById(R.id.pullto);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData(View view) {
        int width = UIUtils.getDisplayWidth(getActivity());
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The banner height is half the screen width; for example, 1080px wide gives 540px tall.
        layoutParams.height = width / 2;
        banner.setLayoutParams(layoutParams);
        duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DuihuanActivity.class));
            }
        });
        banner.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Guards against a page index that has no indicator dot, because dots are rebuilt
                // only in dian.
                if (position < radioGroup.getChildCount()) {
                    ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
                }
            }
        });
        dongtaiList.setDivider(null);
        dongtaiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DongtaiXqActivity.class);
                // dongtaiUid is filled alongside homeListVos, so the row position indexes both.
                intent.putExtra("uid", dongtaiUid.get(position));
                startActivity(intent);
            }
        });
        huoquList.setDivider(null);
        huoquList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HuoquXqActivity.class);
                intent.putExtra("uid", huoquListVos.get(position).getUid());
                startActivity(intent);
            }
        });
        pullto.getLoadingLayoutProxy().setLastUpdatedLabel("松手即可刷新");
        pullto.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        pullto.getLoadingLayoutProxy().setRefreshingLabel("刷新成功");
        pullto.getLoadingLayoutProxy().setReleaseLabel("正在刷新");
        // BOTH enables pull-down, which reloads, and pull-up, which fetches the next page.
        pullto.setMode(PullToRefreshBase.Mode.BOTH);
        pullto.setOnRefreshListener(this);
        // Loads first, then starts the carousel timer three seconds later.
        jiazai();
        handler.postDelayed(lunbo, 3000);
    }

    /**
     * 按当前县区重新取首页的全部数据；MainActivity 定位到县区后也调用它
     */
    public void jiazai() {
        // Returns when initView has not yet created yanzhengPre; initData calls jiazai itself
        // afterwards.
        if (yanzhengPre == null) {
            return;
        }
        showDialog(null);
        // Resets paging so the coming page-1 reply replaces the list instead of appending to it.
        shangti = 2;
        // 每次加载换新的 YanzhengPre：定位前按全部县区发的请求晚回来时不再覆盖本县的数据
        yanzhengPre = new YanzhengPre(this) {
            @Override
            public void success(Object o, int requestCode) {
                // Inside the anonymous class, this is the new instance and yanzhengPre is the
                // fragment's field, so successes from any earlier instance are dropped. Only
                // success is filtered; onFaild still reaches the fragment from any instance.
                if (this == yanzhengPre) {
                    super.success(o, requestCode);
                }
            }
        };
        // All four requests use the county current at call time. success handles each reply by its
        // request code.
        yanzhengPre.getLunbo(MainActivity.COUNTY);
        yanzhengPre.DongtaiLunbo(MainActivity.COUNTY, "1");
        yanzhengPre.DongtaiList(MainActivity.COUNTY, "0", "1");
        yanzhengPre.getHuoquLists(MainActivity.COUNTY, "1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登录后（或抄写得币后）回到首页时更新乐享币；YanzhengPre 在创建时读 uid，所以每次新建
        String UserId = (String) SharePreferencesUtils.get("uid", "");
        if (UserId != null && !"".equals(UserId)) {
            new YanzhengPre(this).getUser(UserId);
        } else {
            // When logged out, the shared balance is cleared.
            cafeCoin = "";
        }
    }

    /**
     * Advances one page and wraps: with 4 slides, page 3 goes to 0. With 0 or 1 slide, or no
     * pager, nothing moves.
     */
    private void fanye(ViewPager pager, int count) {
        if (pager != null && count > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
        }
    }

    private void dian() {
        // Builds one dot per banner URL, rebuilt from scratch after each banner reply.
        radioGroup.removeAllViews();
        // Dots are 8dp with 6dp margins; at density 3 that is 24px and 18px.
        float scale = getResources().getDisplayMetrics().density;
        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            // Hides the radio circle so the selector drawable above it shows the checked state.
            // Dots are not clickable, so only paging changes them.
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setClickable(false);
            rb.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null);
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8 * scale), (int) (8 * scale));
            int margin = (int) (6 * scale);
            params_rb.setMargins(margin, margin, margin, margin);
            radioGroup.addView(rb, params_rb);
        }
        // Checks the first dot to match the new adapter's page 0.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The user-info reply is handled before the view check, because it only updates the static
        // balance.
        if (requestCode == 700) {
            // onResume 里的 getUser 不开加载框
            UserBean userBean = (UserBean) obj;
            if (userBean.getResult() != null) {
                cafeCoin = userBean.getResult().getCafeCoin() + "";
            }
            return;
        }
        // 页面已销毁（例如请求途中退出）时不再填充视图
        if (getView() == null) {
            return;
        }
        switch (requestCode) {
            case 600:
                LunboBean lunboBean = (LunboBean) obj;
                // 新的列表交给新的 adapter，旧 adapter 的页数不在换之前变化
                imgUrls = new LinkedList<>();
                imgs = new LinkedList<>();
                Uid = new ArrayList<>();
                for (int i = 0; i < lunboBean.getResult().size(); i++) {
                    // Each image path is prefixed with ServerUrl.BASE to form the URL passed to
                    // the adapter.
                    imgUrls.add(ServerUrl.BASE + lunboBean.getResult().get(i).getImageUrl());
                    imgs.add(new ImageView(getActivity()));
                    Uid.add("" + lunboBean.getResult().get(i).getUid());
                }
                banner.setAdapter(new MyViewPagerAdapter(imgUrls, imgs, getActivity(), Uid));
                // Dots are rebuilt after the adapter so their count matches imgUrls.
                dian();
                break;
            case 31:
                DongtailistBean dongtailunbo = (DongtailistBean) obj;
                // Fresh lists, as in the banner case, so the old adapter's lists stay unchanged
                // until it is replaced.
                imgUrls2 = new LinkedList<>();
                imgs2 = new LinkedList<>();
                Uid2 = new ArrayList<>();
                for (int i = 0; i < dongtailunbo.getResult().size(); i++) {
                    imgUrls2.add(ServerUrl.BASE + dongtailunbo.getResult().get(i).getImageUrl());
                    imgs2.add(new ImageView(getActivity()));
                    Uid2.add("" + dongtailunbo.getResult().get(i).getUid());
                }
                dongtaiPager.setAdapter(new MyViewPagerAdapter2(imgUrls2, imgs2, getActivity(), Uid2));
                break;
            case 1000:
                // 第 1 页的结果替换整个动态列表，之后的页接在下面
                if (shangti == 2) {
                    // shangti is still 2 only for the page-1 reply. onPullUpToRefresh increments
                    // it right after sending page 2, so page 2's reply sees 3 and appends.
                    homeListVos.clear();
                    dongtaiUid.clear();
                }
                DongtailistBean dongtailistBean = (DongtailistBean) obj;
                for (int i = 0; i < dongtailistBean.getResult().size(); i++) {
                    DongtailistBean.ResultBean item = dongtailistBean.getResult().get(i);
                    homeListVos.add(new HomeListVo(item.getImageUrl(), item.getTitle(), item.getContent(), item.getAddTime()));
                    dongtaiUid.add("" + item.getUid());
                }
                // This page's size decides whether pull-up asks for more; fewer than 10 rows ends
                // paging.
                pageSize = dongtailistBean.getResult().size();
                // A new adapter is built over the whole accumulated list, so rows from earlier
                // pages are shown together with the new ones.
                dongtaiList.setAdapter(new DongtaiAdapter(getActivity(), homeListVos));
                dongtaiList.deferNotifyDataSetChanged();
                // Ends the pull animation started by either refresh direction.
                pullto.onRefreshComplete();
                break;
            case 60:
                // Replaced, not appended, because this list has no paging.
                huoquListVos.clear();
                HuoqulistBean huoqulistBean = (HuoqulistBean) obj;
                for (int i = 0; i < huoqulistBean.getResult().size(); i++) {
                    huoquListVos.add(new HuoquListVo(huoqulistBean.getResult().get(i).getUid() + "", huoqulistBean.getResult().get(i).getImageUrl()));
                }
                huoquList.setAdapter(new Huoqu1Adapter(getActivity(), huoquListVos));
                huoquList.deferNotifyDataSetChanged();
                break;
        }
        // Runs for every handled reply, including each of the four that one jiazai produces.
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
        // Stops the pull animation so the user can pull again after a failed load.
        if (pullto != null) {
            pullto.onRefreshComplete();
        }
        Log.i("post", "失败了" + ex);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down reloads everything and resets paging through jiazai.
        jiazai();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Fewer than 10 rows last time means the last page was reached. For example, 7 rows shows
        // the toast and sends nothing.
        if (pageSize < 10) {
            UIUtils.showToastSafe("已经没有更多数据了");
            pullto.onRefreshComplete();
        } else {
            showDialog(null);
            // Asks for page shangti and then increments it, so the first pull-up after a load asks
            // for page 2. It goes through the latest YanzhengPre, so its reply passes the filter
            // in jiazai.
            yanzhengPre.DongtaiList(MainActivity.COUNTY, "0", shangti + "");
            shangti++;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops lunbo before the views it pages are destroyed.
        handler.removeCallbacks(lunbo);
        super.onDestroyView();
    }
}

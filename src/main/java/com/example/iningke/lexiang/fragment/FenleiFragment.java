/*
 * Builds a swipeable category page whose tabs come from a server list. initData picks the request
 * by kind and shows a loading dialog. success fills the parallel names/ids lists and calls jianye,
 * which rebuilds the tab strip and the pager adapter. Tab taps and the "全部" picker both move the
 * pager, and every page change runs xuanzhong to recolor and scroll the strip. names and ids are
 * filled together, so tab i, page i and id i line up.
 */
package com.example.iningke.lexiang.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.activity.FenleiActivity;
import com.example.iningke.lexiang.activity.FenleiBmActivity;
import com.example.iningke.lexiang.base.LexiangFragment;
import com.example.iningke.lexiang.bean.BianmintabBean;
import com.example.iningke.lexiang.bean.HangyeBean;
import com.example.iningke.lexiang.pre.YanzhengPre;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页，两种：GUANGGAO（获取）为 "推荐" + 广告行业，每页一个 NewsFragment；
 * BIANMIN（便民）为信息分类，每页一个 BianminFragment。"全部" 打开分类表，选中的 pos 切到该页。
 */
public class FenleiFragment extends LexiangFragment {

    /**
     * Kind values passed to newInstance and read back in initData; they choose both the request
     * and the page fragment type.
     */
    public static final int GUANGGAO = 0;
    public static final int BIANMIN = 1;
    /**
     * Request code that ties the picker's answer back to onActivityResult.
     */
    private static final int REQUEST_FENLEI = 300;

    /**
     * The kind goes through the arguments Bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static FenleiFragment newInstance(int kind) {
        FenleiFragment f = new FenleiFragment();
        Bundle b = new Bundle();
        b.putInt("kind", kind);
        f.setArguments(b);
        return f;
    }

    int kind;
    TextView titleTv, quanbu;
    HorizontalScrollView tabScroll;
    LinearLayout tabs;
    ViewPager viewPager;
    YanzhengPre yanzhengPre;
    /**
     * Parallel lists: names[i] labels tab i and ids[i] is the id handed to page i. Both are
     * cleared and refilled together on each reply.
     */
    List<String> names = new ArrayList<>();
    List<String> ids = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_fenlei;
    }

    @Override
    public void initView(View view) {
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        quanbu = (TextView) view.findViewById(R.id.quanbu);
        tabScroll = (HorizontalScrollView) view.findViewById(R.id.tab_scroll);
        tabs = (LinearLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData(View view) {
        // Falls back to GUANGGAO when the argument is missing.
        kind = getArguments().getInt("kind", GUANGGAO);
        // 两种分类页同在 MainActivity 中，各用自己的 ViewPager id
        viewPager.setId(kind == GUANGGAO ? R.id.fenlei_pager_gg : R.id.fenlei_pager_bm);
        titleTv.setText(kind == GUANGGAO ? "获取" : "便民");
        if (kind == GUANGGAO) {
            yanzhengPre.getHangye();
        } else {
            yanzhengPre.getBianmintab();
        }
        // success or onFaild closes this dialog once the request answers.
        showDialog(null);
        quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), kind == GUANGGAO ? FenleiActivity.class : FenleiBmActivity.class);
                // The picker returns the chosen index in the "pos" extra, which onActivityResult
                // handles.
                startActivityForResult(intent, REQUEST_FENLEI);
            }
        });
        // Both swipes and tab taps end here, so coloring and scrolling are handled in one place.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                xuanzhong(position);
            }
        });
    }

    /**
     * 按 names/ids 建标签条和分页
     */
    private void jianye() {
        // Clearing first lets a later reply rebuild the strip without duplicate tabs.
        tabs.removeAllViews();
        // 12dp converted to pixels; for example, density 2 gives 24px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < names.size(); i++) {
            TextView tv = new TextView(getActivity());
            tv.setText(names.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, 0, padding, 0);
            // A final copy of i for the listener, so each tab jumps to its own page.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabs.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Snapshots, so later clearing of names/ids cannot change what the adapter counts or
        // builds.
        final List<String> pageNames = new ArrayList<>(names);
        final List<String> pageIds = new ArrayList<>(ids);
        // Uses the child fragment manager because the pages live inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (kind == GUANGGAO) {
                    return NewsFragment.newInstance(position, pageIds.get(position), pageNames.get(position));
                }
                return BianminFragment.newInstance(position, pageIds.get(position), pageNames.get(position));
            }

            @Override
            public int getCount() {
                // The count equals the snapshot size, which matches the number of tabs just added.
                return pageIds.size();
            }
        });
        // Colors the first tab and scrolls the strip back to the start for the new adapter's page
        // 0.
        xuanzhong(0);
    }

    /**
     * 标出选中的标签并把它滚进可见处
     */
    private void xuanzhong(int position) {
        // Every tab gets the normal text color except the one at position.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.orange : R.color.lx_text));
        }
        // Skips the scroll when position has no matching tab.
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            // Centers the tab by taking its left edge minus half the spare width, floored at 0.
            // For example, left 600, width 100 and view 720 give 600 - 310 = 290, while a tab at
            // left 50 gives 0.
            tabScroll.smoothScrollTo(Math.max(0, tab.getLeft() - (tabScroll.getWidth() - tab.getWidth()) / 2), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FENLEI && resultCode == Activity.RESULT_OK && data != null) {
            int pos = data.getIntExtra("pos", 0);
            // Ignores pos when no adapter is set yet or the index is past the last page.
            if (viewPager.getAdapter() != null && pos < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(pos);
            }
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        // A reply that arrives after the view is gone is dropped before it touches any view.
        if (getView() == null) {
            return;
        }
        switch (requestCode) {
            // The code 800 reply is cast to HangyeBean. A fixed "推荐" entry with id "0" goes first,
            // so reply entry i lands at tab i + 1.
            case 800:
                HangyeBean hangyeBean = (HangyeBean) obj;
                names.clear();
                ids.clear();
                names.add("推荐");
                ids.add("0");
                for (int i = 0; i < hangyeBean.getResult().size(); i++) {
                    names.add(hangyeBean.getResult().get(i).getName());
                    // ids holds strings, so each uid is appended to an empty string.
                    ids.add(hangyeBean.getResult().get(i).getUid() + "");
                }
                jianye();
                break;
            // The code 90 reply is cast to BianmintabBean and maps one to one onto tabs, with no
            // extra first entry.
            case 90:
                BianmintabBean bianmintabBean = (BianmintabBean) obj;
                names.clear();
                ids.clear();
                for (int i = 0; i < bianmintabBean.getResult().size(); i++) {
                    names.add(bianmintabBean.getResult().get(i).getName());
                    ids.add(bianmintabBean.getResult().get(i).getUid() + "");
                }
                jianye();
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // Closes the loading dialog so a failed request does not leave it up. The existing tabs
        // stay as they were.
        dismissDialog();
        Log.i("post", "失败了" + ex);
    }
}

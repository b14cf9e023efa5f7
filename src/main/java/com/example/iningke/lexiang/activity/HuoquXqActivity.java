/*
 * Shows an advertisement's detail. It requests the detail for the uid passed in the intent, then
 * fills the text views, an image carousel and a favourite icon from the reply. It also lets the
 * user dial the listed number, toggle the favourite and copy the ad's words to send a reward
 * request. Requests go through a YanzhengPre and come back in success keyed by request code, and
 * success also closes the loading dialog opened for each request. initView must run before
 * initData, because initData uses the title views, viewPager and radioGroup that initView looks
 * up.
 */
package com.example.iningke.lexiang.activity;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter3;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter4;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.CHaoxieBean;
import com.example.iningke.lexiang.bean.GuanggaoxqBean;
import com.example.iningke.lexiang.bean.ScggfBean;
import com.example.iningke.lexiang.bean.ScggtBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.LinkedList;

/**
 * 广告详情
 */
public class HuoquXqActivity extends LexiangActivity {
    @Bind(R.id.bianji)
    ImageView shoucang;
    @Bind(R.id.shopDesc)
    TextView shopDesc;
    @Bind(R.id.shopName)
    TextView shopName;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.words)
    TextView words;
    @Bind(R.id.pinyin)
    TextView pinyin;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.chaoxie_btn)
    TextView chaoxie_btn;
    @Bind(R.id.chaoxie_edit)
    EditText chaoxie_edit;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.price1)
    TextView price1;
    @Bind(R.id.huodong_content)
    TextView huodong_content;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.huodong)
    LinearLayout huodong;


    LinearLayout layout_title;
    ImageView btnBack;
    TextView titleTv;
    /**
     * 0 until the first carousel tick, which leaves the page where it is; after that it stays 1
     * and each tick advances the page.
     */
    int type = 0;
    /**
     * Written on the UI thread in onDestroy and read by the carousel thread. It is volatile so the
     * loop sees the change and ends.
     */
    volatile boolean destroyed;
    private ViewPager viewPager;
    /**
     * Image addresses in display order, each prefixed with ServerUrl.BASE. The same list object is
     * handed to the pager adapter and also sets how many indicator buttons are built.
     */
    private LinkedList<String> imgUrls = new LinkedList<>();
    private MyViewPagerAdapter3 adapter;
    private RadioGroup radioGroup;
    YanzhengPre yanzhengPre;
    /**
     * Favourite state shown by shoucang: 0 means not favourited, 1 means favourited. It changes
     * only when a server reply arrives, never directly on the click.
     */
    int sc = 0;
    /**
     * User id read from shared preferences when the activity object is created. An empty value is
     * treated as not logged in.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");

    public int setLayoutId() {
        return R.layout.activity_huoquxq;
    }

    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        final String advertisementUid = getIntent().getStringExtra("uid");
        yanzhengPre = new YanzhengPre(this);
        // An empty id sends the request without a user. A non-empty id is parsed as an int: a
        // positive value sends the variant that includes the user id, while zero or a negative
        // value falls back to the request without a user.
        if (UserId == null || "".equals(UserId)) {
            yanzhengPre.getGuanggaoxq(advertisementUid);
            showDialog(null);
        } else {
            if (Integer.parseInt(UserId) > 0) {
                yanzhengPre.getGuanggaoxq2(UserId, advertisementUid);
                showDialog(null);
            } else {
                yanzhengPre.getGuanggaoxq(advertisementUid);
                showDialog(null);
            }
        }

        telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials whatever the telephone view shows at click time, which is the number set
                // from the detail reply.
                Intent phone = new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:" + telephone.getText().toString()));

                startActivity(phone);
            }
        });
        titleTv.setText("广告详情");
        shoucang.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserId == null || "".equals(UserId)) {
                    UIUtils.showToastSafe("您尚未登录");
                    return;
                }
                // sc selects the request: 0 asks to add the favourite, 1 asks to remove it. The
                // icon and sc are updated only when the matching reply reaches success.
                if (sc == 0) {
                    yanzhengPre.sc_gg_t(UserId, advertisementUid);
                } else {
                    yanzhengPre.sc_gg_f(UserId, advertisementUid);
                }


            }
        });
        chaoxie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserId == null || "".equals(UserId)) {
                    UIUtils.showToastSafe("您尚未登录");
                    return;
                }

                // The typed text must equal the words text exactly, including case and spaces,
                // before the reward request is sent. Empty input and a mismatch show the same
                // error toast.
                if ("".equals(chaoxie_edit.getText().toString())) {
                    UIUtils.showToastSafe("抄写错误");


                } else {
                    if (words.getText().toString().equals(chaoxie_edit.getText().toString())) {
                        yanzhengPre.Chaoxie(UserId, advertisementUid);
                        showDialog(null);

                    } else
                        UIUtils.showToastSafe("抄写错误");

                }
            }
        });
        int width = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Keeps the carousel at two thirds of the screen width. For example, a 1080 px wide screen
        // gives a 720 px high pager.
        layoutParams.height = width * 2 / 3;
        viewPager.setLayoutParams(layoutParams);
        viewPager.requestFocus();
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        // The adapter is built here over the still-empty imgUrls. It is attached only after the
        // detail reply has filled that list.
        adapter = new MyViewPagerAdapter3(imgUrls, this);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Sleeps off the UI thread and posts each page change back with runOnUiThread,
                // because the ViewPager must be changed on the UI thread.
                while (!destroyed) {
                    SystemClock.sleep(3000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (type == 0) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem());
                                type = 1;
                            } else {
                                // Wraps from the last image back to the first. With three images
                                // the pages go 0, 1, 2, 0.
                                if (viewPager.getCurrentItem() == imgUrls.size() - 1) {
                                    viewPager.setCurrentItem(0);
                                } else {
                                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                                }

                            }

                        }
                    });

                }

            }
        }).start();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the indicator in step with the pager by checking the radio button whose index
            // equals the selected page. This relies on aboutRadioGroup having added one button per
            // image, in the same order.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds the page indicator: one RadioButton per image with its default button hidden, its id
     * equal to its index and the selector drawable on top. Each is 8 dp square with 6 dp margins,
     * which at density 3 is 24 px with 18 px margins. The first button starts checked, so page 0
     * is marked.
     */
    private void aboutRadioGroup() {
        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setId(i);
            rb.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null);
            float scale = getResources().getDisplayMetrics().density;
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8 * scale), (int) (8 * scale));
            int margin = (int) (6 * scale);
            params_rb.setMargins(margin, margin, margin, margin);
            radioGroup.addView(rb, params_rb);
        }
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    public void initView() {
        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);

        viewPager = (ViewPager) findViewById(R.id.dongtai_viewpager);
        radioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void success(Object result, int requestCode) {
        // Dispatches on the request code. Every case, including an unmatched code, ends at
        // dismissDialog, which closes the dialog shown when the request was sent.
        switch (requestCode) {
            case 11:
                GuanggaoxqBean tg = (GuanggaoxqBean) result;

                GuanggaoxqBean.ResultBean resultBean = tg.getResult();
                title.setText(resultBean.getTitle());
                shopDesc.setText(resultBean.getShopDesc());
                shopName.setText(resultBean.getShopName());
                address.setText(resultBean.getAddress());
                telephone.setText(resultBean.getTelephone());
                words.setText(resultBean.getWords());
                pinyin.setText("" + resultBean.getPinyin());
                // A null or empty end time means there is no event, so the whole event section is
                // hidden. Otherwise it shows the content and the start and end times joined by 至.
                if ((resultBean.getEndTime() == null) || ("".equals(resultBean.getEndTime()))) {
                    huodong.setVisibility(View.GONE);
                } else {
                    huodong_content.setText("" + resultBean.getContent());
                    time.setText(resultBean.getStartTime() + "至" + resultBean.getEndTime());
                }
                // Adds every image path to imgUrls before aboutRadioGroup and setAdapter, so the
                // number of indicator buttons matches the number of pages.
                for (int i = 0; i < tg.getResult().getImageList().size(); i++) {
                    imgUrls.add(ServerUrl.BASE + tg.getResult().getImageList().get(i));
                }
                aboutRadioGroup();
                viewPager.setAdapter(adapter);
                // Sets sc and the icon from the collect flag: 0 gives shoucang_f, and any other
                // value gives shoucang_t with sc 1.
                if (tg.getResult().getCollect() == 0) {
                    sc = 0;
                    shoucang.setImageResource(R.mipmap.shoucang_f);
                } else {
                    sc = 1;
                    shoucang.setImageResource(R.mipmap.shoucang_t);
                }
                break;
            case 12:
                CHaoxieBean chaobean = (CHaoxieBean) result;
                // On success the reward is confirmed and the screen closes. Otherwise the reply's
                // result text is shown as the message and the screen stays open.
                if (chaobean.isSuccess()) {
                    UIUtils.showToastSafe("乐享币添加成功");
                    finish();
                } else {
                    UIUtils.showToastSafe(chaobean.getResult());
                }
                break;
            case 35: {
                ScggtBean scggtBean = (ScggtBean) result;
                // Only a successful reply sets sc to 1 and shows the filled icon. A failed reply
                // leaves both unchanged and shows no message.
                if (scggtBean.isSuccess()) {
                    shoucang.setImageResource(R.mipmap.shoucang_t);
                    sc = 1;
                    UIUtils.showToastSafe("收藏成功");
                }
                break;
            }
            case 36: {
                ScggfBean scggfBean = (ScggfBean) result;
                // Same pattern as code 35, in the other direction: only success sets sc back to 0
                // and shows the empty icon.
                if (scggfBean.isSuccess()) {
                    sc = 0;
                    shoucang.setImageResource(R.mipmap.shoucang_f);
                    UIUtils.showToastSafe("取消收藏");
                }
                break;
            }

        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        // Passes the failure to the base class, then closes the loading dialog opened with the
        // request.
        super.onFaild(requestCode, isOnCallback, ex);
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Set before the base teardown. The carousel loop ends within one three-second cycle,
        // possibly after posting one last page change.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Opens a full-screen popup anchored to the bottom of parent, with a fully transparent
     * background. The popup holds a second pager over the same imgUrls, and the popup window
     * itself is handed to MyViewPagerAdapter4.
     */
    private void seeBigImg(ViewGroup parent, final int position) {
        final View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_photo_entry1, null);
        final PopupWindow window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.dongtai_viewpager);
        MyViewPagerAdapter4 pagerAdapter = new MyViewPagerAdapter4(imgUrls, this, window);
        viewPager.setAdapter(pagerAdapter);
    }
}

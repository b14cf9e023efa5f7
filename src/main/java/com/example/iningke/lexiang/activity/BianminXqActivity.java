/*
 * Shows one record fetched through YanzhengPre: an auto-rotating image carousel with indicator
 * dots, a title, address, phone and content text, a favourite toggle and a button that calls the
 * phone number. initView creates yanzhengPre and looks up the pager and dot group, and initData
 * uses them, so initView has to run first. initData sends the request, wires the clicks and starts
 * a timer thread that turns the carousel every 3 s until onDestroy sets destroyed. success handles
 * replies by tag: 14 fills the images, texts and favourite state, and 34 and 37 switch the
 * favourite state sc.
 */
package com.example.iningke.lexiang.activity;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.adapter.MyViewPagerAdapter3;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.BianminlistxqBean;
import com.example.iningke.lexiang.bean.ScbbxxfBean;
import com.example.iningke.lexiang.bean.ScbbxxtBean;
import com.example.iningke.lexiang.pre.YanzhengPre;
import com.example.iningke.lexiang.utils.SharePreferencesUtils;
import com.dalvirex.baseproject.utils.UIUtils;

import java.util.LinkedList;

public class BianminXqActivity extends LexiangActivity {

    @Bind(R.id.btnBack)
    ImageView btnBack;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    @Bind(R.id.bianji)
    ImageView shoucang;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.telephone)
    TextView telephone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.dadianhua)
    RelativeLayout dadianhua;

    String imgurl;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private MyViewPagerAdapter3 adapter;
    YanzhengPre yanzhengPre;
    /**
     * Favourite state: 0 means not favourited and anything else means favourited. The server sets
     * it in tag 14, and tags 34 and 37 flip it.
     */
    int sc = 0;
    /**
     * 0 until the first carousel tick, which keeps the current page; from then on it is 1 and each
     * tick moves the pager forward.
     */
    int type = 0;
    /**
     * Volatile because onDestroy writes it on the UI thread while the carousel thread reads it.
     */
    volatile boolean destroyed;
    /**
     * Read once, when the activity object is built; an empty string means no user is logged in.
     */
    String UserId = (String) SharePreferencesUtils.get("uid", "");
    // 轮播图地址集合
    private LinkedList<String> imgUrls = new LinkedList<>();


    @Override
    public int setLayoutId() {
        return R.layout.activity_bianminxq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initData() {
        titleTv.setText("详情");
        /*透明状态栏*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This extra is the second argument of every detail and favourite request made on this
        // screen.
        final String uid = getIntent().getStringExtra("uid");
        // With a stored user id the request also sends that id; otherwise only the record id goes.
        if (UserId != null && !"".equals(UserId)) {
            yanzhengPre.getBianminlistxq2(UserId, uid);
        }else {
            yanzhengPre.getBianminlistxq(uid);
        }
        // The dialog is closed again in success or onFaild.
        showDialog(null);
        dadianhua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials whatever text the telephone view holds when tapped, which is
                // the server's number only after tag 14 has arrived.
                Intent dialIntent =  new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +telephone.getText().toString() ));
                //开启系统拨号器
                startActivity(dialIntent);
            }
        });
        shoucang.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserId != null && !"".equals(UserId)) {
                    // sc picks the request. It changes only when a success reply comes back, so
                    // taps made before the reply all send the same request.
                    if (sc == 0) {
                        yanzhengPre.sc_Bianminxinxi_t(UserId, uid);

                    } else {
                        yanzhengPre.sc_Bianminxinxi_f(UserId, uid);
                    }
                } else {
                    UIUtils.showToastSafe("您尚未登录");
                }

            }
        });
        // Sets the pager height to two thirds of the screen width: a 1080 px wide display gives
        // 720 px.
        int width = UIUtils.getDisplayWidth(this);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = width * 2 / 3;
        viewPager.setLayoutParams(layoutParams);

        viewPager.requestFocus();
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        // The adapter wraps the same imgUrls list that success fills later, and the pager only
        // gets it once the images have arrived.
        adapter = new MyViewPagerAdapter3(imgUrls, this);

        // The background loop sleeps 3000 ms, then posts the page change to the UI thread, because
        // the ViewPager may only be changed there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!destroyed) {
                    SystemClock.sleep(3000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 0) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem());
                                type = 1;
                            } else {
                                // Wraps round after the last image: with 3 images the pages go 0,
                                // 1, 2, 0.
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
        }

        ).start();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page index has a dot of the same index, because aboutRadioGroup adds one
                // button per image in the same order.
                RadioButton rb = (RadioButton) radioGroup.getChildAt(position);
                rb.setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds one indicator button per image URL, using its index as the view id, and checks the
     * first one. Sizes are dp values turned into pixels with the screen density: at density 2.0
     * each dot is 16 px square with 12 px margins on every side.
     */
    private void aboutRadioGroup() {


        for (int i = 0; i < imgUrls.size(); i++) {
            RadioButton radioBtn = new RadioButton(this);
            //去掉按钮
            radioBtn.setButtonDrawable(android.R.color.transparent);
            radioBtn.setId(i);
            //设置选中的drawableTop
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.selector_home_radiobtn), null, null);
            float scal = getResources().getDisplayMetrics().density;
            RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams((int) (8 * scal), (int) (8 * scal));
            int margin = (int) (6 * scal); // 左、上、右、下
            params_rb.setMargins(margin, margin, margin, margin);
            radioGroup.addView(radioBtn, params_rb);

        }
        // Guard for a record with no images, where the group has no child to check.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) (radioGroup.getChildAt(0))).setChecked(true);
        }
    }


    @Override
    public void initView() {
        // Created here because initData calls yanzhengPre straight away.
        yanzhengPre = new YanzhengPre(this);
        viewPager = (ViewPager) findViewById(R.id.dongtai_viewpager);

        radioGroup = (RadioGroup) findViewById(R.id.home_radioGroup);
    }


    @Override
    public void success(Object result, int tag) {
        // The tag tells which request the reply belongs to.
        switch (tag) {
            case 14:
                BianminlistxqBean bianminlistxqBean = (BianminlistxqBean) result;
                // Each image path in the reply is put after ServerUrl.BASE and appended to
                // imgUrls.
                for (int i = 0; i < bianminlistxqBean.getResult().getImagePath().size(); i++) {
                    imgUrls.add(ServerUrl.BASE + bianminlistxqBean.getResult().getImagePath().get(i));
                }
                // The dots are built before the adapter is set, so onPageSelected finds a button
                // for every page.
                aboutRadioGroup();
                viewPager.setAdapter(adapter);
                title.setText(bianminlistxqBean.getResult().getTitle());
                address.setText(bianminlistxqBean.getResult().getAddress());
                content.setText(bianminlistxqBean.getResult().getContent());
                telephone.setText(bianminlistxqBean.getResult().getTelephone());
                // A collect value of 0 shows the empty icon and sets sc to 0; any other value
                // shows the filled icon and sets sc to 1.
                if (bianminlistxqBean.getResult().getCollect() == 0) {
                    sc = 0;
                    shoucang.setImageResource(R.mipmap.shoucang_f);
                } else {
                    sc = 1;
                    shoucang.setImageResource(R.mipmap.shoucang_t);
                }
                break;
            case 34:
                ScbbxxtBean scbbxxtBean = (ScbbxxtBean) result;
                // The icon and sc change only on a successful reply; otherwise both stay as they
                // were.
                if (scbbxxtBean.isSuccess()) {
                    shoucang.setImageResource(R.mipmap.shoucang_t);
                    sc = 1;
                    UIUtils.showToastSafe("收藏成功");
                }
                break;
            case 37:
                ScbbxxfBean scbbxxfBean = (ScbbxxfBean) result;
                if (scbbxxfBean.isSuccess()) {
                    shoucang.setImageResource(R.mipmap.shoucang_f);
                    sc = 0;
                    UIUtils.showToastSafe("取消收藏");
                }
                break;
            default:
                break;
        }
        // Runs for every tag, including ones not handled above.
        dismissDialog();
    }


    @Override
    public void onFaild(int tag, boolean islogicError, Throwable ex) {
        super.onFaild(tag, islogicError, ex);
        // The loading dialog from initData or a favourite tap is closed on failure as well.
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // The carousel loop checks this flag only after each 3 s sleep, so one more tick can still
        // be posted after this line.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Opens a full-screen popup over the view with id img and loads imgurl into it with Glide,
     * using default_bm both while loading and on error. Tapping the large image closes the popup.
     */
    private void seeBigImg() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_photo_entry, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        // 0x00000000 is an ARGB colour with zero alpha, so the popup's own background is fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        window.setBackgroundDrawable(dw);// 设置背景色
        window.showAtLocation((View) findViewById(R.id.img), Gravity.BOTTOM, 0, 0);


        ImageView large_image = (ImageView) view.findViewById(R.id.large_image);
        Glide.with(this).load(imgurl).placeholder(R.mipmap.default_bm).error(R.mipmap.default_bm).into(large_image);
        large_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

    }

}

/*
 * Shows the detail of the entry named by the uid extra. initData requests it, and success fills in
 * the title, time and content. It then loads the image, or hides the image view when the entry has
 * none. The loading dialog shown with the request is dismissed by whichever of success or onFaild
 * runs.
 */
package com.example.iningke.lexiang.activity;

import com.example.iningke.lexiang.utils.ServerUrl;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;
import com.example.iningke.lexiang.bean.DongtailistxqBean;
import com.example.iningke.lexiang.pre.YanzhengPre;

/**
 * 动态详情：标题、时间、图片、内容；extra uid 为动态的 uid
 */
public class DongtaiXqActivity extends LexiangActivity {

    View btnBack;
    TextView titleTv;
    TextView title, time, content;
    ImageView img;
    YanzhengPre yanzhengPre;

    @Override
    public int setLayoutId() {
        return R.layout.activity_dongtaixq;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btnBack);
        titleTv = (TextView) findViewById(R.id.titleTv);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        img = (ImageView) findViewById(R.id.img);
        yanzhengPre = new YanzhengPre(this);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("动态详情");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The uid extra is passed on as it is, null included when the caller did not set it.
        yanzhengPre.DongtaiListXq(getIntent().getStringExtra("uid"));
        showDialog(null);
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            // Only request code 10 carries the detail; any other code just dismisses the dialog.
            case 10:
                DongtailistxqBean bean = (DongtailistxqBean) obj;
                DongtailistxqBean.ResultBean bea = bean.getResult();
                title.setText(bea.getTitle());
                time.setText(bea.getAddTime());
                content.setText(bea.getContent());
                // Both a null and an empty image path hide the view, so no empty image slot is
                // left on screen.
                if (bea.getImageUrl() != null && !"".equals(bea.getImageUrl())) {
                    img.setVisibility(View.VISIBLE);
                    // The image path is appended to ServerUrl.BASE. The same drawable is shown
                    // while loading and when loading fails.
                    Glide.with(this).load(ServerUrl.BASE + bea.getImageUrl()).placeholder(R.mipmap.dongtai_b)
                            .error(R.mipmap.dongtai_b).into(img);
                } else {
                    img.setVisibility(View.GONE);
                }
                break;
        }
        dismissDialog();
    }

    @Override
    public void onFaild(int requestCode, boolean isOnCallback, Throwable ex) {
        super.onFaild(requestCode, isOnCallback, ex);
        // On failure, the text and image views keep whatever the layout gives them, and the error
        // is only logged.
        dismissDialog();
        Log.i("post", "失败了" + ex);
    }
}

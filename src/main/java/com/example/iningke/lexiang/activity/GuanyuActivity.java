/*
 * Static "about us" screen. initView finds the title text and back button inside the title bar
 * injected by the ViewBinder, and initData sets the title and makes the back button finish the
 * activity.
 */
package com.example.iningke.lexiang.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.example.iningke.lexiang.R;
import com.example.iningke.lexiang.base.LexiangActivity;

public class GuanyuActivity extends LexiangActivity {

    /**
     * Only the ViewBinder sets this field; initView dereferences it, so it must be bound before
     * then.
     */
    @Bind(R.id.layout_title)
    LinearLayout layout_title;
    TextView titleTv;

    ImageView btnBack;

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        titleTv.setText("关于我们");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Both lookups are scoped to the title bar rather than the whole layout.
        titleTv = (TextView) layout_title.findViewById(R.id.titleTv);
        btnBack = (ImageView) layout_title.findViewById(R.id.btnBack);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_guanyu;
    }

    @Override
    public View setLayoutView() {
        return null;
    }
}

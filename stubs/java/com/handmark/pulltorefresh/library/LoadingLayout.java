// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, not served by the registry):
// the header (pull down) / footer (pull up) strip that shows the state labels.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;

    private final TextView label;
    private final TextView subLabel;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private int state = STATE_PULL;

    LoadingLayout(Context context, boolean header) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(14);
        subLabel = new TextView(context);
        subLabel.setTextColor(Color.GRAY);
        subLabel.setTextSize(11);
        subLabel.setVisibility(View.GONE);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(subLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Default labels are fixed Chinese strings here, and the strip holds only text; the
        // library reads its labels from string resources and also shows an arrow or spinner image
        // beside them.
        pullLabel = header ? "下拉刷新" : "上拉加载";
        refreshingLabel = "正在加载...";
        releaseLabel = "松开刷新";
        showState(STATE_PULL);
    }

    void showState(int state) {
        this.state = state;
        if (state == STATE_REFRESHING) {
            label.setText(refreshingLabel);
        } else if (state == STATE_RELEASE) {
            label.setText(releaseLabel);
        } else {
            label.setText(pullLabel);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        showState(state);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        showState(state);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
        showState(state);
    }
}

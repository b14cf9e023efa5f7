// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served by the registry):
// one button of a row's swipe menu (width in px, icon resource).
package com.baoyz.swipemenulistview;

import android.content.Context;

public class SwipeMenuItem {

    private final Context context;
    private int width;
    private int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.icon = resId;
    }

    Context getContext() {
        return context;
    }

    int getWidth() {
        return width;
    }

    int getIcon() {
        return icon;
    }
}

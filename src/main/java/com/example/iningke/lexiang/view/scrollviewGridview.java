/*
 * Lets a GridView grow to the full height of all its rows. It measures with a huge AT_MOST height
 * limit while keeping the width spec, so it needs no scrolling of its own inside a scrolling
 * parent.
 */
package com.example.iningke.lexiang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @description描述: 放在 ScrollView 里的 GridView, 高度按全部行测量, 所有行都显示出来
 */
public class scrollviewGridview extends GridView {

    public scrollviewGridview(Context context) {
        super(context);
    }

    public scrollviewGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public scrollviewGridview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the lower 30;
        // shifting MAX_VALUE right by 2 is the largest size that fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

/*
 * Limits an ImageView's drawing to a rounded rectangle covering the whole view with 6dp corners.
 * It rebuilds the path at the current size on every draw, clips the canvas to it, lets ImageView
 * draw, and then restores the canvas.
 */
package com.example.iningke.lexiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @description描述: 圆角图片, onDraw 里按圆角矩形裁剪
 */
public class RoundImageView extends ImageView {

    /** 圆角半径 (dp) */
    private static final float RADIUS_DP = 6;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Corner radius in pixels, worked out once from the screen density.
     */
    private float radius;

    public RoundImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reused between draws, so the old shape is cleared before adding one for the
        // current size.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Saving and restoring keeps the clip from affecting anything drawn on this canvas
        // afterwards.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

/*
 * A vertical wheel draws the adapter's items with the current one centred between two lines, and
 * lets the user drag to change it. Touch moves go to doScroll, which adds pixels to
 * scrollingOffset and turns each full itemHeight into a step through setCurrentItem. On release,
 * finishScrolling snaps to the nearest item and clears the offset. setCurrentItem clamps the index
 * and notifies change listeners only when the index really changes. Scroll listeners hear one
 * start on the first move of a drag and one finish on up or cancel. onDraw reads only currentItem
 * and scrollingOffset, so every change to either ends with invalidate().
 */
package com.example.iningke.lexiang.utils.wheeldialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖排画出 WheelAdapter 的各项，当前项在中间两条线之间。
 * 上下拖动换当前项（往下拖到前面的项，往上拖到后面的项），松手时对齐到最近的一项。
 */
public class WheelView extends View {

    /** 文字大小 dp */
    private static final int TEXT_SIZE = 18;
    /** 默认可见项数 */
    private static final int DEF_VISIBLE_ITEMS = 5;

    /**
     * May be null; measuring, drawing, touch handling and setCurrentItem all check for that first.
     */
    private WheelAdapter adapter;
    /**
     * setCurrentItem keeps this in 0..count-1 while the adapter has items; a null or empty adapter
     * leaves it untouched.
     */
    private int currentItem = 0;
    /**
     * Rows of height in the measured size; onDraw draws visibleItems / 2 + 1 rows on each side of
     * the centre.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;

    private final Paint itemPaint;
    /**
     * Copy of itemPaint, so it keeps the same size and centre alignment; only its colour and
     * weight differ, for the centre row.
     */
    private final Paint currentPaint;
    private final Paint linePaint;
    /**
     * Twice the text size, e.g. density 2 gives 36px text and 72px rows; also used as the step
     * size for dragging.
     */
    private final int itemHeight;

    // 拖动中未满一项的偏移（正数：内容往下移）
    private int scrollingOffset;
    /**
     * True from the first ACTION_MOVE until finishScrolling, so start and finish fire once per
     * drag and a plain tap fires neither.
     */
    private boolean isScrollingPerformed;
    /**
     * Y of the previous touch event; each move scrolls by the difference from it.
     */
    private float lastTouchedY;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = TEXT_SIZE * density;
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setColor(Color.GRAY);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint = new Paint(itemPaint);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setFakeBoldText(true);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
        // A stroke width equal to density is 1dp on any screen.
        linePaint.setStrokeWidth(density);
        itemHeight = (int) (textSize * 2);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollingOffset = 0;
        // 项数变少时当前项落到最后一项
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // setCurrentItem returns early on an empty adapter, hence count > 0; it runs after the new
        // adapter is stored, so its clamp uses the new count and listeners hear the change.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        // Width depends on the items' text, so a new adapter needs a fresh measure as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into range, e.g. with 5 items, 9 becomes 4 and -2 becomes 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Width is the widest text plus itemHeight of side margin. With getMaximumLength() 4 and "0"
     * measuring 20px, that is 80 + 72 + padding. Otherwise it is the widest non-null item. Height
     * is itemHeight * visibleItems plus padding, e.g. 72 * 5 = 360px. resolveSize then fits both
     * values to the parent's specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (adapter != null) {
            if (adapter.getMaximumLength() > 0) {
                width = (int) (adapter.getMaximumLength() * currentPaint.measureText("0"));
            } else {
                for (int i = 0; i < adapter.getItemsCount(); i++) {
                    String item = adapter.getItem(i);
                    if (item != null) {
                        width = Math.max(width, (int) currentPaint.measureText(item));
                    }
                }
            }
        }
        width += itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        if (adapter != null) {
            // One extra row on each side, e.g. 5 visible gives k = -3..3, so a row sliding in
            // during a drag is already drawn. Indexes here can fall below 0 or past the last item,
            // and any index whose getItem is null is skipped.
            int half = visibleItems / 2 + 1;
            for (int k = -half; k <= half; k++) {
                String item = adapter.getItem(currentItem + k);
                if (item == null) {
                    continue;
                }
                // Row k's centre, shifted by the partial drag; a positive offset moves every row
                // down.
                float y = centerY + k * itemHeight + scrollingOffset;
                Paint paint = k == 0 ? currentPaint : itemPaint;
                // 文字竖直居中
                float baseline = y - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(item, centerX, baseline, paint);
            }
        }
        // Lines at half an item above and below the centre frame the current row; they are drawn
        // even with no adapter.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the event go to other views.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the vertical drag; returning true
                    // on DOWN is what brings the later MOVE and UP events here.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed) {
                    isScrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Moves by the change since the last event, truncated to whole pixels.
                doScroll((int) (event.getY() - lastTouchedY));
                lastTouchedY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture snaps and notifies exactly like a release.
            case MotionEvent.ACTION_CANCEL:
                finishScrolling();
                return true;
            default:
                return true;
        }
    }

    /** 拖动 delta 像素，每满一项换一次当前项 */
    private void doScroll(int delta) {
        // Integer division gives whole items moved, truncating toward zero. With itemHeight 72, an
        // offset of 50 plus delta 40 gives 90, so steps is 1, the target is the previous item and
        // 18 is left over. An offset of -90 gives steps -1, the next item and -18 left over.
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        if (steps != 0) {
            int target = currentItem - steps;
            int last = adapter.getItemsCount() - 1;
            // Past either end the leftover is dropped and the index clamped, e.g. at item 0 a drag
            // down of 80 gives target -1, which becomes 0 with offset 0, so the wheel cannot drift
            // beyond its ends.
            if (target < 0 || target > last) {
                // 到头了，停在第一项/最后一项
                scrollingOffset = 0;
                target = Math.max(0, Math.min(target, last));
            } else {
                scrollingOffset -= steps * itemHeight;
            }
            // Listeners hear each change during the drag, not only at release.
            setCurrentItem(target);
        }
        invalidate();
    }

    /** 松手：超过半项就落到下一项，偏移清零 */
    private void finishScrolling() {
        // More than half an item snaps one step, e.g. with itemHeight 72, an offset of 40 goes to
        // the previous item, -40 to the next, and 30 stays. setCurrentItem clamps at the ends, and
        // the offset is cleared either way.
        if (scrollingOffset > itemHeight / 2) {
            setCurrentItem(currentItem - 1);
        } else if (scrollingOffset < -itemHeight / 2) {
            setCurrentItem(currentItem + 1);
        }
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}

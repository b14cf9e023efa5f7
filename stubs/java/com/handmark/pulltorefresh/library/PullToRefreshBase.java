// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, not served by the registry):
// a vertical LinearLayout of header strip, refreshable view and footer strip. A drag that
// starts with the refreshable view at its top (bottom) pulls the header (footer) open; let go
// past the strip's height it calls OnRefreshListener2.onPullDownToRefresh (onPullUpToRefresh)
// and stays open until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 允许的拉动方向 */
    public enum Mode {
        /** 只能下拉（默认） */
        PULL_FROM_START,
        /** 下拉和上拉都可以 */
        BOTH;

        /**
         * True for both values kept here; the library's Mode also has DISABLED, PULL_FROM_END and
         * MANUAL_REFRESH_ONLY, and some of those refuse a pull from the start.
         */
        boolean permitsPullFromStart() {
            return true;
        }

        boolean permitsPullFromEnd() {
            return this == BOTH;
        }
    }

    /** 下拉、上拉各自的回调 */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拉动距离与手指移动距离之比 */
    private static final float FRICTION = 2.0f;
    private static final int STRIP_HEIGHT_DP = 60;

    protected final T mRefreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int stripHeight;
    private final int touchSlop;
    private boolean inConstruction = true;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;

    // 当前拖动：0 无，1 下拉（头部），-1 上拉（底部）
    private int pulling;
    private float initialY, initialX;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stripHeight = (int) (STRIP_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context, true);
        footer = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        inConstruction = false;
    }

    /** 子类创建被包裹的可滚动 View */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可滚动 View 已在顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 可滚动 View 已在底部 */
    protected abstract boolean isReadyForPullEnd();

    /** 布局文件里声明的子 View 加到可滚动 View 里 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (inConstruction) {
            super.addView(child, index, params);
        } else if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /** 头部、底部文字一起设置 */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                header.setLastUpdatedLabel(label);
                footer.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                header.setPullLabel(pullLabel);
                footer.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                header.setRefreshingLabel(refreshingLabel);
                footer.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                header.setReleaseLabel(releaseLabel);
                footer.setReleaseLabel(releaseLabel);
            }
        };
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** 刷新结束：收起头部和底部 */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = 0;
        // The strips snap shut at once by layout height here, while the library scrolls back with
        // an animation.
        setStripHeight(header, 0);
        setStripHeight(footer, 0);
        header.showState(LoadingLayout.STATE_PULL);
        footer.showState(LoadingLayout.STATE_PULL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh runs, touches go through to the wrapped view here; the library by
        // default consumes them, so its content cannot scroll meanwhile.
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = startDirection(ev.getX() - initialX, ev.getY() - initialY);
                }
                return pulling != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子 View 接手按下事件时从这里开始
                initialX = ev.getX();
                initialY = ev.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    pulling = startDirection(ev.getX() - initialX, ev.getY() - initialY);
                }
                if (pulling != 0) {
                    pullTo(ev.getY() - initialY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling != 0) {
                    release(ev.getY() - initialY);
                }
                return true;
            // A cancelled drag always collapses here; the library handles ACTION_CANCEL like
            // ACTION_UP and starts a refresh if the strip was already past its height.
            case MotionEvent.ACTION_CANCEL:
                if (pulling != 0) {
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    /** 按手指方向和可滚动 View 的位置决定是否开始拉动 */
    private int startDirection(float dx, float dy) {
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            return 1;
        }
        if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            return -1;
        }
        return 0;
    }

    private int pullDistance(float dy) {
        float d = pulling > 0 ? dy : -dy;
        return d <= 0 ? 0 : (int) (d / FRICTION);
    }

    private void pullTo(float dy) {
        int distance = pullDistance(dy);
        LoadingLayout strip = pulling > 0 ? header : footer;
        setStripHeight(strip, distance);
        strip.showState(distance >= stripHeight ? LoadingLayout.STATE_RELEASE : LoadingLayout.STATE_PULL);
    }

    private void release(float dy) {
        int distance = pullDistance(dy);
        if (distance < stripHeight) {
            onRefreshComplete();
            return;
        }
        // Refreshing starts here even with no listener set, which leaves the strip open until
        // onRefreshComplete(); the library only refreshes when a listener is registered.
        refreshing = true;
        LoadingLayout strip = pulling > 0 ? header : footer;
        setStripHeight(strip, stripHeight);
        strip.showState(LoadingLayout.STATE_REFRESHING);
        if (listener != null) {
            if (pulling > 0) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private static void setStripHeight(View strip, int height) {
        ViewGroup.LayoutParams lp = strip.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            strip.setLayoutParams(lp);
        }
    }
}

// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh, not served by the registry):
// the label setters of the header/footer that the app calls through getLoadingLayoutProxy().
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** 第二行文字（刷新头下方的小字） */
    void setLastUpdatedLabel(CharSequence label);

    /** 下拉（上拉）未到松手距离时显示 */
    void setPullLabel(CharSequence pullLabel);

    /** 刷新进行中显示 */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** 已拉过松手距离时显示 */
    void setReleaseLabel(CharSequence releaseLabel);
}

package com.dalverix.library.x5webview.x5.interfaces;

/**
 * isDownScrolling is passed as an int, not a boolean.
 */
public interface OnScrollChangedListener {
    /**
     * 滚动回调接口
     *
     * @param oldVerticalDistance 上个回调的垂直距离
     * @param newVerticalDistance 当前的垂直距离
     * @param vScrollDif          上个回调的垂直距离和当前的垂直距离和的差值
     * @param isDownScrolling     是否正在垂直下方滑动
     */
    void onScroll(int oldVerticalDistance, int newVerticalDistance, int vScrollDif, int isDownScrolling);
}

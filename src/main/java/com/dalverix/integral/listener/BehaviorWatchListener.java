package com.dalverix.integral.listener;

/**
 * IntegralCenterActivity's implementation moves to the UI thread itself before touching views.
 */
public interface BehaviorWatchListener {
    /**
     * 底部滑动view 展开 或者收起的时候回回调
     * @param expanded true 已经展开 , false 已经收起
     */
    void watchExpanded(boolean expanded);
}

// STAND-IN for com.jude:swipebackhelper (not served): the swipe-back page's listener.
package com.jude.swipbackhelper;

public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}

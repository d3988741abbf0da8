// STAND-IN for com.jude:swipebackhelper (not served): one activity's swipe-back settings. It holds the
// settings and listeners the app sets; scrollToClose() is what a finished edge swipe does (listeners told,
// the activity finished), as long as swiping back is enabled and not disallowed.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackPage {
    private final Activity mActivity;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private boolean mEnable = true;
    private boolean mDisallowIntercept;
    private boolean mRelateEnable;
    private float mSensitivity = 0.5f;
    private int mRelateOffset;

    SwipeBackPage(Activity activity) {
        mActivity = activity;
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        mRelateEnable = enable;
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        mRelateOffset = offset;
        return this;
    }

    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        mDisallowIntercept = disallow;
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    public SwipeBackPage removeListener(SwipeListener listener) {
        mListeners.remove(listener);
        return this;
    }

    public boolean isSwipeBackEnable() {
        return mEnable && !mDisallowIntercept;
    }

    public float getSwipeSensitivity() {
        return mSensitivity;
    }

    public boolean isSwipeRelateEnable() {
        return mRelateEnable;
    }

    public int getSwipeRelateOffset() {
        return mRelateOffset;
    }

    /** What a completed edge swipe does. */
    public boolean scrollToClose() {
        if (!isSwipeBackEnable()) {
            return false;
        }
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            l.onEdgeTouch();
            l.onScroll(1f, mActivity.getWindow() == null ? 0 : mActivity.getWindow().getDecorView().getWidth());
            l.onScrollToClose();
        }
        mActivity.finish();
        return true;
    }
}

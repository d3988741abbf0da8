/*
 * NestedScrollView that reports scroll state to one listener. Every scroll change reports
 * scrolling. A change that reaches the bottom also reports the end, unless feedbackEnd is set.
 * Stop is reported once no further change has happened for STOP_DELAY ms.
 */
package com.dalverix.community.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 可监听滚动状态的 NestedScrollView：滚动中、滚到底、停止（最后一次滚动后 100ms 无变化）
 */
public class ObservableNestedScrollView extends NestedScrollView {
    private static final long STOP_DELAY = 100;
    private OnScrollStatusListener listener;
    /** 已全部加载：滚到底不再回调 onScrollToEnd */
    private boolean feedbackEnd;
    /**
     * Runs only when the 100 ms delay passes without another scroll change, since each change
     * cancels and reposts it.
     */
    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onScrollStop();
            }
        }
    };

    public interface OnScrollStatusListener {
        void onScrolling();

        void onScrollToEnd();

        void onScrollStop();
    }

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStatusListener(OnScrollStatusListener listener) {
        this.listener = listener;
    }

    public void setFeedbackEnd(boolean feedbackEnd) {
        this.feedbackEnd = feedbackEnd;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener, no stop check is scheduled either.
        if (listener == null) {
            return;
        }
        listener.onScrolling();
        // Bottom is reached when the scroll offset plus the view height reaches the child's
        // height. For example, t 1200 plus height 800 against a child of 2000 reports the end.
        // This fires again on every further change that stays at the bottom.
        if (!feedbackEnd && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            listener.onScrollToEnd();
        }
        // Removing before posting keeps at most one pending check, so a fling produces a single
        // stop after it settles.
        removeCallbacks(stopCheck);
        postDelayed(stopCheck, STOP_DELAY);
    }
}

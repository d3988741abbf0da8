/*
 * A vertical LinearLayout with a hidden spinner row at its top that stands for a refresh in
 * progress. refreshWithPull shows the row and calls the listener only when no refresh is already
 * running. setRefreshCompleted clears that flag and hides the row, so the two calls must alternate
 * for each new onRefresh.
 */
package com.chad.library.adapter.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.interfaces.OnRefreshListener;

/**
 * A vertical container whose top is a refresh header (spinner): refreshWithPull shows it and tells
 * the OnRefreshListener; setRefreshCompleted hides it.
 */
public class PullScrollView extends LinearLayout {
    private final LinearLayout mHeader;
    private final ProgressBar mProgress;
    private OnRefreshListener mRefreshListener;
    /**
     * True from the call that fired the listener until setRefreshCompleted clears it.
     */
    private boolean mRefreshing;
    private int mRefreshProgressStyle;

    public PullScrollView(Context context) {
        this(context, null);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mHeader.addView(mProgress);
        mHeader.setVisibility(GONE);
        // Index 0 keeps the header above any children added later from layout XML or from code.
        super.addView(mHeader, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Colours (resources) of the header: indicator, text and background. */
    public void setHeaderViewColor(int indicatorColorRes, int textColorRes, int backgroundColorRes) {
        mHeader.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        // Colour resources are resolved through ContextCompat, and the indeterminate drawable is
        // tinted so the spinner takes the indicator colour.
        mProgress.getIndeterminateDrawable().setTint(ContextCompat.getColor(getContext(), indicatorColorRes));
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
    }

    public int getRefreshProgressStyle() {
        return mRefreshProgressStyle;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the refresh header and starts a refresh (once until completed). */
    public void refreshWithPull() {
        mHeader.setVisibility(VISIBLE);
        // Calling this twice before completion shows the header both times but fires onRefresh
        // only once.
        if (!mRefreshing) {
            mRefreshing = true;
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        }
    }

    public void setRefreshCompleted() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }
}

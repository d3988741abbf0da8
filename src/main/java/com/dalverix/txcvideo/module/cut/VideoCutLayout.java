/*
 * Shows the current cut range as a length in whole seconds in a TextView. It also pushes each
 * range it is given into VideoEditerSDK, where generation reads it back.
 */
package com.dalverix.txcvideo.module.cut;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalverix.txcvideo.module.effect.VideoEditerSDK;

/**
 * 裁剪区间：起止时间（毫秒），时长以秒计
 */
public class VideoCutLayout extends FrameLayout {
    private final TextView mTvDuration;
    private long mStartTime;
    private long mEndTime;

    public VideoCutLayout(Context context) {
        this(context, null);
    }

    public VideoCutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvDuration = new TextView(context);
        addView(mTvDuration);
    }

    public void setCutRange(long startTime, long endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        VideoEditerSDK.getInstance().setCutterStartTime(startTime, endTime);
        mTvDuration.setText(getDuration() + "s");
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    /** 裁剪时长（秒） */
    public int getDuration() {
        // Integer division truncates: a range of 0 to 2500 ms shows 2s, and a range of 0 to 0
        // shows 0s.
        return (int) ((mEndTime - mStartTime) / 1000);
    }
}

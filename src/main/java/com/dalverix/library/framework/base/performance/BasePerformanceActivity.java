package com.dalverix.library.framework.base.performance;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.tools.FrameWorkLogger;

/**
 * Base of the framework's pages: measures how long a page takes from onCreate to its first frame
 * and logs it. Pages are MVP views (IView).
 */
public abstract class BasePerformanceActivity extends AppCompatActivity implements IView {
    private static final String TAG = "PagePerformance";
    private long mCreateTime;
    private long mFirstFrameCost = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCreateTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(() -> {
            mFirstFrameCost = SystemClock.elapsedRealtime() - mCreateTime;
            FrameWorkLogger.d(TAG, getClass().getSimpleName() + " first frame " + mFirstFrameCost + "ms");
        });
    }

    /** Milliseconds from onCreate to the first frame, -1 before it was drawn. */
    public long getFirstFrameCost() {
        return mFirstFrameCost;
    }
}

/*
 * Logs, for each concrete fragment class, the milliseconds between onCreate and the moment a
 * runnable posted to its newly created view runs. The time uses elapsedRealtime, so wall-clock
 * changes do not affect it.
 */
package com.dalverix.library.framework.base.performance;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalverix.library.framework.base.IView;
import com.dalverix.library.framework.tools.FrameWorkLogger;

/**
 * Base of the framework's fragments: logs the time from onCreate to the view's first frame.
 */
public abstract class BasePerformanceFragment extends Fragment implements IView {
    private static final String TAG = "PagePerformance";
    private long mCreateTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Taken before super.onCreate so that the time spent there is included.
        mCreateTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The runnable runs once the view is attached and the main thread reaches it. If the view
        // is created again, the time is still measured from the single stored onCreate time.
        view.post(() -> FrameWorkLogger.d(TAG, getClass().getSimpleName() + " first frame "
                + (SystemClock.elapsedRealtime() - mCreateTime) + "ms"));
    }
}

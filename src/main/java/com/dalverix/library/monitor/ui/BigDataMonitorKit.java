/*
 * Shows a half-screen overlay that lists log lines received from LogInfoManager, with each line
 * passed to the adapter together with LOG_TAG as a filter. Building the instance through create()
 * creates the overlay right away when overlay permission allows it; startLogMonitor then registers
 * this object as the listener and starts the capture. onLogCatch appends each batch, trims the
 * list every UPDATE_CHECK_INTERVAL callbacks, and scrolls to the end unless the list is being
 * scrolled. The window can be dragged vertically and collapsed to its button bar. The close button
 * calls releaseLogMonitor, which removes the window and clears the static instance, so create()
 * must run again before reuse.
 */
package com.dalverix.library.monitor.ui;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.monitor.R;
import com.dalverix.library.monitor.lifecycle.MonitorLifecycle;
import com.dalverix.library.monitor.log.LogInfoManager;
import com.dalverix.library.monitor.log.LogLine;
import com.dalverix.library.monitor.log.adapter.LogItemBigDataAdapter;

import java.util.List;

/**
 * Description: View 工具管理
 */
public class BigDataMonitorKit implements View.OnClickListener, LogInfoManager.OnLogCatchListener {

    /**
     * The single instance; releaseLogMonitor sets it back to null.
     */
    protected static BigDataMonitorKit acgMonitorKit;

    private WindowManager mWindowManager;
    private Application mApp;

    private View mLayout;
    private LogItemBigDataAdapter mLogItemAdapter = null;
    private RecyclerView mLogRv;
    /**
     * Shared by the drag listener and the collapse button, which both change this object and then
     * call updateViewLayout with it.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Height given to the list, which is the window height minus the button bar, computed after
     * the first layout pass.
     */
    private int mLayoutH;
    private LinearLayout mBtnLayout;
    private int mBtnLayoutH;
    private int mTouchStartY;
    private int mTouchCurrentY;
    private TextView mBtnClean;
    private TextView mBtnClose;
    private TextView mBtnSqi;
    /**
     * Screen width and height in pixels, captured once in the constructor.
     */
    private int[] mScreenWH;
    /**
     * Flips to true on the first batch of log lines and never flips back.
     */
    private boolean mIsLoaded;
    /**
     * True while the window is collapsed to the height of the button bar.
     */
    private boolean mIsSq;
    /**
     * Counts onLogCatch calls since the last clear; it sets when the size check runs.
     */
    private int mCounter = 0;

    private static final int UPDATE_CHECK_INTERVAL = 200; // 每 200 次回调检查一次条目数

    /**
     * Trimming brings the list back to this size, but between checks the list can grow past it.
     */
    private static final int MAX_LOG_LINE_NUM = 10000;

    private static final String TAG = "监视器";

    public static final String LOG_TAG = "BIG_DATA";

    /**
     * True while the list is dragged or settling; onLogCatch skips auto-scroll then. The smooth
     * scroll started by scrollToBottom also reports settling, so batches that arrive during it do
     * not restart it.
     */
    private boolean mIsTouching;
    private RecyclerView.OnScrollListener mListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                mIsTouching = true;
            } else {
                mIsTouching = false;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        }
    };

    /**
     * The overlay is built during construction, so create() puts the window on screen whenever
     * permission is already granted.
     */
    BigDataMonitorKit(Application application) {
        mApp = application;
        mWindowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        mScreenWH = new int[]{dm.widthPixels, dm.heightPixels};

        createAlphaLogView();

    }

    public static BigDataMonitorKit getInstance() {
        return acgMonitorKit;
    }

    public static void create(Application application) {
        synchronized (BigDataMonitorKit.class) {
            if (acgMonitorKit == null) {
                acgMonitorKit = new BigDataMonitorKit(application);
            }
        }
    }

    /**
     * 开始Log 监测
     */
    public void startLogMonitor() {
        // The listener is registered before start so that the first captured lines reach
        // onLogCatch.
        LogInfoManager.getInstance().registerListener(this);
        LogInfoManager.getInstance().start();
    }

    /**
     * 停止log 监测
     */
    public void stopLoginMonitor() {
        LogInfoManager.getInstance().removeListener();
        LogInfoManager.getInstance().stop();
    }

    /**
     * 移除 悬浮窗
     */
    public void removeAlphaLogView() {
        // Covers both a released instance and one whose overlay was never created.
        if (mWindowManager == null || mLayout == null) {
            return;
        }
        if (mListener != null) {
            mLogRv.removeOnScrollListener(mListener);
        }
        if (mApp != null && mLayout.getContext() != null) {
            mWindowManager.removeView(mLayout);
        }
    }

    /**
     * 对 LogKit 进行回收
     */
    public void releaseLogMonitor() {
        // After release mWindowManager is null, so createAlphaLogView() on this same instance
        // returns early; the static instance is cleared so create() builds a fresh one.
        stopLoginMonitor();
        removeAlphaLogView();
        if (mApp != null) {
            mApp.unregisterActivityLifecycleCallbacks(MonitorLifecycle.getInstance());
        }
        mWindowManager = null;
        mLayout = null;
        // The static field is cleared only if it still points to this instance.
        synchronized (BigDataMonitorKit.class) {
            if (acgMonitorKit == this) {
                acgMonitorKit = null;
            }
        }
    }

    /**
     * 创建 显示 Log 控件
     */
    public void createAlphaLogView() {

        // A released instance has a null WindowManager, so calling this again does nothing.
        if (mWindowManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mApp)) {
            return;
        }

        mLayoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mLayoutParams.flags = 40;  //效果为点击悬浮窗外部的View点击
        // A translucent format keeps transparent parts of the inflated layout see-through.
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // The window is full width and half the screen height; on a 1080x2340 screen that gives
        // 1080x1170 with y = 1170, an offset measured against CENTER gravity.
        mLayoutParams.width = mScreenWH[0];
        mLayoutParams.height = mScreenWH[1] / 2;
        mLayoutParams.y = mScreenWH[1] - mLayoutParams.height;
        mLayoutParams.gravity = Gravity.CENTER;

        // Inflating with a null parent ignores the root's XML layout params, so the window params
        // alone set the size.
        mLayout = LayoutInflater.from(mApp).inflate(R.layout.monitor_overlay_logcat, null);
        mBtnLayout = mLayout.findViewById(R.id.button_wrap);
        mBtnClean = mLayout.findViewById(R.id.btn_overlay_clean);
        mBtnClose = mLayout.findViewById(R.id.btn_overlay_close);
        mBtnSqi = mLayout.findViewById(R.id.btn_overlay_shouqi);

        mLogRv = mLayout.findViewById(R.id.log_list);
        mLogRv.setLayoutManager(new LinearLayoutManager(mApp));
        mLogItemAdapter = new LogItemBigDataAdapter(mApp);
        mLogRv.setAdapter(mLogItemAdapter);

        mWindowManager.addView(mLayout, mLayoutParams);

        // Posting waits until the view is attached and measured. For example, a 1170 px window
        // with a 120 px button bar gives the list 1050 px, and 120 also becomes the collapsed
        // height.
        mLogRv.post(new Runnable() {
            @Override
            public void run() {
                mBtnLayoutH = mBtnLayout.getMeasuredHeight();
                mLayoutH = mLayoutParams.height - mBtnLayout.getMeasuredHeight();
                LogUtils.d(TAG, "mLayoutH = " + mLayoutH);
                ViewGroup.LayoutParams params = mLogRv.getLayoutParams();
                params.height = mLayoutH;
                mLogRv.setLayoutParams(params);
            }
        });

        // Dragging any part of the layout that does not use the touch itself moves the window
        // vertically by the change in raw y; returning true takes the whole gesture.
        mLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchStartY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mTouchCurrentY = (int) event.getRawY();
                        mLayoutParams.y += mTouchCurrentY - mTouchStartY;
                        mWindowManager.updateViewLayout(mLayout, mLayoutParams);
                        mTouchStartY = mTouchCurrentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        mTouchStartY = mTouchCurrentY = 0;
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Runs only after the list and buttons have been found, because it attaches listeners to
        // them.
        initListener();
    }

    /**
     * 初始化点击监听器
     */
    private void initListener() {
        LogUtils.d(TAG, "initListener...");
        mLogRv.addOnScrollListener(mListener);
        mBtnClean.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        mBtnSqi.setOnClickListener(this);
    }

    @Override
    public void onLogCatch(List<LogLine> logLines) {
        // Without a created overlay, for example when permission was missing, incoming lines are
        // dropped.
        if (mLogRv == null || mLogItemAdapter == null) {
            return;
        }
        // 首次收到 log 时显示 recyclerview
        if (!mIsLoaded) {
            mIsLoaded = true;
            mLogRv.setVisibility(View.VISIBLE);
        }
        // A single line passes true to addWithFilter, while a batch passes false for each line and
        // then refreshes the adapter once with notifyDataSetChanged.
        if (logLines.size() == 1) {
            mLogItemAdapter.addWithFilter(logLines.get(0), LOG_TAG, true);
        } else {
            for (LogLine logLine : logLines) {
                mLogItemAdapter.addWithFilter(logLine, LOG_TAG, false);
            }
            mLogItemAdapter.notifyDataSetChanged();
        }
        // 每间隔一个更新周期检查一次数量, 超出上限时删除最早的条目
        if (++mCounter % UPDATE_CHECK_INTERVAL == 0) {
            if (mLogItemAdapter.getTrueValues().size() > MAX_LOG_LINE_NUM) {
                mLogItemAdapter.removeFirst(mLogItemAdapter.getTrueValues().size() - MAX_LOG_LINE_NUM);
            }
        }
        if (!mIsTouching) {
            scrollToBottom();
        }
    }

    /**
     * 自动滚动到底部
     */
    private void scrollToBottom() {
        // An empty list would give position -1, so scrolling is skipped.
        if (mLogItemAdapter.getItemCount() > 0) {
            mLogRv.smoothScrollToPosition(mLogItemAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close releases the whole kit, after which this instance no longer shows a window.
        if (id == R.id.btn_overlay_close) {
            releaseLogMonitor();
        } else if (id == R.id.btn_overlay_clean) {
            btnClearLog();
        } else if (id == R.id.btn_overlay_shouqi) {
            btnShouqiOverlay();
        }
    }

    private void btnClearLog() {
        if (mLogItemAdapter == null || mLogItemAdapter.getItemCount() == 0) {
            return;
        }
        // Resetting the counter restarts the 200-callback trim cycle from the cleared list.
        mCounter = 0;
        mLogItemAdapter.clearLog();
    }

    private void btnScrollTop() {
        if (mLogItemAdapter == null || mLogItemAdapter.getItemCount() == 0) {
            return;
        }
        // scrollToPosition jumps without animation, unlike the smooth scroll in scrollToBottom.
        mLogRv.scrollToPosition(0);
    }

    private void btnScrollBtm() {
        if (mLogItemAdapter == null || mLogItemAdapter.getItemCount() == 0) {
            return;
        }
        mLogRv.scrollToPosition(mLogItemAdapter.getItemCount() - 1);
    }

    private void btnShouqiOverlay() {
        if (mWindowManager == null || mLayoutParams == null) {
            return;
        }
        // Collapsing uses the button-bar height measured in the posted runnable, and expanding
        // restores half the screen height.
        mLayoutParams.height = !mIsSq ? mBtnLayoutH : mScreenWH[1] / 2;
        mWindowManager.updateViewLayout(mLayout, mLayoutParams);
        mIsSq = !mIsSq;
        // The label names the action the next press performs: 展开 while collapsed, 收起 while
        // expanded.
        mBtnSqi.setText(mIsSq ? "展开" : "收起");
    }
}

/*
 * Keeps one process-wide instance, built by create() from the Application and returned by
 * getInstance(), which stays null until create() has run. It adds two overlay windows through the
 * WindowManager: a draggable floating button that opens or closes MonitorActivity, and a
 * full-width strip that opens MonitorActivity with a log extra and removes itself when tapped.
 * Both click handlers ask MonitorLifecycle first for an open MonitorActivity and then for the
 * current activity to start from. Neither window is added when overlay permission is missing on
 * Android 6.0 and above. changeKitStatus shows or hides whichever of the two views exist, and
 * createLogKit applies the current status when it adds the strip.
 */
package com.dalverix.library.monitor.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.library.monitor.R;
import com.dalverix.library.monitor.lifecycle.MonitorLifecycle;
import com.dalverix.library.monitor.widget.LogHintText;

/**
 * Description: View 工具管理
 */
public class ACGMonitorKit {

    /**
     * Set once by create() and never cleared in this class.
     */
    protected static ACGMonitorKit acgMonitorKit;

    private WindowManager windowManager;
    /**
     * Screen width in pixels, read from the default display when the instance is built.
     */
    private int sFullWidth = 0;
    private Application app;
    /**
     * Non-null once createACG has added the button; createACG uses it to avoid adding a second
     * window.
     */
    private ImageButton mKitBtn;
    private TextView mLogText;

    /**
     * 是否显示工具
     */
    private boolean isShowStatus = true;

    public boolean isShowStatus() {
        return isShowStatus;
    }

    /**
     * Package-private, so outside code goes through create(); the display width is sampled only
     * here.
     */
    ACGMonitorKit(Application application) {
        app = application;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        sFullWidth = outMetrics.widthPixels;
    }

    public static ACGMonitorKit getInstance() {
        return acgMonitorKit;
    }

    /**
     * Locking on the class lets concurrent callers build only one instance; calls after the first
     * ignore their Application argument.
     */
    public static void create(Application application) {
        synchronized (ACGMonitorKit.class) {
            if (acgMonitorKit == null) {
                acgMonitorKit = new ACGMonitorKit(application);
            }
        }
    }

    /**
     * 创建可拖动的悬浮按钮, 点击打开或关闭监视页面
     */
    public void createACG() {
        if (mKitBtn != null) {
            return;
        }

        // Returning here leaves mKitBtn null, so calling createACG again after the permission is
        // granted still adds the button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
            return;
        }

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlays; older versions
        // use the system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Not focusable keeps key input with the app below, and not touch-modal sends touches
        // outside the 150 px button to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//控件不拦截点击事件
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = 150;
        layoutParams.height = 150;
        layoutParams.x = 700;
        layoutParams.y = 400;
        mKitBtn = new ImageButton(app);
        mKitBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mKitBtn.setImageResource(R.drawable.monitor_icon_float);
        mKitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking toggles the screen: an open MonitorActivity is finished, otherwise one
                // is started from the foreground activity.
                MonitorActivity activity = MonitorLifecycle.getInstance().getMonitorIndexActivity();
                if (activity != null) {
                    activity.finish();
                } else {
                    Activity currentActivity = MonitorLifecycle.getInstance().getCurrentActivity();
                    if (currentActivity == null) {
                        return;
                    }
                    currentActivity.startActivity(new Intent(currentActivity, MonitorActivity.class));
                }
            }
        });
        mKitBtn.setOnTouchListener(new View.OnTouchListener() {
            // These fields hold the state of one gesture and are reset on each ACTION_DOWN.
            private final int mTouchSlop = ViewConfiguration.get(app).getScaledTouchSlop();
            private int mDownX;
            private int mDownY;
            private boolean mMoved;
            private int mTouchStartX;
            private int mTouchStartY;
            private int mTouchCurrentX;
            private int mTouchCurrentY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchStartX = (int) event.getRawX();
                        mTouchStartY = (int) event.getRawY();
                        mDownX = mTouchStartX;
                        mDownY = mTouchStartY;
                        mMoved = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mTouchCurrentX = (int) event.getRawX();
                        mTouchCurrentY = (int) event.getRawY();
                        // The window moves by the change since the previous event, then the start
                        // point is reset, so a move from raw x 500 to 530 takes x from 700 to 730.
                        layoutParams.x += mTouchCurrentX - mTouchStartX;
                        layoutParams.y += mTouchCurrentY - mTouchStartY;
                        windowManager.updateViewLayout(v, layoutParams);
                        mTouchStartX = mTouchCurrentX;
                        mTouchStartY = mTouchCurrentY;
                        // Distance is measured from the down point, not from the last event, and
                        // once past the touch slop mMoved stays true until the next ACTION_DOWN.
                        if (Math.abs(mTouchCurrentX - mDownX) > mTouchSlop || Math.abs(mTouchCurrentY - mDownY) > mTouchSlop) {
                            mMoved = true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // A drag ends as a cancel so that lifting the finger does not count as a click.
                        if (mMoved) {
                            event.setAction(MotionEvent.ACTION_CANCEL);
                        }
                        break;
                }
                // Returning false lets the button's own touch handling run, which is what still
                // delivers taps to the click listener.
                return false;
            }
        });
        windowManager.addView(mKitBtn, layoutParams);
    }

    /**
     * 创建 Log 提示控件, 点击打开 Log 页面
     */
    public void createLogKit() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(app)) {
            return;
        }

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//控件不拦截点击事件
        layoutParams.format = PixelFormat.RGBA_8888;
        // The strip spans the full width at 100 px high, and with TOP gravity y is the distance
        // from the top edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = 100;
        layoutParams.x = 0;
        layoutParams.y = 100;

        layoutParams.gravity = Gravity.TOP;

        mLogText = new LogHintText(app);
        ViewGroup.LayoutParams text = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        mLogText.setLayoutParams(text);
        mLogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip is taken off the screen on every tap and is not added back here;
                // mLogText still refers to the removed view.
                windowManager.removeViewImmediate(v);
                MonitorActivity activity = MonitorLifecycle.getInstance().getMonitorIndexActivity();
                // When MonitorActivity is already open, the tap only removes the strip.
                if (activity == null) {
                    Activity currentActivity = MonitorLifecycle.getInstance().getCurrentActivity();
                    if (currentActivity == null) {
                        return;
                    }

                    Intent logIntent = new Intent(currentActivity, MonitorActivity.class);
                    // The extra key_type with value 1 goes to MonitorActivity along with the
                    // intent.
                    logIntent.putExtra("key_type", 1);
                    currentActivity.startActivity(logIntent);
                }
            }
        });
        // Only y changes because the strip is always full width; there is no slop check, so a tap
        // that drifts a little also shifts the strip.
        mLogText.setOnTouchListener(new View.OnTouchListener() {
            private int mTouchStartY;
            private int mTouchCurrentY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchStartY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mTouchCurrentY = (int) event.getRawY();
                        layoutParams.y += mTouchCurrentY - mTouchStartY;
                        windowManager.updateViewLayout(v, layoutParams);
                        mTouchStartY = mTouchCurrentY;
                        break;
                }
                return false;
            }
        });
        // Applying the stored status means a strip created while the kit is hidden starts out
        // GONE.
        mLogText.setVisibility(isShowStatus ? View.VISIBLE : View.GONE);
        windowManager.addView(mLogText, layoutParams);
    }

    /**
     * Returns early when the status is unchanged; a view that was never created is skipped.
     */
    public void changeKitStatus(boolean isShow) {
        if (isShow == isShowStatus) {
            return;
        }
        isShowStatus = isShow;
        if (mKitBtn != null) {
            mKitBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (mLogText != null) {
            mLogText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Top bar inflated from XML that shows the uploaded weight count and has an action that opens
 * weight history. It runs the dismiss animation after a five-second timer, an upward fling or the
 * action click. onFinishInflate wires the children and starts the timer, with the view itself as
 * the Runnable. Detaching and the start of the dismiss animation both remove that Runnable from
 * the main handler.
 */
package com.dalverix.library.health.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalverix.library.health.R;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;

/**
 * com.dalverix.library.health.widget -> TopSnackBarsView
 *
 * @Description 顶部提示条
 */

public class TopSnackBarsView extends ConstraintLayout implements View.OnTouchListener, Runnable {

    /**
     * The height is in dp. dismiss converts it to pixels and adds the status bar height to get the
     * animation's starting offset.
     */
    public static final int VIEW_HEIGHT = 102;
    private GestureDetector mGestureDetectorCompat;
    private TextView mTextViewContent;

    public TopSnackBarsView(@NonNull Context context) {
        this(context, null);
    }

    public TopSnackBarsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No setup happens here, because children exist only after inflation. A view created in code
     * without inflation never runs initView.
     */
    public TopSnackBarsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        ThreadUtils.runOnUiThreadDelayed(this, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending auto-dismiss so it cannot animate a detached view.
        ThreadUtils.getMainHandler().removeCallbacks(this);
    }

    private void dismiss() {
        // Animates translationY from the status bar height plus 102 dp down to 0 over 200 ms. With
        // a 24 px status bar at density 3, it starts at 24 + 306 = 330 px.
        ValueAnimator animator = ObjectAnimator.ofFloat(this, "translationY", BarUtils.getStatusBarHeight() + SizeUtils.dp2px(VIEW_HEIGHT), 0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Cancels the timer whenever any dismiss path starts, so a click or fling is not
                // followed by a second animation five seconds later.
                ThreadUtils.getMainHandler().removeCallbacks(TopSnackBarsView.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void initView() {
        mTextViewContent = findViewById(R.id.content);
        findViewById(R.id.action).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class).executeIntent(getContext(),
                        "wap-vtn://intl/weight/history?fullScreen=1");
                dismiss();
            }
        });
        // The gesture listener returns false from onDown, so being clickable is what makes the
        // view consume ACTION_DOWN and keep getting the MOVE and UP events a fling needs.
        setClickable(true);
        setOnTouchListener(this);
        mGestureDetectorCompat = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative velocityY means upward motion in pixels per second. Only an upward
                // fling faster than 500 dismisses; other gestures go unhandled.
                if (velocityY < -500) {
                    dismiss();
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetectorCompat.onTouchEvent(event);
    }

    public void setSuccessReportNum(int size) {
        // mTextViewContent is set in initView, so call this only after inflation. A size of 3 puts
        // "3" at the start of the message.
        mTextViewContent.setText(String.format("%d条体重数据已上传", size));
    }

    @Override
    public void run() {
        dismiss();
    }
}

/*
 * Draws a thin web-page loading bar as a rectangle filled to mCurrentProgress percent of the view
 * width. show() starts a slow linear run toward 95. setWebProgress or hide() with a value of 95 or
 * more, or below 0, begins finishing: a decelerating run to 95, then a step to 100 while the view
 * fades. After that, doEnd hides the view and restores it for reuse. TAG moves from UN_START to
 * STARTED to FINISH and back to UN_START, which keeps the finishing run from starting twice;
 * isShow decides whether a low value restarts the bar.
 */
package com.dalverix.library.x5webview.x5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 进度条
 */

public class X5WebProgress extends FrameLayout {
    public static final int UN_START = 0;
    public static final int STARTED = 1;
    public static final int FINISH = 2;
    /**
     * Working durations, scaled by onSizeChanged to the view's share of the screen width. They are
     * static, so every instance uses the values set by whichever instance was last resized.
     */
    private static int CURRENT_MAX_DECELERATE_SPEED_DURATION = 450;
    private static int CURRENT_MAX_UNIFORM_SPEED_DURATION = 8000;
    public static final int MAX_UNIFORM_SPEED_DURATION = 8000;

    public static final int MAX_DECELERATE_SPEED_DURATION = 450;

    public static final int DO_END_ALPHA_DURATION = 630;

    public static final int DO_END_PROGRESS_DURATION = 500;
    /**
     * Read once in init, so changing it only affects bars created afterwards; it must be a string
     * Color.parseColor accepts.
     */
    public static String WEB_PROGRESS_COLOR = "#000000";

    /**
     * Default bar height in dp, converted to pixels by dip2px in init.
     */
    public static int WEB_PROGRESS_DEFAULT_HEIGHT = 3;
    private Paint mPaint;
    private Animator mAnimator;
    private int mTargetWidth = 0;
    private int mTargetHeight;
    private int mColor;

    /**
     * Lifecycle state holding one of UN_START, STARTED or FINISH.
     */
    private int TAG=0;
    /**
     * True between show() and setFinish(); while true, setWebProgress values under 95 do not
     * restart the bar.
     */
    private boolean isShow=false;

    /**
     * Percent filled, 0 to 100, written by the animators and read by dispatchDraw.
     */
    private float mCurrentProgress = 0;

    /**
     * Shared by every progress animator: copies the animated value into mCurrentProgress and
     * requests a redraw.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float progress = (float) valueAnimator.getAnimatedValue();
            mCurrentProgress = progress;
            invalidate();
        }
    };

    /**
     * Attached only to the finishing set built in startAnim(true). Android's Animator reports
     * onAnimationEnd after a cancel too, so doEnd also runs when that set is cancelled.
     */
    private AnimatorListenerAdapter mAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            doEnd();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }
    };

    public X5WebProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public X5WebProgress(Context context) {
        this(context, null);
    }

    public X5WebProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a running animation so its update listener stops invalidating a detached view.
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        mPaint = new Paint();
        mColor = Color.parseColor(WEB_PROGRESS_COLOR);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.SQUARE);
        // Until onSizeChanged runs, the bar assumes full screen width; offerLayoutParams and the
        // gradient use this value.
        mTargetWidth = context.getResources().getDisplayMetrics().widthPixels;
        mTargetHeight = dip2px(WEB_PROGRESS_DEFAULT_HEIGHT);
    }

    /**
     * 设置进度条颜色 如Color.RED
     * <p>
     *
     * @param color
     */
    public void setColor(int color) {
        mColor = color;
        mPaint.setColor(color);
    }

    /**
     * 设置进度条颜色 如"#f3f3f3"
     * <p>
     *
     * @param color
     */
    public void setColor(String color) {
        setColor(Color.parseColor(color));
    }

    /**
     * 设置进度条开始和结束的颜色渐变，暂时从左到右
     * <p>
     *
     * @param startColor 进度条起始色
     * @param endColor   进度条终止色
     */
    public void setColor(int startColor, int endColor) {
        try {
            // The gradient runs from the top-left corner to (mTargetWidth, mTargetHeight) as they
            // stand at call time. With a bar a few pixels tall this reads as left to right, and
            // CLAMP keeps the end color beyond that width.
            LinearGradient shader = new LinearGradient(0, 0, mTargetWidth, mTargetHeight, startColor, endColor, Shader.TileMode.CLAMP);
            mPaint.setShader(shader);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置进度条颜色渐变，暂时从左到右，如"#f3f3f3"
     * <p>
     *
     * @param startColor 进度条起始色
     * @param endColor   进度条终止色
     */
    public void setColor(String startColor, String endColor) {
        setColor(Color.parseColor(startColor), Color.parseColor(endColor));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Under AT_MOST the offered width is capped at the screen width; other modes use the
        // offered size unchanged.
        if (widthMode == MeasureSpec.AT_MOST) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            if (widthSize > dm.widthPixels) {
                widthSize = dm.widthPixels;
            }
        }
        // heightMode is reused to hold the chosen height: the default bar height under AT_MOST,
        // otherwise the offered size.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightMode = mTargetHeight;
        } else {
            heightMode = heightSize;
        }

        setMeasuredDimension(widthSize, heightMode);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Example: progress 50 in a 1080-pixel-wide view fills from 0 to 540.
        float progress = mCurrentProgress / 100 * Float.valueOf(getWidth());
        // The superclass is not called, so only this rectangle is drawn and no child views appear.
        canvas.drawRect(0, 0, progress, getHeight(), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTargetWidth = getMeasuredWidth();
        int totalWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        if (mTargetWidth >= totalWidth) {
            CURRENT_MAX_DECELERATE_SPEED_DURATION = MAX_DECELERATE_SPEED_DURATION;
            CURRENT_MAX_UNIFORM_SPEED_DURATION = MAX_UNIFORM_SPEED_DURATION;
        } else {
            // Example: a 540-pixel bar on a 1080-pixel screen gives percent 0.5, so the uniform
            // run becomes 4000 ms and the decelerating run 225 ms.
            float percent = (float) ((mTargetWidth / (totalWidth * 1.0)));
            CURRENT_MAX_UNIFORM_SPEED_DURATION = (int) (MAX_UNIFORM_SPEED_DURATION * percent);
            CURRENT_MAX_DECELERATE_SPEED_DURATION = (int) (MAX_DECELERATE_SPEED_DURATION * percent);
        }
    }


    private void setFinish() {
        isShow=false;
        TAG=FINISH;
    }


    private void startAnim(boolean doEnd) {
        // 95 is where the uniform run stops and where the finishing run starts its step to 100.
        float preEndValue = 95;
        float endValue = preEndValue;
        if (doEnd) {
            endValue = 100;
        }else {
            endValue=95;
        }
        // Cancelling the previous animator first keeps two animators from writing
        // mCurrentProgress; alpha is reset because a cancelled fade can leave the view partly
        // transparent.
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
            setAlpha(1f);
        }
        // Any progress below 1 is replaced by a tiny positive value, so the animators start from
        // just above zero.
        mCurrentProgress = (int) mCurrentProgress == 0 ? 0.00000001f : mCurrentProgress;
        if (!doEnd) {
            ValueAnimator endAnimator = ValueAnimator.ofFloat(mCurrentProgress, endValue);
            // Duration shrinks with the remaining distance: at full width, from 0 it is 0.95 ×
            // 8000 = 7600 ms, and from 50 it is 0.45 × 8000 = 3600 ms.
            float percent = 1.0f - mCurrentProgress / 100.0f - 0.05f;
            endAnimator.setInterpolator(new LinearInterpolator());
            long duration = (long) ((percent) * CURRENT_MAX_UNIFORM_SPEED_DURATION);
            endAnimator.setDuration(duration);
            endAnimator.addUpdateListener(mAnimatorUpdateListener);

            endAnimator.start();
            mAnimator = endAnimator;
        } else {
            AnimatorSet set = null;
            ValueAnimator preEndAnimator = null;
            if (mCurrentProgress < preEndValue) {
                preEndAnimator = ValueAnimator.ofFloat(mCurrentProgress, preEndValue);
                float percent = 1.0f - mCurrentProgress / 100.0f - 0.05f;
                preEndAnimator.setInterpolator(new LinearInterpolator());
                long duration = (long) ((percent) * CURRENT_MAX_DECELERATE_SPEED_DURATION);
                preEndAnimator.setDuration(duration);
                // Replaces the linear interpolator set above, so the run to 95 slows as it
                // arrives; from 0 at full width it lasts 0.95 × 450, about 427 ms.
                preEndAnimator.setInterpolator(new DecelerateInterpolator());
                preEndAnimator.addUpdateListener(mAnimatorUpdateListener);
            }
            // The fade (630 ms) and the step from 95 to 100 (500 ms) run together, so the bar
            // reaches full width while still fading.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            alphaAnimator.setDuration(DO_END_ALPHA_DURATION);
            ValueAnimator endBlink = ValueAnimator.ofFloat(preEndValue, endValue);
            endBlink.setDuration(DO_END_PROGRESS_DURATION);
            endBlink.addUpdateListener(mAnimatorUpdateListener);

            set = new AnimatorSet();
            set.playTogether(alphaAnimator, endBlink);

            // At 95 or above the pre-run is skipped and the fade plays at once; otherwise the fade
            // waits for the pre-run to end.
            if (preEndAnimator != null) {
                AnimatorSet preSet = new AnimatorSet();
                preSet.play(set).after(preEndAnimator);
                set = preSet;
            }
            set.addListener(mAnimatorListener);
            set.start();
            mAnimator = set;
        }
        // setWebProgress replaces this with FINISH through setFinish right after the finishing run
        // begins.
        TAG=STARTED;
    }

    private void doEnd() {
        // Hides and resets only when the finishing run reached 100, leaving full alpha for the
        // next show(); in every case the state returns to UN_START.
        if (TAG == FINISH) {
            if ((int) mCurrentProgress == 100) {
                setVisibility(GONE);
                mCurrentProgress = 0;
                setAlpha(1f);
            }
        }
        TAG = UN_START;
    }

    /**
     * If the finishing set is running, cancelling it also triggers doEnd through its listener.
     */
    public void reset() {
        mCurrentProgress = 0;
        if (mAnimator != null && mAnimator.isStarted()) {
            mAnimator.cancel();
            setAlpha(1f);
        }
    }

    public float getProgress() {
        return mCurrentProgress;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progressValue) {
        float progress = 0;
        // A completion value arriving before anything started hides the bar without animation.
        if (TAG == UN_START && progressValue ==100) {
            setVisibility(GONE);
            return;
        }
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        progress = progressValue;
        // Values below 95 only make the bar visible; the running uniform animation alone moves it.
        if (progress < 95) {
            return;
        }
        // Skipping when FINISH keeps repeated completion values from restarting the finishing run.
        if (TAG != FINISH) {
            startAnim(true);
        }
    }

    public FrameLayout.LayoutParams offerLayoutParams() {
        // Width is the screen width until onSizeChanged has run, then the measured width.
        return new FrameLayout.LayoutParams(mTargetWidth, mTargetHeight);
    }

    private int dip2px(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 2.75 gives 8.25 + 0.5, truncated to 8.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 显示进度
     */
    public void show() {
        isShow=true;
        setVisibility(View.VISIBLE);
        mCurrentProgress = 0;
        startAnim(false);
    }


    /**
     * 隐藏进度条
     */
    public void hide() {
        setWebProgress(100);
    }


    /**
     * 根据进度比例显示/隐藏进度条
     *
     * @param progress 获取进度，范围0-100
     */
    public void setWebProgress(int progress) {
        // Example sequence: 10 with isShow false calls show(); then 40 only keeps the bar visible;
        // then 100 starts the finishing run and marks FINISH. Negative values also take the else
        // branch and mark FINISH without animating.
        if (progress >= 0 && progress < 95) {
            if (!isShow){
                show();
            }else {
                setProgress(progress);
            }
        } else {
            setProgress(progress);
            setFinish();
        }
    }

}

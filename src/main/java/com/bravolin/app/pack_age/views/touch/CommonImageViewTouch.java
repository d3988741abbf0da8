/*
 * Adds a swipe-to-dismiss gesture to a zoomable ImageViewTouch when the image is not zoomed in.
 * Vertical scrolls at scale 1 or below move the view's scroll position and report the offset to an
 * OnScrollQuitListener. On finger up, an offset past the threshold either animates the view
 * off-screen and then calls quit, or calls quit at once; a smaller offset snaps back and asks for
 * resetUI. The threshold is recomputed from the screen and image heights each time the view
 * centers at scale 1.
 */
package com.bravolin.app.pack_age.views.touch;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class CommonImageViewTouch extends ImageViewTouch {

    /**
     * Accumulated vertical scroll in pixels, positive when the content moved up; reset to 0 only
     * when a drag ends below the threshold.
     */
    private int mOffsetDistanceY = 0;
    /**
     * Dismiss threshold in pixels, compared against the absolute offset; 400 until center computes
     * a value.
     */
    private int mMaxOffset = 400;
    /**
     * Filled by getMaxOffset and used by onUp to size the exit animation; stays 0 if getMaxOffset
     * has not reached the display lookup.
     */
    private float mScreenHeight = 0f;
    private OnScrollQuitListener mOnScrollQuitListener;
    private float mDistance = 0f;
    private int mQuitCount = 0;

    public interface OnScrollQuitListener {
        /**
         * Receives the absolute offset and the threshold; this view ignores the return value.
         */
        boolean onScroll(int offset, int maxOffset);

        void resetUI();

        void quit();
    }

    public void setOnScrollQuitListener(OnScrollQuitListener onScrollQuitListener) {
        this.mOnScrollQuitListener = onScrollQuitListener;
    }

    public CommonImageViewTouch(Context context) {
        super(context, null);
    }

    public CommonImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
    }

    @Override
    protected void center(boolean vertical, boolean horizontal) {
        super.center(vertical, horizontal);

        // Refreshed only at scale 1, when the bitmap rect matches the fitted image rather than a
        // zoomed one.
        if (getScale() == 1.0f) {
            mMaxOffset = getMaxOffset();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any other scroll, including all scrolls while zoomed in, goes to the base class for
        // panning.
        if (getScale() <= 1.0f && Math.abs(distanceY) > Math.abs(distanceX)) {
            mUserScaled = true;
            mOffsetDistanceY += (int) distanceY;
            setScrollY(mOffsetDistanceY);

            if (mOnScrollQuitListener != null && mOffsetDistanceY != 0) {
                mOnScrollQuitListener.onScroll(Math.abs(mOffsetDistanceY), mMaxOffset);
            }
            return true;
        } else {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private int getMaxOffset() {

        int defaultMaxOffset = 400;

        if (getContext() == null) {
            return defaultMaxOffset;
        }

        RectF rect = getBitmapRect();
        if (rect == null) {
            return defaultMaxOffset;
        }

        float imageHeight = rect.height();

        int maxOffset = defaultMaxOffset;

        // The context is cast to Activity, so the view must live in an Activity context to read
        // the display height.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;

        // Taller images need less drag: with a 2400 px screen the quarter is 600, so a 2200 px
        // image (gap 200, at most 300) gets 400, a 1900 px image (gap 500) gets 600, and a 1000 px
        // image gets 900.
        int oneFourthOfScreenHeight = (int) (mScreenHeight / 4);

        if (mScreenHeight - imageHeight <= oneFourthOfScreenHeight / 2) {
            maxOffset = (int) (oneFourthOfScreenHeight / 1.5f);
        } else if (mScreenHeight - imageHeight <= oneFourthOfScreenHeight) {
            maxOffset = oneFourthOfScreenHeight;
        } else {
            maxOffset = (int) (oneFourthOfScreenHeight * 1.5);
        }
        return maxOffset;
    }


    @Override
    public boolean onUp(MotionEvent e) {

        RectF rect = getBitmapRect();
        if (rect == null) {
            return super.onUp(e);
        }

        if (mOffsetDistanceY != 0) {
            mDistance = 0f;

            if (mOnScrollQuitListener != null) {
                // mDistance is how far the view still has to travel so the centered image clears
                // the screen edge with a 100 px margin; e.g. screen 2400, image 1000, offset 700
                // gives 1700 + 100 − 700 = 1100. If the drag already went that far, quit is called
                // directly.
                if (Math.abs(mOffsetDistanceY) >= mMaxOffset) {
                    mDistance = (mScreenHeight + rect.height()) / 2 + 100 - Math.abs(mOffsetDistanceY);
                    if (mDistance > 0) {
                        quitImage();
                    } else {
                        mOnScrollQuitListener.quit();
                    }
                } else {
                    mOffsetDistanceY = 0;
                    setScrollY(0);
                    mOnScrollQuitListener.resetUI();
                }
            }
        }
        return super.onUp(e);
    }

    protected void quitImage() {

        // A positive offset means the content scrolled up, so the view is translated up (negative
        // Y) to continue in the drag's direction.
        float y = mOffsetDistanceY > 0 ? -mDistance : mDistance;
        ViewPropertyAnimator viewPropertyAnimator = this.animate();
        viewPropertyAnimator.setInterpolator(new FastOutSlowInInterpolator())
                .translationYBy(y)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // quit is called only when the animation ends, not when it is cancelled.
                        if (mOnScrollQuitListener != null) {
                            mOnScrollQuitListener.quit();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                })
                .start();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        // A tap asks the listener to reset its UI without changing the scroll offset.
        if (mOnScrollQuitListener != null) {
            mOnScrollQuitListener.resetUI();
        }
        return super.onSingleTapUp(e);
    }
}

/*
 * Lays the content out in the padded box, with the header placed just above it and the footer just
 * below it, outside the visible area. The layout shows either bar by moving every child together
 * through translationY. onInterceptTouchEvent watches downs and moves and claims the gesture
 * through startDragPastSlop. onTouchEvent then turns finger travel into that offset and into the
 * enable flags, and release settles the offset with animateOffsetTo. mRefreshing and mLoadingMore
 * are set on release and cleared only through setRefreshing or setLoadMore. While either is set,
 * all touches pass through untouched.
 */
package com.bravolin.app.pack_age.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and push-to-load around one content view. The header sits above the content and the
 * footer below it; a drag down while the content is at its top pulls the header in (half the finger's
 * distance), a drag up at the content's bottom pushes the footer in. Past the header's (footer's) height
 * the listener hears onPullEnable(true) (onPushEnable(true)); letting go there starts a refresh (load):
 * the header (footer) stays in and onRefresh (onLoadMore) is called, until setRefreshing(false)
 * (setLoadMore(false)) closes it. setEnabled(false) turns both gestures off.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /**
     * The offset is the finger's travel times this factor, so a 200px drag moves the content
     * 100px.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * The first child that is neither header nor footer; ensureTarget finds it once, and later
     * children are never considered.
     */
    private View mTarget;
    private View mHeaderView;
    private View mFooterView;
    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    private final int mTouchSlop;
    /**
     * The y of the down that began the gesture; every drag distance is measured from here, not
     * from the previous move.
     */
    private float mInitialY;
    private float mLastY;
    private boolean mBeingDragged;
    /**
     * Direction of the current drag: true moves the header in, false the footer. It is meaningful
     * only while a drag is in progress or being released.
     */
    private boolean mPulling;
    /**
     * Translation applied to every child: positive brings the header down into view, negative
     * brings the footer up, and 0 is rest.
     */
    private int mOffset;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * Last enable value sent to the listener, so that onPullEnable and onPushEnable fire only when
     * the value changes.
     */
    private boolean mPullEnable;
    private boolean mPushEnable;
    /**
     * The one settle animation; a new call to animateOffsetTo cancels it so two animations never
     * fight over the offset.
     */
    private ValueAnimator mAnimator;

    /**
     * onPullDistance receives the offset after the drag rate, never negative. onPullEnable
     * receives only changes.
     */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * onPushDistance receives the footer's offset as a positive number. onPushEnable receives only
     * changes.
     */
    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system's minimum finger travel before a move counts as a drag, scaled for this
        // screen.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    /**
     * The old header is removed as a child first. ensureTarget tells the bars from the content by
     * identity, so either bar may be added before or after the content.
     */
    public void setHeaderView(View view) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = view;
        if (view != null) {
            addView(view);
        }
    }

    public void setFooterView(View view) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = view;
        if (view != null) {
            addView(view);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoadMore() {
        return mLoadingMore;
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls never restart the animation. The
     * header's measured height is 0 before the first measure.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? headerHeight() : 0);
    }

    public void setLoadMore(boolean loadMore) {
        if (loadMore == mLoadingMore) {
            return;
        }
        mLoadingMore = loadMore;
        animateOffsetTo(loadMore ? -footerHeight() : 0);
    }

    /**
     * The measured height, which is 0 when no header is set or before the layout has been
     * measured.
     */
    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private int footerHeight() {
        return mFooterView == null ? 0 : mFooterView.getMeasuredHeight();
    }

    private void ensureTarget() {
        if (mTarget == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mTarget = child;
                    break;
                }
            }
        }
    }

    /**
     * The target gets the inner width exactly and the inner height under the parent's mode. For
     * example, AT_MOST 1000 with 20px padding top and bottom gives the target AT_MOST 960. If it
     * measures 600, this layout is 640 high. The bars never add to this layout's own height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureTarget();
        int padV = getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int fullWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = Math.max(0, fullWidth - getPaddingLeft() - getPaddingRight());
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : padV;
        if (mTarget != null) {
            int targetSpec = heightMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - padV), heightMode);
            mTarget.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), targetSpec);
            if (heightMode != MeasureSpec.EXACTLY) {
                measuredHeight = mTarget.getMeasuredHeight() + padV;
            }
        }
        setMeasuredDimension(fullWidth, measuredHeight);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (View bar : new View[]{mHeaderView, mFooterView}) {
            if (bar != null) {
                LayoutParams lp = bar.getLayoutParams();
                // A positive height from the bar's layout params is used exactly, as with
                // PullBar's 50dp height. Otherwise the bar wraps its content.
                int h = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified;
                bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
            }
        }
    }

    /**
     * The bars sit outside the padded content box, so at rest they fall outside the visible area.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (mTarget != null) {
            mTarget.layout(left, top, left + width, top + height);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - headerHeight(), left + width, top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, top + height, left + width, top + height + footerHeight());
        }
        // Reapplies the current offset after every layout, so a relayout during a refresh keeps
        // the header in view.
        applyOffset(mOffset);
    }

    /**
     * The same shift for every child keeps header, content and footer moving as one. With a 100px
     * header, an offset of 100 shows the whole header and pushes the content down 100px.
     */
    private void applyOffset(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Runs from the current offset to the target over 200ms, calling applyOffset on each frame.
     */
    private void animateOffsetTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Direction -1 asks whether the content can still scroll toward its top; if so, a pull must
     * not start.
     */
    private boolean canChildScrollUp() {
        return mTarget != null && mTarget.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return mTarget != null && mTarget.canScrollVertically(1);
    }

    /**
     * Returning true once a drag starts takes the rest of the gesture away from the content.
     * Nothing is intercepted while disabled, busy or without content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        if (!isEnabled() || mRefreshing || mLoadingMore || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragPastSlop(ev);
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    /**
     * A move past the touch slop starts a pull at the top (with a header and pull listener) or a
     * push at the bottom (with a footer and push listener).
     */
    private void startDragPastSlop(MotionEvent ev) {
        float dy = ev.getY() - mInitialY;
        if (dy > mTouchSlop && !canChildScrollUp() && mHeaderView != null && mPullListener != null) {
            mBeingDragged = true;
            mPulling = true;
        } else if (-dy > mTouchSlop && !canChildScrollDown() && mFooterView != null && mPushListener != null) {
            mBeingDragged = true;
            mPulling = false;
        }
    }

    /**
     * Returning true on a down keeps the later moves of that gesture coming here when no child
     * took the down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    startDragPastSlop(ev);
                    if (!mBeingDragged) {
                        return true;
                    }
                }
                // Measured from the down point, so the slop travel counts too: a down at 300 and a
                // move to 500 gives 100.
                int distance = (int) ((ev.getY() - mInitialY) * DRAG_RATE);
                if (mPulling) {
                    // Clamped so that moving back above the start only hides the header and never
                    // shows the footer during a pull.
                    distance = Math.max(0, distance);
                    applyOffset(distance);
                    mPullListener.onPullDistance(distance);
                    // With a 100px header, the finger must travel 200px before letting go starts a
                    // refresh.
                    boolean enable = distance >= headerHeight();
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        mPullListener.onPullEnable(enable);
                    }
                } else {
                    distance = Math.max(0, -distance);
                    applyOffset(-distance);
                    mPushListener.onPushDistance(distance);
                    boolean enable = distance >= footerHeight();
                    if (enable != mPushEnable) {
                        mPushEnable = enable;
                        mPushListener.onPushEnable(enable);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    release();
                }
                return false;
            default:
                return true;
        }
    }

    /**
     * The busy flag is set before the listener runs, so isRefreshing or isLoadMore is already true
     * inside onRefresh or onLoadMore and further touches are ignored. A later setRefreshing(false)
     * or setLoadMore(false) then sees a change and closes the bar.
     */
    private void release() {
        if (mPulling && mPullEnable) {
            mPullEnable = false;
            mRefreshing = true;
            animateOffsetTo(headerHeight());
            mPullListener.onRefresh();
        } else if (!mPulling && mPushEnable) {
            mPushEnable = false;
            mLoadingMore = true;
            animateOffsetTo(-footerHeight());
            mPushListener.onLoadMore();
        } else {
            animateOffsetTo(0);
        }
    }
}

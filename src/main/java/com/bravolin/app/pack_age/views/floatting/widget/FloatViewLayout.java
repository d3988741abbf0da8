/*
 * Keeps one floating button over a page and moves it under the finger. setmFloatView builds the
 * button from a FloatViewImpl, places it at the lower right with the impl's side offset as its
 * right margin, and routes its touches to onFloatTouch. A touch that stays within the touch slop
 * is a tap and goes to onFloatClick. A longer move drags the button by its translation, clamped to
 * the layer, and on release or cancel snapToSide animates it to the nearer side. The drag fields
 * hold the state of one gesture from down to up.
 */
package com.bravolin.app.pack_age.views.floatting.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.floatting.view.FloatViewImpl;
import com.dalverix.library.router.CRouterHelper;
import com.taobao.weex.WXSDKInstance;

/**
 * A full-size layer over a page that holds one floating customer-service button. The button starts at
 * the lower right; it can be dragged anywhere in the layer and then snaps to the nearer side (at the
 * FloatViewImpl's side offset). A tap opens customer service. Touches outside the button pass through,
 * unless the layer dims its background (showBackground and FloatViewImpl.setEnableBackground both true).
 */
public class FloatViewLayout extends FrameLayout {

    private static final String CUSTOMER_SERVICE = "/ACGIM/openCustomerService";

    /**
     * Only one of the two conditions for dimming; setmFloatView also asks the FloatViewImpl.
     */
    private final boolean mShowBackground;
    private final WXSDKInstance mInstance;
    /**
     * The distance in px a finger must move before a touch counts as a drag rather than a tap.
     */
    private final int mTouchSlop;
    private FloatViewImpl mFloatViewImpl;
    private View mFloatView;
    /**
     * Raw screen position at ACTION_DOWN. Moves are measured from it, so they stay correct even
     * though the button itself moves under the finger.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The button's translation at ACTION_DOWN, so a new drag continues from where the last one
     * left it.
     */
    private float mStartX;
    private float mStartY;
    private boolean mDragging;

    public FloatViewLayout(Context context) {
        this(context, false);
    }

    public FloatViewLayout(Context context, boolean showBackground) {
        this(context, showBackground, null);
    }

    public FloatViewLayout(Context context, boolean showBackground, WXSDKInstance instance) {
        super(context);
        mShowBackground = showBackground;
        mInstance = instance;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Puts a layer with the floating button over the parent, 50dp above its bottom (the legacy page bases).
     */
    public static FloatViewLayout addTo(final Context context, RelativeLayout parent) {
        if (context == null || parent == null) {
            return null;
        }
        FloatViewLayout floatViewLayout = new FloatViewLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layer ends 50dp above the parent's bottom, so the button cannot be dragged into that
        // strip.
        params.bottomMargin = SDViewUtil.dp2px(50);
        parent.addView(floatViewLayout, params);
        floatViewLayout.setmFloatView(new FloatViewImpl() {
            @Override
            public View createFloatView() {
                return LayoutInflater.from(context).inflate(R.layout.layout_float_view, null);
            }

            @Override
            public boolean setEnableBackground() {
                return false;
            }
        });
        return floatViewLayout;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public View getFloatView() {
        return mFloatView;
    }

    public void setmFloatView(FloatViewImpl floatView) {
        // Stored before the null checks so snapToSide reads the offset of the current impl. Any
        // previous button is removed first, so the layer holds at most one.
        mFloatViewImpl = floatView;
        if (mFloatView != null) {
            removeView(mFloatView);
        }
        if (floatView == null) {
            return;
        }
        boolean dim = mShowBackground && floatView.setEnableBackground();
        setBackgroundColor(dim ? Color.parseColor("#66000000") : Color.TRANSPARENT);
        // When not clickable, the layer does not consume touches, so taps outside the button reach
        // the views beneath. When dimmed, it takes them all.
        setClickable(dim);
        mFloatView = floatView.createFloatView();
        if (mFloatView == null) {
            return;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.END | android.view.Gravity.BOTTOM;
        // With END|BOTTOM gravity the right margin is the side offset, so a zero translation is
        // the resting place on the right side.
        params.rightMargin = floatView.setFloatViewSideOffset();
        addView(mFloatView, params);
        mFloatView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onFloatTouch(v, event);
            }
        });
    }

    private boolean onFloatTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = v.getTranslationX();
                mStartY = v.getTranslationY();
                // Each gesture starts as a tap and only turns into a drag in ACTION_MOVE.
                // Returning true here is what makes the view receive the rest of the gesture.
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Once past the slop, the gesture stays a drag. With a slop of 8px, a move of dx
                // 5, dy 6 (length about 7.8) is still a tap.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The bounds keep the button inside the layer: -left puts its left edge at 0,
                    // and width - right puts its right edge at the layer's width. For a layer 1080
                    // wide and a button at left 900, right 1060, translationX stays within [-900,
                    // 20].
                    v.setTranslationX(clamp(mStartX + dx, -v.getLeft(), getWidth() - v.getRight()));
                    v.setTranslationY(clamp(mStartY + dy, -v.getTop(), getHeight() - v.getBottom()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    snapToSide(v);
                } else {
                    onFloatClick();
                }
                return true;
            // A cancelled gesture never counts as a tap, but a drag still snaps so the button is
            // not left between the sides.
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    snapToSide(v);
                }
                return true;
            default:
                return false;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private void snapToSide(View v) {
        // Only X is animated; the dragged height stays. The visual center picks the side: with
        // layer width 1080, left 900, width 160 and translationX -700, the center is 280, below
        // 540. The target is then -900 + offset, which puts the left edge offset px from the left
        // side. Otherwise the target is 0, which returns the button to its laid-out place on the
        // right.
        float center = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
        int offset = mFloatViewImpl == null ? 0 : mFloatViewImpl.setFloatViewSideOffset();
        float target = center < getWidth() / 2f ? -v.getLeft() + offset : 0;
        v.animate().translationX(target).setDuration(200).start();
    }

    /** A tap on the button opens customer service. */
    protected void onFloatClick() {
        // Navigates through the app's router to the CUSTOMER_SERVICE path; a subclass can override
        // this to act differently on a tap.
        CRouterHelper.getInstance().build(CUSTOMER_SERVICE).navigation();
    }
}

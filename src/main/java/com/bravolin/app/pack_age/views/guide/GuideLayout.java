/*
 * Builds a dim overlay that cuts out chosen views and shows a tip beside each one. Guides are
 * collected with addGuideLayout. show() finds each target in the anchor's root view, records its
 * rectangle in the coordinates of the overlay's parent, inflates and places its tip through its
 * OnPosCallback, and adds the overlay to the parent. The overlay's onDraw fills the dim color and
 * lets each guide's LightShape clear its shape. show should wait until the anchor is laid out,
 * which setOnLayoutCallback signals, because rectangles come from the views' current window
 * positions.
 */
package com.bravolin.app.pack_age.views.guide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-use guide over a screen: a dim layer over the anchor (by default the whole window) with the
 * highlighted views cut out, each with its tip layout placed beside it. The layout callback runs once the
 * anchor is laid out; show() puts the layer up, remove() takes it down (a tap on it does too with
 * autoRemove).
 */
public class GuideLayout {

    private final Context mContext;
    /**
     * Defaults to the activity's content view. It stays null when the context wraps no Activity,
     * and then show does nothing.
     */
    private View mAnchor;
    private boolean mAutoRemove = true;
    private GuideLayoutInterface.OnLayoutCallback mOnLayoutCallback;
    private final List<Guide> mGuides = new ArrayList<>();
    /**
     * The overlay while it is shown; a non-null value also blocks a second show until remove.
     */
    private HighLightView mHighLightView;

    private static class Guide {
        int viewId;
        int layoutId;
        GuideLayoutInterface.OnPosCallback posCallback;
        GuideLayoutInterface.LightShape lightShape;
        /**
         * Target bounds in the parent's coordinates, set by show. It stays empty when the target
         * is not found, and onDraw skips empty rectangles.
         */
        final RectF rect = new RectF();
    }

    public GuideLayout(Context context) {
        mContext = context;
        Activity activity = activity(context);
        if (activity != null) {
            mAnchor = activity.findViewById(android.R.id.content);
        }
    }

    private static Activity activity(Context context) {
        // Walks the chain of wrapped base contexts until it meets an Activity, since a context
        // handed in may wrap one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public GuideLayout anchor(View anchor) {
        if (anchor != null) {
            mAnchor = anchor;
        }
        return this;
    }

    public GuideLayout autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    public GuideLayout setOnLayoutCallback(final GuideLayoutInterface.OnLayoutCallback callback) {
        mOnLayoutCallback = callback;
        if (mAnchor == null || callback == null) {
            return this;
        }
        // An anchor that already has a size gets the callback posted, so it runs after this method
        // and the caller's chain of calls return. Otherwise it waits for the next global layout.
        if (mAnchor.getWidth() > 0 && mAnchor.getHeight() > 0) {
            mAnchor.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLayouted();
                }
            });
        } else {
            mAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the callback fires once, not on every later layout pass.
                    mAnchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onLayouted();
                }
            });
        }
        return this;
    }

    public GuideLayout addGuideLayout(int viewId, int layoutId, GuideLayoutInterface.OnPosCallback posCallback,
                                      GuideLayoutInterface.LightShape lightShape) {
        Guide guide = new Guide();
        guide.viewId = viewId;
        guide.layoutId = layoutId;
        guide.posCallback = posCallback;
        guide.lightShape = lightShape;
        mGuides.add(guide);
        return this;
    }

    /** The layer shown, holding the tips (null before show). */
    public View getHighGuideLayout() {
        return mHighLightView;
    }

    public void show() {
        if (mHighLightView != null || mAnchor == null) {
            return;
        }
        // An anchor that is not a ViewGroup puts the overlay into its parent instead.
        ViewGroup parent = mAnchor instanceof ViewGroup ? (ViewGroup) mAnchor : (ViewGroup) mAnchor.getParent();
        if (parent == null) {
            return;
        }
        mHighLightView = new HighLightView(mContext);
        int[] parentLoc = new int[2];
        parent.getLocationInWindow(parentLoc);
        for (Guide guide : mGuides) {
            View target = mAnchor.getRootView().findViewById(guide.viewId);
            if (target != null) {
                int[] loc = new int[2];
                target.getLocationInWindow(loc);
                // Window positions are made relative to the parent: a target at (100, 400) in the
                // window under a parent at (0, 200) gets a rectangle starting at (100, 200).
                guide.rect.set(loc[0] - parentLoc[0], loc[1] - parentLoc[1],
                        loc[0] - parentLoc[0] + target.getWidth(), loc[1] - parentLoc[1] + target.getHeight());
            }
            // A tip is added even when its target was not found; its rectangle is then empty and
            // gets no cutout.
            View tip = LayoutInflater.from(mContext).inflate(guide.layoutId, mHighLightView, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (guide.posCallback != null) {
                GuideLayoutInterface.MarginInfo info = new GuideLayoutInterface.MarginInfo();
                guide.posCallback.getPos(parent.getWidth(), parent.getHeight(), guide.rect, info);
                // A negative margin means the side is free (MarginInfo defaults to -1), so only
                // the sides that were set are copied.
                if (info.leftMargin >= 0) lp.leftMargin = (int) info.leftMargin;
                if (info.topMargin >= 0) lp.topMargin = (int) info.topMargin;
                if (info.rightMargin >= 0) {
                    lp.rightMargin = (int) info.rightMargin;
                    // A right or bottom margin only takes effect from that side, so the matching
                    // gravity is added. The FrameLayout default gravity of -1 is turned to 0
                    // first, because OR-ing into -1 would leave every bit set.
                    lp.gravity = (lp.gravity == -1 ? 0 : lp.gravity) | android.view.Gravity.END;
                }
                if (info.bottomMargin >= 0) {
                    lp.bottomMargin = (int) info.bottomMargin;
                    lp.gravity = (lp.gravity == -1 ? 0 : lp.gravity) | android.view.Gravity.BOTTOM;
                }
            }
            mHighLightView.addView(tip, lp);
        }
        // Any tap that reaches the overlay lands here; with autoRemove false, the overlay stays
        // until remove is called.
        mHighLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAutoRemove) {
                    remove();
                }
            }
        });
        parent.addView(mHighLightView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (mHighLightView != null && mHighLightView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHighLightView.getParent()).removeView(mHighLightView);
        }
        // Cleared even when no parent holds the overlay, so show can build a new one afterwards.
        mHighLightView = null;
    }

    private class HighLightView extends FrameLayout {
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HighLightView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns it back on.
            setWillNotDraw(false);
            // The software layer gives the overlay its own buffer, so the CLEAR paint turns the
            // dim pixels in that buffer transparent.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The dim fill is drawn first, then each shape is cleared. Tips are children drawn
            // after onDraw, so they stay above the dim layer.
            canvas.drawColor(0xCC000000);
            for (Guide guide : mGuides) {
                if (guide.lightShape != null && !guide.rect.isEmpty()) {
                    guide.lightShape.shape(canvas, guide.rect, mClearPaint);
                }
            }
        }
    }
}

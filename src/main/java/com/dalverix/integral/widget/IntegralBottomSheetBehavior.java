package com.dalverix.integral.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dalverix.integral.listener.BehaviorWatchListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

/**
 * The points-centre bottom sheet: it never rises above a top limit (just under the toolbar), tells
 * a watcher when it is expanded or collapsed, and can be told to look again for its scrolling
 * child when the pager inside it changes page.
 */
public class IntegralBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    private WeakReference<V> sheetRef;
    private BehaviorWatchListener behaviorWatchListener;

    public IntegralBottomSheetBehavior() {
        super();
        init();
    }

    public IntegralBottomSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFitToContents(false);
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (behaviorWatchListener == null) {
                    return;
                }
                if (newState == STATE_EXPANDED) {
                    behaviorWatchListener.watchExpanded(true);
                } else if (newState == STATE_COLLAPSED) {
                    behaviorWatchListener.watchExpanded(false);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /** The behaviour of the view; one is set on it when its layout params carry none of this type. */
    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> IntegralBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        IntegralBottomSheetBehavior<V> behavior;
        if (lp.getBehavior() instanceof IntegralBottomSheetBehavior) {
            behavior = (IntegralBottomSheetBehavior<V>) lp.getBehavior();
        } else {
            behavior = new IntegralBottomSheetBehavior<>();
            lp.setBehavior(behavior);
        }
        behavior.sheetRef = new WeakReference<>(view);
        return behavior;
    }

    public void setBehaviorWatchListener(BehaviorWatchListener listener) {
        this.behaviorWatchListener = listener;
    }

    /** The highest the sheet's top may go, in pixels from the top of the parent. */
    public void setMaxPeekHeight(int maxPeekHeight) {
        setExpandedOffset(Math.max(0, maxPeekHeight));
    }

    /** The sheet finds its scrolling child when it is laid out, so a new layout makes it look again. */
    public void invalidateFindScrollingChild(View scrollingParent) {
        requestSheetLayout();
    }

    /** Puts the sheet at the offset of the state once it is laid out again (after a limit change). */
    public void settleToStatePendingLayout(int state) {
        if (getState() != state) {
            setState(state);
        }
        requestSheetLayout();
    }

    private void requestSheetLayout() {
        V sheet = sheetRef == null ? null : sheetRef.get();
        if (sheet != null) {
            sheet.requestLayout();
        }
    }
}

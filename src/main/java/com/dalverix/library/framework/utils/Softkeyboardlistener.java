/*
 * Reports the soft keyboard opening and closing for an activity by comparing the visible window
 * height on each global layout with a stored baseline. setListener builds an instance whose layout
 * observer stays attached to the decor view, then hands it the callback. The first layout only
 * records the baseline.
 */
package com.dalverix.library.framework.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's decor view: a drop of more than 200 px means the soft
 * keyboard opened, a rise of as much that it closed.
 */
public class Softkeyboardlistener {
    /**
     * In pixels; a change of exactly 200 or less is ignored and leaves the baseline unchanged.
     */
    private static final int THRESHOLD = 200;

    private final View rootView;
    /**
     * 0 means no layout has been seen yet; after that it changes only when a change passes
     * THRESHOLD.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public Softkeyboardlistener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // E.g. with a baseline of 2000 and a visible height of 1200, the drop of 800 gives
                // keyBoardShow(800) and a baseline of 1200; a later height of 2000 then gives
                // keyBoardHide(800).
                if (rootViewVisibleHeight - visibleHeight > THRESHOLD) {
                    if (listener != null) {
                        listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    // The baseline moves even without a listener, so the next event is measured
                    // from the new height.
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > THRESHOLD) {
                    if (listener != null) {
                        listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        if (activity == null) {
            return;
        }
        new Softkeyboardlistener(activity).setOnSoftKeyBoardChangeListener(listener);
    }
}

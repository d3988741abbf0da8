/*
 * Watches global layout passes of the activity's decor view to tell when the soft keyboard opens
 * or closes. It compares the visible window frame with the root height. Listeners are notified
 * only when the state changes, so repeated layouts with the keyboard still open report nothing
 * new.
 */
package com.dalverix.community.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘弹出/收起：根布局可见区域比屏幕矮出一截即认为键盘已弹出
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added. Adding the same one twice makes it run
     * twice.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View view, Activity activity) {
        // Registers itself at construction. Nothing here removes this observer, so it stays
        // attached as long as the decor view's tree observer does.
        this.activityRootView = activity.getWindow().getDecorView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // The keyboard height is estimated as the part of the root below the visible frame. With a
        // root of 2400 and a bottom of 1500, the difference of 900 is above the quarter threshold
        // of 600, so the keyboard counts as open.
        int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
        int threshold = activityRootView.getRootView().getHeight() / 4;
        // The quarter-height threshold keeps a small bar, such as the navigation bar, from being
        // read as a keyboard.
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                // The height passed on is the same difference in pixels used for the check.
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff <= threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}

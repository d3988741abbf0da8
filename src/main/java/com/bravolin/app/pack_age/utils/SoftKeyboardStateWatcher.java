/*
 * Registers itself on the root view's layout observer when constructed, then on each layout pass
 * compares the screen height with the bottom of the window's visible frame. Listeners are notified
 * only when that comparison flips the stored state, so repeated layouts in the same state stay
 * silent. That one boolean is also what isSoftKeyboardOpened reports, and a listener added later
 * hears only later changes.
 */
package com.bravolin.app.pack_age.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Watches a view's window for the soft keyboard: when the visible part of the window shrinks by more
 * than a quarter of the screen the keyboard counts as open (with its height), when it grows back as
 * closed.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /**
     * Listeners are called in the order they were added. A listener added twice is called twice,
     * and removing it drops only its first entry.
     */
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private final Context context;
    /**
     * Starts false, so a keyboard that is already open when the watcher is created is reported as
     * opened on the first layout pass.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View activityRootView, Context context) {
        this.activityRootView = activityRootView;
        this.context = context;
        // Registration happens here, so onGlobalLayout can run before any listener has been added.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Example: screen 2000 px with visible bottom 1200 gives a difference of 800, which is
        // more than 2000 / 4 = 500, so the keyboard opens with height 800.
        int heightDiff = screenHeight - r.bottom;
        if (!isSoftKeyboardOpened && heightDiff > screenHeight / 4) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < screenHeight / 4) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}

package com.bravolin.app;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertTrue;

/**
 * Whether a view that a job reads or taps shows with room on the screen (robolectric.properties: 360x640 dp):
 * shown, at least 12 dp each way, and where it is drawn (its translation too) inside each parent up to the first
 * one that scrolls (what lies beyond a scrolling parent is reached by scrolling).
 */
public final class Room {
    private Room() {
    }

    public static boolean has(View view) {
        float min = 12 * view.getResources().getDisplayMetrics().density;
        if (!view.isShown() || view.getWidth() < min || view.getHeight() < min) {
            return false;
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        View child = view;
        for (ViewParent p = view.getParent(); p instanceof ViewGroup; p = p.getParent()) {
            ViewGroup parent = (ViewGroup) p;
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof AbsListView || parent instanceof RecyclerView) {
                return true;
            }
            rect.offset(child.getLeft() + (int) child.getTranslationX() - parent.getScrollX(),
                    child.getTop() + (int) child.getTranslationY() - parent.getScrollY());
            if (!rect.intersect(0, 0, parent.getWidth(), parent.getHeight()) || rect.width() < min || rect.height() < min) {
                return false;
            }
            child = parent;
        }
        return true;
    }

    public static void check(String what, View view) {
        assertTrue(what + " shows with room", has(view));
    }
}

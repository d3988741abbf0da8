/*
 * Lets a horizontally scrolling list share gestures with its parent, re-deciding on each
 * dispatched touch event: it records the down position and, while the finger moves, keeps the
 * touch from the parent only while the list can still scroll in that direction.
 */
package com.dalverix.cms.component.image.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int move_x, move_y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        ViewParent parent = getParent();
        int action = e.getAction();
        int deltaX = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                move_x = (int) e.getX();
                move_y = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) e.getX();
                // A positive delta means the finger moved left, toward the list's end; for
                // example, down at x 300 and a move to 250 gives 50.
                deltaX = move_x - x;
                break;
        }

        // On ACTION_DOWN and on any other action the delta stays 0, so the else branch runs and
        // the parent may intercept again.
        if (deltaX > 0 && canScrollHorizontally(1) || deltaX < 0 && canScrollHorizontally(-1)) {
            //右划时右端没到底 || 左划时左端没到底
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        } else {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(e);
    }
}

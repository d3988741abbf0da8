/*
 * A ViewPager whose swiping can be switched off and whose setCurrentItem always jumps without
 * animation.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {

    private boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(final int item) {
        // Forces smoothScroll to false, so page changes made from code jump straight to the item.
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When paging is off, returning false lets child views keep every touch instead of the
            // pager claiming a swipe.
            if (canScroll) {
                return super.onInterceptTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (!canScroll) {
                // Consuming the event while paging is off keeps it from the pager's own drag
                // handling, so pages stay put.
                return true;
            }
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}

/*
 * Spaces items in a RecyclerView in pairs, splitting the given space so that even adapter
 * positions get half of it on their right and odd positions get half on their left.
 */
package com.dalverix.integral.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public HorizontalItemDecoration(int space) {
        this.space = space;
    }

    /**
     * With space 20, item 0 gets right 10 and item 1 gets left 10, a 20 gap between them, while
     * items 1 and 2 get no gap. Position 0 takes the same branch as any even position, and -1 (no
     * adapter position) falls to the odd branch because -1 % 2 is -1 in Java.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition == 0) {
            outRect.left = 0;
            outRect.right = space / 2;
        } else {
            if (childAdapterPosition % 2 == 0) {
                outRect.left = 0;
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
                outRect.right = 0;
            }
        }
    }
}

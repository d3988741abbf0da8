/*
 * Gives every grid item the same left and right space, except for two positions, which get no left
 * space. The layout count chooses which two: positions 0 and 5 when count is 10 or less, and
 * positions 0 and 1 otherwise.
 */
package com.elbevik.widget.kingkong;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int rightspace;
    private int count;

    public GridSpaceItemDecoration(int space, int count) {
        this.rightspace = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.right = rightspace;
        outRect.left = rightspace;
        int position = parent.getChildAdapterPosition(view);
        // For example, with count 8, position 5 gets left 0 and right space, while position 3 gets
        // space on both sides.
        if (count <= 10) {
            if (position == 0 || position == 5) {
                outRect.left = 0;
            }
        } else {
            if (position == 0 || position == 1) {
                outRect.left = 0;
            }
        }
    }
}

/*
 * Insets items at even and odd adapter positions toward each other. In a two-column grid, the gap
 * between the columns is therefore twice the dimension read in the constructor.
 */
package com.dalverix.salehelp.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.salehelp.R;

/**
 * @ClassName GridSpaceItemDecoration
 * @Description GridSpaceItemDecoration
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public GridSpaceItemDecoration(Context context) {
        space = context.getResources().getDimensionPixelSize(R.dimen.module_salehelp_dp_4_5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // Position 4 gets a right inset and position 5 a left one. NO_POSITION (-1) gives -1 % 2
        // == -1, so it takes the left branch.
        if (childAdapterPosition % 2 == 0) {
            outRect.right = space;
        } else {
            outRect.left = space;
        }
    }
}

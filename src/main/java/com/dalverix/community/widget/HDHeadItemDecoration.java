/*
 * RecyclerView decoration that sets the left gap between items of a horizontal avatar row. A
 * negative space makes the items overlap.
 */
package com.dalverix.community.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向头像列表的间距：除第一项外，每项左边距为 space（负值即为叠放）
 */
public class HDHeadItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HDHeadItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Position 0 keeps no offset, so the row starts flush. An unbound view, which reports
        // NO_POSITION (-1), also gets none.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}

package com.bravolin.app.pack_age.manager;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The legacy home rows' grid spacing: the same spacing as the list library's SpacesItemDecoration
 * (left/right and top/bottom gaps per span, painted in the given colour), which does the work.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final com.chad.library.adapter.base.itemDecoration.SpacesItemDecoration mSpaces;

    private SpacesItemDecoration(int leftRight, int topBottom, int spanCount, int color) {
        mSpaces = com.chad.library.adapter.base.itemDecoration.SpacesItemDecoration.newInstance(leftRight, topBottom, spanCount, color);
    }

    public static SpacesItemDecoration newInstance(int leftRight, int topBottom, int spanCount, int color) {
        return new SpacesItemDecoration(leftRight, topBottom, spanCount, color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mSpaces.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        mSpaces.onDraw(c, parent, state);
    }
}

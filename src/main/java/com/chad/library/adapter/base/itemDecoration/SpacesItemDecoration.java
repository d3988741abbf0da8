package com.chad.library.adapter.base.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

/**
 * Even gaps between the cells of a grid: leftRight between columns, topBottom between rows; a colour
 * other than -1 paints the gaps. Header rows of an LRecyclerViewAdapter get no gap.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeftRight;
    private final int mTopBottom;
    private final int mSpanCount;
    private final Paint mPaint;

    private SpacesItemDecoration(int leftRight, int topBottom, int spanCount, int color) {
        mLeftRight = leftRight;
        mTopBottom = topBottom;
        mSpanCount = Math.max(1, spanCount);
        if (color != -1) {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);
        } else {
            mPaint = null;
        }
    }

    public static SpacesItemDecoration newInstance(int leftRight, int topBottom, int spanCount, int color) {
        return new SpacesItemDecoration(leftRight, topBottom, spanCount, color);
    }

    private int headers(RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter instanceof LRecyclerViewAdapter ? ((LRecyclerViewAdapter) adapter).getHeaderViewsCount() : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headers(parent);
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % mSpanCount;
        outRect.left = column * mLeftRight / mSpanCount;
        outRect.right = mLeftRight - (column + 1) * mLeftRight / mSpanCount;
        outRect.top = position >= mSpanCount ? mTopBottom : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mPaint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft() - mLeftRight, child.getTop() - mTopBottom, child.getRight() + mLeftRight,
                    child.getTop(), mPaint);
        }
    }
}

/*
 * Lays out up to nine adapter views, either as one sized image or as a grid of equal square cells.
 * setAdapter asks the adapter for each view, passing back the view from the same index last time,
 * adds the views, and wires each one's click to the listener with its index. onMeasure picks the
 * column count and cell size from the child count and stores them in mColumns and mCellSize.
 * onLayout then reads those fields, so it depends on a measure pass having run first.
 */
package com.bravolin.app.pack_age.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images of a post in a grid: one image at its single-image size, four in two columns, any
 * other count in three columns of square cells. With setHasGridView(false) only the first image shows,
 * at the single-image size. A tap on a cell tells the listener its index.
 */
public class NineGridView extends ViewGroup {

    /**
     * Adapter items past the ninth are never shown.
     */
    private static final int MAX_COUNT = 9;

    private NineGridAdapter mAdapter;
    private OnImageClickListener mOnImageClickListener;
    /**
     * Views from earlier adapters, by index, passed back to getView for reuse. The list never
     * shrinks, so views at higher indexes are kept for a later, longer list.
     */
    private final List<View> mViews = new ArrayList<>();
    private int mSpacing;
    private int mSingleWidth;
    private int mSingleHeight;
    private boolean mHasGridView = true;
    private int mColumns;
    private int mCellSize;

    public interface NineGridAdapter<T> {
        int getCount();

        T getItem(int index);

        List<T> getImgs();

        View getView(int index, View oldView);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between cells: 3dp in px, for example 9px at density 3.
        mSpacing = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    public void setSingleImageSize(float width, float height) {
        mSingleWidth = Math.round(width);
        mSingleHeight = Math.round(height);
        requestLayout();
    }

    public void setHasGridView(boolean hasGridView) {
        mHasGridView = hasGridView;
        requestLayout();
    }

    public void setAdapter(NineGridAdapter adapter) {
        mAdapter = adapter;
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_COUNT);
        if (!mHasGridView) {
            count = Math.min(count, 1);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            // The adapter may return the old view or a new one; whichever comes back replaces the
            // cached entry.
            View old = i < mViews.size() ? mViews.get(i) : null;
            View view = adapter.getView(i, old);
            if (i < mViews.size()) {
                mViews.set(i, view);
            } else {
                mViews.add(view);
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageClickListener != null) {
                        mOnImageClickListener.onImageClick(position, v);
                    }
                }
            });
            addView(view, generateDefaultLayoutParams());
        }
        // With no views the whole grid is GONE and takes no space.
        setVisibility(count == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count == 1) {
            // A set single width is capped to the width available. Without a set size, the one
            // image fills the width and is square.
            int w = mSingleWidth > 0 ? Math.min(mSingleWidth, available) : available;
            int h = mSingleHeight > 0 ? mSingleHeight : w;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height += h;
            mColumns = 1;
        } else if (count > 1) {
            mColumns = count == 4 ? 2 : 3;
            // The cell is always a third of the width, even with two columns, so four images form
            // a 2x2 block at the left. With 300px available and 9px spacing, the cell is (300 -
            // 18) / 3 = 94.
            mCellSize = (available - mSpacing * 2) / 3;
            // Rounded-up division: 5 images in 3 columns give 2 rows, so the height is 2 * 94 + 9
            // = 197 plus padding.
            int rows = (count + mColumns - 1) / mColumns;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY));
            }
            height += rows * mCellSize + (rows - 1) * mSpacing;
        }
        // resolveSize honors the parent's height limit; the width is always the full width
        // offered.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // A single child uses its own measured size rather than the cell size.
        if (count == 1) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            return;
        }
        for (int i = 0; i < count; i++) {
            // Row-major order: with 3 columns, index 4 sits in row 1, column 1.
            int row = i / mColumns;
            int column = i % mColumns;
            int left = getPaddingLeft() + column * (mCellSize + mSpacing);
            int top = getPaddingTop() + row * (mCellSize + mSpacing);
            getChildAt(i).layout(left, top, left + mCellSize, top + mCellSize);
        }
    }
}

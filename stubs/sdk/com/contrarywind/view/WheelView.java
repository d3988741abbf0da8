// STAND-IN for WheelView (com.contrarywind:wheelview 4.x), not served: only the members the app calls.
// It keeps the adapter and the selected index; a selection by the user (the library's scroll) is
// selectItem, which tells the listener as the library does when a scroll stops.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    private boolean mCyclic;
    private int mVisibleCount = 7;
    private int mGravity;
    private float mLineSpacingMultiplier = 1.6f;
    private float mTextSize;
    private int mTextColorOut;
    private int mTextColorCenter;
    private int mDividerColor;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** The user stops the wheel on an item: it becomes current and the listener hears of it. */
    public void selectItem(int index) {
        mCurrentItem = index;
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setItemsVisibleCount(int visibleCount) {
        mVisibleCount = visibleCount;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
    }
}

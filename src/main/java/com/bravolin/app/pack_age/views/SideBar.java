/*
 * Spreads a list of labels evenly down the padded height and maps touches to the label under the
 * finger. setLetters replaces the list and clears the highlight. onTouchEvent turns the touch y
 * into an index, stores it in mChoose and calls the quick-side-bar listener. onDraw paints the
 * chosen index in the highlight colour.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical index of letters. Touching or sliding over it tells the listener the letter under the
 * finger (with its index and the finger's y) and when touching starts and ends.
 */
public class SideBar extends View {

    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnQuickSideBarTouchListener mListener;
    /**
     * Index of the highlighted letter; -1 when none is highlighted, as after setLetters or when a
     * touch ends.
     */
    private int mChoose = -1;
    private int mTextColor = Color.parseColor("#666666");
    private int mTextColorChoose = Color.parseColor("#FF3B30");

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setLetters(List<String> letters) {
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mChoose = -1;
        invalidate();
    }

    public List<String> getLetters() {
        // Returns the view's own list rather than a copy.
        return mLetters;
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        mListener = listener;
    }

    private float itemHeight() {
        // Each letter gets an equal slice of the height between the paddings. For example, height
        // 260 with 5px padding top and bottom and 25 letters gives 10px per letter. The result is
        // 0 when the list is empty.
        return mLetters.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mLetters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mChoose ? mTextColorChoose : mTextColor);
            // Shifts the baseline by half of descent plus ascent so each glyph is vertically
            // centred in its slice.
            float y = getPaddingTop() + item * i + item / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mLetters.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is nothing to pick and the slice height would be 0, so the touch
        // goes to the default handling.
        if (mLetters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        int index = (int) ((y - getPaddingTop()) / itemHeight());
        // Touches above or below the letters are clamped to the first or last one. With the sizes
        // above, y 255 gives 25, which is clamped to 24.
        index = Math.max(0, Math.min(index, mLetters.size() - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
                    mListener.onLetterTouching(true);
                }
                // Reports only when the finger crosses into another letter, so sliding within one
                // slice calls no one.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onLetterChanged(mLetters.get(index), index, y);
                    }
                    invalidate();
                }
                // Consuming the down event keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onLetterTouching(false);
                }
                return true;
            default:
                return true;
        }
    }
}

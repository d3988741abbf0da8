/*
 * Keeps a row of star ImageViews in step with a rating. setNumStars and setRatingView rebuild the
 * row, setRating clamps and stores the rating, and refresh asks the IRatingView for each star's
 * state and image. A star's click handler sets the rating before calling the listener, so the
 * listener sees the bar already updated.
 */
package com.bravolin.app.pack_age.views.ratingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars drawn by an IRatingView. setRating fills them; while enabled, a tap on star i sets the
 * rating to i + 1 and tells the listener (the star's index and the new count).
 */
public class XLHRatingBar extends LinearLayout {

    private int mNumStars = 5;
    private float mRating;
    private IRatingView mRatingView;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onChange(int selectPosition, int selectnum);
    }

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNumStars(int numStars) {
        // Negative counts become zero, which gives an empty row.
        mNumStars = Math.max(0, numStars);
        rebuild();
    }

    public void setRatingView(IRatingView ratingView) {
        mRatingView = ratingView;
        rebuild();
    }

    public void setRating(float rating) {
        // Clamped to [0, mNumStars]: with five stars, setRating(7) stores 5 and setRating(-1)
        // stores 0.
        mRating = Math.max(0, Math.min(rating, mNumStars));
        refresh();
    }

    public float getRating() {
        return mRating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private void rebuild() {
        removeAllViews();
        // Without an IRatingView the row stays empty, so setRatingView must be called before any
        // stars appear.
        if (mRatingView == null) {
            return;
        }
        for (int i = 0; i < mNumStars; i++) {
            ImageView star = mRatingView.getRatingView(getContext(), i, mNumStars);
            final int position = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so disabling the bar later also blocks stars that
                    // were already built.
                    if (!isEnabled()) {
                        return;
                    }
                    // Tapping the third star (position 2) sets the rating to 3 and reports
                    // onChange(2, 3).
                    setRating(position + 1);
                    if (mListener != null) {
                        mListener.onChange(position, position + 1);
                    }
                }
            });
            addView(star);
        }
        refresh();
    }

    private void refresh() {
        if (mRatingView == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int state = mRatingView.getCurrentState(mRating, i, i);
            ((ImageView) getChildAt(i)).setImageResource(mRatingView.getStateRes(i, state));
        }
    }
}

package com.bravolin.app.pack_age.views.ratingView;

import android.content.Context;
import android.widget.ImageView;

/**
 * How an XLHRatingBar draws its stars: the view of each star, the state of star `position` (its index)
 * at a rating, and the drawable of each state.
 */
public interface IRatingView {

    ImageView getRatingView(Context context, int position, int rating);

    int getCurrentState(float rating, int position, int itemCount);

    int getStateRes(int position, int currentState);
}

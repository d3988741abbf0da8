/*
 * Uses the same rating-star scheme as RatingView, but each star is a fixed 50 by 50 pixel
 * ImageView with no top margin.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.views.ratingView.IRatingView;

public class RatingViewEt implements IRatingView {

    @Override
    public ImageView getRatingView(Context context, int position, int rating) {
        ImageView imagView = new ImageView(context);
        // Size and margin are raw pixels, not dp, so the star's physical size depends on screen
        // density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50,50);
        params.rightMargin = 20;
        imagView.setLayoutParams(params);
        return imagView;
    }

    @Override
    public int getCurrentState(float rating, int position, int itemCount) {
        // With itemCount 2: rating 3 gives diff 0 and state 2, and rating 2.5 gives diff 0.5 and
        // state 1. Any other positive diff gives 0, because diff is compared exactly to 0.5.
        float diff = itemCount + 1 - rating;
        if (diff <= 0)
            return 2;
        else if (diff == 0.5)
            return 1;
        return 0;
    }

    @Override
    public int getStateRes(int position, int currentState) {
        switch (currentState) {
            case 0:
                return R.drawable.weex_rating_empty;
            case 1:
                // Half and full states share one drawable.
                return R.drawable.weex_rating_full;
            case 2:
                return R.drawable.weex_rating_full;
            default:
                return R.drawable.weex_rating_empty;
        }
    }
}

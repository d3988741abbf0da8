/*
 * Supplies the star views and star images for a rating bar. Each star is a 14dp square ImageView,
 * and its computed state picks between an empty and a full drawable.
 */
package com.bravolin.app.pack_age.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.ratingView.IRatingView;

public class RatingView implements IRatingView {

    @Override
    public ImageView getRatingView(Context context, int position, int rating) {
        ImageView imagView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                SDViewUtil.dp2px(14.0F), SDViewUtil.dp2px(14.0F));
        // These margins are raw pixel values, unlike the dp-converted size, so their on-screen
        // spacing varies with screen density.
        params.rightMargin = 20;
        params.topMargin = 25;
        imagView.setLayoutParams(params);
        return imagView;
    }

    @Override
    public int getCurrentState(float rating, int position, int itemCount) {
        // With itemCount 3: rating 4 gives diff 0 and state 2, rating 3.5 gives diff 0.5 and state
        // 1, and rating 3 gives diff 1 and state 0.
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
                // States 1 and 2 both map to the full drawable, so a half state shows as full.
                return R.drawable.weex_rating_full;
            case 2:
                return R.drawable.weex_rating_full;
            default:
                return R.drawable.weex_rating_empty;
        }
    }
}

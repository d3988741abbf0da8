/*
 * Builds a row of equal-sized indicator views, one per list item, with the first one marked
 * selected, and hides the row when there are fewer than two items. The size comes from two
 * dimension resources or from setWidthAndHeight. It is read only when addIndicator creates the
 * views, so set the size first.
 */
package com.elbevik.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbevik.widget.R;

import java.util.List;

public class BannerIndicator extends LinearLayout {

    /**
     * Sizes are in pixels, read from dimension resources when the view is constructed.
     * setWidthAndHeight overwrites them and also expects pixels.
     */
    private int defaultWidth = getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_12);
    private int defaultHeight = getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_1);

    public BannerIndicator(Context context) {
        super(context);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWidthAndHeight(int width, int height){
        defaultWidth = width;
        defaultHeight = height;
    }

    /**
     * Rebuilds the row from scratch; removeAllViews runs first so repeated calls never stack
     * indicators. Only data.size() is used, never the items themselves. Example: 3 items give 3
     * views, each with the normal background. The first is selected and has no margin; the other
     * two are unselected and each gets marginValue px of left margin.
     */
    public void addIndicator(List data,int normal,int marginValue) {
        removeAllViews();
        for (int n = 0 ; n < data.size() ; n ++){
            TextView view = new TextView(getContext());
            view.setBackgroundResource(normal);
            LayoutParams layoutParams = new LayoutParams(defaultWidth,defaultHeight);
            if (n>0){
                layoutParams.leftMargin = marginValue;
                view.setSelected(false);
            }else {
                view.setSelected(true);
            }
            view.setLayoutParams(layoutParams);
            addView(view);
        }

        // INVISIBLE rather than GONE keeps the row's space in the layout. An empty or single-item
        // list therefore hides its indicator without shifting the views around it.
        if (data.size() < 2){
            setVisibility(INVISIBLE);
        }else {
            setVisibility(VISIBLE);
        }
    }

}

/*
 * View holder for the selected indicator cell. getInstance inflates the selected layout, and the
 * constructor stores the colour and finds indicator_view. postDataToView paints that view's
 * background with the stored colour. The subclass reuses this constructor and paint step with a
 * different layout.
 */
package com.elbevik.widget.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.widget.R;

public class BannerIndicatorViewHolder extends RecyclerView.ViewHolder {
    private View mViewIndicatorColorView;
    protected int indicatorColor;

    public static BannerIndicatorViewHolder getInstance(ViewGroup parent, int indicatorColor) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_widget_banner_indicator_selected, parent, false);
        return new BannerIndicatorViewHolder(view,indicatorColor);
    }

    public BannerIndicatorViewHolder(View view, int indicatorColor) {
        super(view);
        this.indicatorColor=indicatorColor;
        mViewIndicatorColorView = view.findViewById(R.id.indicator_view);
    }

    public void postDataToView(){
            mViewIndicatorColorView.setBackgroundColor(indicatorColor);
    }
}

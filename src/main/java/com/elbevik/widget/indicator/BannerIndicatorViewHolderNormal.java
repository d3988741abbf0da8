/*
 * Holder for normal indicator cells. It differs from its parent only in inflating the normal
 * layout, and inherits colour storage and painting.
 */
package com.elbevik.widget.indicator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbevik.widget.R;

public class BannerIndicatorViewHolderNormal extends BannerIndicatorViewHolder {
    private View mViewIndicatorColorView;

    public BannerIndicatorViewHolderNormal(View itemView, int indicatorColor) {
        super(itemView,indicatorColor);
    }

    public static BannerIndicatorViewHolderNormal getInstance(ViewGroup parent, int indicatorColor) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_widget_banner_indicator_normal, parent, false);
        return new BannerIndicatorViewHolderNormal(view,indicatorColor);
    }

}

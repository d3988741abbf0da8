/*
 * View holder for the selected indicator item. getInstance inflates the selected layout, and the
 * constructor keeps the given color and size along with the root and indicator views.
 * postDataToView runs on every bind: it sizes the indicator view, centers it in root through
 * ConstraintLayout constraints, and then paints it with indicatorColor.
 */
package com.dalverix.library.widget.indicator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.library.widget.R;

/**
 * Banner指示器基类
 * 具体使用查看其子类
 *
 */
public class BannerIndicatorViewHolder extends RecyclerView.ViewHolder {
    /**
     * Protected so BannerIndicatorViewHolderNormal paints with this same field.
     */
    protected int indicatorColor;
    private int width;
    private int height;
    private View mViewIndicatorColorView;
    private View root;

    public static BannerIndicatorViewHolder getInstance(ViewGroup parent, @ColorInt int indicatorColor,int width,int height) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_widget_banner_indicator_selected, parent, false);
        return new BannerIndicatorViewHolder(rootView,indicatorColor,width,height);
    }

    public BannerIndicatorViewHolder(@NonNull View itemView, @ColorInt int indicatorColor,int width,int height) {
        super(itemView);
        this.indicatorColor = indicatorColor;
        this.width=width;
        this.height=height;
        root=itemView.findViewById(R.id.root);
        mViewIndicatorColorView = itemView.findViewById(R.id.indicator_view);
    }

    public void postDataToView() {
        if (mViewIndicatorColorView.getContext() != null) { //不为null才可以获取Resource
            Context context = mViewIndicatorColorView.getContext();
            // A width of 0 means no size was set. Both width and height then come from the
            // dimension resources, replacing any height passed in. The values are stored back, so
            // later binds skip the lookup.
            if (width==0){
                width=context.getResources().getDimensionPixelOffset(R.dimen.module_widgets_dp_10);
                height=context.getResources().getDimensionPixelOffset(R.dimen.module_widgets_dp_4);
            }
            ConstraintLayout.LayoutParams layoutParams= new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width= width;
            layoutParams.height=height;
            // Tying all four sides to root centers the indicator inside it.
            layoutParams.startToStart=root.getId();
            layoutParams.endToEnd=root.getId();
            layoutParams.topToTop=root.getId();
            layoutParams.bottomToBottom=root.getId();
            mViewIndicatorColorView.setLayoutParams(layoutParams);
        }
        // Outside the size block, so the color is applied even when sizing is skipped.
        mViewIndicatorColorView.setBackgroundColor(indicatorColor);
    }
}

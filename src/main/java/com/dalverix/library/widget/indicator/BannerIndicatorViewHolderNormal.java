/*
 * View holder for the non-selected indicator items, which the adapter builds for every item except
 * the selected one. It inflates its own layout and repeats the base class's sizing and coloring in
 * its postDataToView override. The only difference is the fallback size used when no width was
 * given.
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

import com.dalverix.library.widget.R;

/**
 * 未选中状态的Banner指示器
 *
 */
public class BannerIndicatorViewHolderNormal extends BannerIndicatorViewHolder {
    /**
     * These fields and the two views below hide the base class's private fields of the same names.
     * The override reads these copies, while the base constructor fills its own.
     */
    protected int width;
    protected int height;
    private View mViewIndicatorColorView;
    private View root;

    public static BannerIndicatorViewHolderNormal getInstance(ViewGroup parent, @ColorInt int indicatorColor,int width,int height) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_widget_banner_indicator_normal, parent, false);
        return new BannerIndicatorViewHolderNormal(rootView,indicatorColor,width,height);
    }

    public BannerIndicatorViewHolderNormal(@NonNull View itemView, @ColorInt int indicatorColor,int width,int height) {
        super(itemView,indicatorColor,width,height);
        this.width=width;
        this.height=height;
        root=itemView.findViewById(R.id.root);
        mViewIndicatorColorView = itemView.findViewById(R.id.indicator_view);
    }

    @Override
    public void postDataToView() {
        if (mViewIndicatorColorView.getContext() != null) { //不为null才可以获取Resource
            Context context = mViewIndicatorColorView.getContext();
            // When width is 0, both sides fall back to the dp_4 dimension. For example, a size of
            // 0 x 6 passed in becomes dp_4 x dp_4.
            if (width==0){
                width=context.getResources().getDimensionPixelOffset(R.dimen.module_widgets_dp_4);
                height=context.getResources().getDimensionPixelOffset(R.dimen.module_widgets_dp_4);
            }
            ConstraintLayout.LayoutParams layoutParams= new Constraints.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width= width;
            layoutParams.height=height;
            layoutParams.startToStart=root.getId();
            layoutParams.endToEnd=root.getId();
            layoutParams.topToTop=root.getId();
            layoutParams.bottomToBottom=root.getId();
            mViewIndicatorColorView.setLayoutParams(layoutParams);
        }
        // indicatorColor is the base class's field, which the base constructor sets from the same
        // argument.
        mViewIndicatorColorView.setBackgroundColor(indicatorColor);
    }
}

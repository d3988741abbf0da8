/*
 * RecyclerView whose height can be capped by a maxHeight layout attribute; the cap is read once at
 * construction and applied on every measure pass as an AT_MOST height spec.
 */
package com.elbevik.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elbevik.widget.R;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Cap in pixels. It stays 0, meaning no cap, when the view is built from code or the attribute
     * is absent.
     */
    private int mMaxHeight;

    /**
     * This constructor skips initialize, so a view created this way never has a cap.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context,attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context,attrs);
    }

    private void initialize(Context context,AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.lib_widget_MaxHeightRecyclerView);
        // The current value is the fallback, so an absent attribute keeps 0; match_parent or
        // wrap_content come back negative and also mean no cap.
        mMaxHeight = ta.getLayoutDimension(R.styleable.lib_widget_MaxHeightRecyclerView_lib_widget_maxHeight,mMaxHeight);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMeasureSpec;
        if(mMaxHeight > 0){
            // The parent's spec is replaced, not combined: with maxHeight 300px the list may
            // measure up to 300px even if the parent offered less or an exact height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight,MeasureSpec.AT_MOST);
        }else{
            heightMeasureSpec = heightSpec;
        }
        super.onMeasure(widthSpec, heightMeasureSpec);
    }
}

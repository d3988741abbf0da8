/*
 * A horizontal RecyclerView that draws a row of indicator rectangles with one highlighted. It owns
 * its adapter and passes the colour, selection and count setters straight to it, and each of those
 * adapter calls triggers a full rebind. A colour-string parser with a grey fallback sits
 * alongside.
 */
package com.elbevik.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AccessRectangleIndicator extends RecyclerView {
    private final AccessRectangleIndicatorAdapter mAccessRectangleIndicatorAdapter;

    public AccessRectangleIndicator(Context context) {
        this(context,null);
    }

    public AccessRectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AccessRectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal, non-reversed layout, so the indicators run along the row in adapter order.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Created once in the constructor and final, so every setter below always has an adapter
        // to forward to.
        mAccessRectangleIndicatorAdapter = new AccessRectangleIndicatorAdapter();
        setAdapter(mAccessRectangleIndicatorAdapter);
    }

    public void setSliderColor(@ColorInt int sliderNormalColor, @ColorInt int sliderSelectedColor){
        mAccessRectangleIndicatorAdapter.setSliderColor(sliderNormalColor,sliderSelectedColor);
    }

    public void setCurrentSelectIndex(int currentSelectIndex){
        mAccessRectangleIndicatorAdapter.setCurrentSelectIndex(currentSelectIndex);
    }

    public void setCount(int count){
        mAccessRectangleIndicatorAdapter.setCount(count);
    }



    private int mDefaultColor = Color.GRAY;

    //将 color 转成 int
    private int parseColorToInt(String colorString ) {
        // Null or empty input returns mDefaultColor (grey) without calling parseColor.
        if (TextUtils.isEmpty(colorString)) {
            return mDefaultColor;
        }
        int color;
        // Color.parseColor throws on malformed input, such as a value missing its leading '#'. Any
        // exception falls back to grey instead of propagating.
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
            color = mDefaultColor;
        }
        return color;
    }




}

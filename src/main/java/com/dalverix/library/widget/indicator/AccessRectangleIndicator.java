/*
 * Horizontal indicator strip built on a RecyclerView. The constructor installs a horizontal
 * LinearLayoutManager and one AccessRectangleIndicatorAdapter, and every public setter passes its
 * arguments straight to that adapter, which then calls notifyDataSetChanged. Callers set sizes and
 * colors with setWH and setSliderColor, set the number of items with setCount, and move the
 * highlight with setCurrentSelectIndex.
 */
package com.dalverix.library.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AccessRectangleIndicator extends RecyclerView {
    /**
     * Created once in the constructor and never replaced, so each setter below acts on the adapter
     * the RecyclerView is showing.
     */
    private final AccessRectangleIndicatorAdapter mAccessRectangleIndicatorAdapter;
    private int mDefaultColor = 0xff888888;

    public AccessRectangleIndicator(Context context) {
        this(context, null);
    }

    public AccessRectangleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccessRectangleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        mAccessRectangleIndicatorAdapter = new AccessRectangleIndicatorAdapter();
        setAdapter(mAccessRectangleIndicatorAdapter);
    }

    /**
     * A width of 0 makes the view holders fall back to their dimension resources when they bind.
     */
    public void setWH(int sliderSelectedWidth,int sliderSelectedHeight, int sliderNormalWidth,int sliderNormalHeight) {
        mAccessRectangleIndicatorAdapter.setWH(sliderSelectedWidth,sliderSelectedHeight,sliderNormalWidth,sliderNormalHeight);
    }


    public void setSliderColor(@ColorInt int sliderNormalColor, @ColorInt int sliderSelectedColor) {
            mAccessRectangleIndicatorAdapter.setSliderColor(sliderNormalColor,sliderSelectedColor);
    }


    public void setCurrentSelectIndex(int currentIndex) {
        mAccessRectangleIndicatorAdapter.setCurrentSelectIndex(currentIndex);
    }

    public void setCount(int mCount) {
        mAccessRectangleIndicatorAdapter.setCount(mCount);
    }

    /**
     * Returns mDefaultColor for a null or empty string and for any string Color.parseColor
     * rejects. For example, "#zz0000" gives 0xff888888, while "#ff0000" gives 0xffff0000.
     */
    private int parseColorToInt(String color) {
        // 颜色格式可能不规范，解析失败时使用默认颜色
        if (TextUtils.isEmpty(color)) return mDefaultColor;
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return mDefaultColor;
        }
    }
}

/*
 * Supplies the indicator items. getItemCount returns mCount, and getItemViewType marks the item at
 * mCurrentSelectIndex as selected and every other item as normal. onCreateViewHolder turns that
 * type into a holder that keeps its color and size from construction. Each setter stores its value
 * and calls notifyDataSetChanged, and setWH and setSliderColor also bump mStyleGeneration so
 * holders built with old styling are not reused.
 */
package com.dalverix.library.widget.indicator;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AccessRectangleIndicatorAdapter extends RecyclerView.Adapter<BannerIndicatorViewHolder> {
    private int mCurrentSelectIndex;
    /**
     * Ten items are shown until setCount or updateSelectedStatus changes this.
     */
    private int mCount = 10;
    /**
     * View types returned by getItemViewType, offset by 2 * mStyleGeneration. onCreateViewHolder
     * gets these in its parameter named position.
     */
    private static final int BANNER_INDICATOR_VIEW_TYPE_SELECTED = 111;
    private static final int BANNER_INDICATOR_VIEW_TYPE_NORMAL = 112;
    private int selectedWidth;
    private int selectedHeight;
    private int normalWidth;
    private int normalHeight;
    private int sliderNormalColor;
    private int sliderSelectedColor;
    /**
     * Counts style changes. Generation 0 uses types 111/112 and generation 1 uses 113/114. The
     * step of 2 keeps the pairs apart: with a step of 1, generation 1's selected type would be
     * 112, the same as generation 0's normal type.
     */
    private int mStyleGeneration;


    public void setWH(int selectedWidth, int selectedHeight, int normalWidth, int normalHeight) {
        this.selectedWidth = selectedWidth;
        this.selectedHeight = selectedHeight;
        this.normalWidth = normalWidth;
        this.normalHeight = normalHeight;
        mStyleGeneration++;
        notifyDataSetChanged();
    }

    public void setSliderColor(int normalColor, int selectedColor) {
        this.sliderNormalColor = normalColor;
        this.sliderSelectedColor = selectedColor;
        mStyleGeneration++;
        notifyDataSetChanged();
    }

    public void setCurrentSelectIndex(int currentIndex) {
        this.mCurrentSelectIndex = currentIndex;
        notifyDataSetChanged();
    }


    public void setCount(int count) {
        mCount = count;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BannerIndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        BannerIndicatorViewHolder boothWrapIndicatorViewHolder;
        // Any type other than the current generation's selected type builds a normal holder.
        if (position == BANNER_INDICATOR_VIEW_TYPE_SELECTED + 2 * mStyleGeneration) {
            boothWrapIndicatorViewHolder = BannerIndicatorViewHolder.getInstance(viewGroup, sliderSelectedColor,selectedWidth,selectedHeight);
        } else {
            boothWrapIndicatorViewHolder = BannerIndicatorViewHolderNormal.getInstance(viewGroup, sliderNormalColor,normalWidth,normalHeight);
        }
        return boothWrapIndicatorViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerIndicatorViewHolder bannerIndicatorViewHolder, int position) {
        // Position is not needed because the holder already carries its color and size. A
        // selection change shows up through the changed view type, not through different bind
        // data.
        bannerIndicatorViewHolder.postDataToView();
    }

    @Override
    public int getItemViewType(int position) {
        // An index outside 0..mCount-1 matches no position, so every item is drawn as normal.
        if (position == mCurrentSelectIndex) {
            return BANNER_INDICATOR_VIEW_TYPE_SELECTED + 2 * mStyleGeneration;
        } else {
            return BANNER_INDICATOR_VIEW_TYPE_NORMAL + 2 * mStyleGeneration;
        }
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Sets the count and the selection together so only one notifyDataSetChanged is issued.
     */
    public void updateSelectedStatus(int count, int selectPosition) {
        mCount = count;
        mCurrentSelectIndex = selectPosition;
        notifyDataSetChanged();
    }

}

/*
 * Renders mCount indicator cells, ten by default. The cell at mCurrentSelectIndex uses the
 * selected layout and colour, and every other cell uses the normal ones. Colours are fixed in view
 * holders when they are created, so view types carry a style generation. Each colour change shifts
 * both type ids by two, which stops RecyclerView from reusing holders painted with old colours.
 */
package com.elbevik.widget.indicator;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AccessRectangleIndicatorAdapter extends RecyclerView.Adapter<BannerIndicatorViewHolder> {
    private int sliderNormalColor;
    private int sliderSelectedColor;
    private int mStyleGeneration;

    public void setSliderColor(int sliderNormalColor, int sliderSelectedColor){
        this.sliderNormalColor=sliderNormalColor;
        this.sliderSelectedColor=sliderSelectedColor;
        mStyleGeneration++;
        notifyDataSetChanged();
    }

    public void setCurrentSelectIndex(int currentSelectIndex){
        mCurrentSelectIndex=currentSelectIndex;
        notifyDataSetChanged();
    }

    public void setCount(int count){
        this.mCount=count;
        notifyDataSetChanged();
    }

    private static final int BANNER_INDICATOR_VIEW_TYPE_SELECTED = 111;
    private static final int BANNER_INDICATOR_VIEW_TYPE_NORMAL = 112;

    private int mCount = 10;
    private int mCurrentSelectIndex;


    @Override
    public BannerIndicatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BannerIndicatorViewHolder bannerIndicatorViewHolder;

        // Example: after one colour change the generation is 1, so the selected type is 113 and
        // the normal type is 114. Any type other than the current selected one builds a normal
        // holder.
        if (viewType == BANNER_INDICATOR_VIEW_TYPE_SELECTED + 2 * mStyleGeneration) {
            bannerIndicatorViewHolder = BannerIndicatorViewHolder.getInstance(parent,sliderSelectedColor);
        } else {
            bannerIndicatorViewHolder = BannerIndicatorViewHolderNormal.getInstance(parent,sliderNormalColor);
        }

        return bannerIndicatorViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerIndicatorViewHolder holder, int position) {
            // The holder already holds its colour, so binding only repaints it and ignores
            // position.
            holder.postDataToView();
    }




    @Override
    public int getItemViewType(int position) {
        // An index outside 0..mCount-1, such as -1, leaves no cell selected.
        if (position == mCurrentSelectIndex) {
            return BANNER_INDICATOR_VIEW_TYPE_SELECTED + 2 * mStyleGeneration;
        }
        // Selected ids stay odd and normal ids stay even, so the two types never collide in any
        // generation.
        return BANNER_INDICATOR_VIEW_TYPE_NORMAL + 2 * mStyleGeneration;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }


    /**
     * Sets the count and the selection together, with a single refresh instead of two.
     */
    public void updateSelectedStatus(int count, int currentSelectIndex) {
        mCount = count;
        mCurrentSelectIndex = currentSelectIndex;
        notifyDataSetChanged();
    }
}

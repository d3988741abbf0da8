/*
 * Turns a list of preview items into ViewPager pages, choosing a video fragment or an image
 * fragment for each item, and lets the host read an item back by its position.
 */
package com.bravolin.app.pack_age.views.touch;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.fragment.PreviewItemFragment;
import com.bravolin.app.pack_age.fragment.PreviewVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the media preview: a video page for an item with a video address, an image page
 * (in the preview's style) for every other item.
 */
public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

    private final List<PreviewItemBean> mItems = new ArrayList<>();
    private final OnFragmentInteractionListener mListener;
    private final String mStyle;

    public PreviewPagerAdapter(FragmentManager manager, OnFragmentInteractionListener listener, String style) {
        // Only the page on screen is resumed; pages kept beside it stay only started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mListener = listener;
        mStyle = style;
    }

    public void addAll(List<PreviewItemBean> items) {
        if (items != null) {
            // Items are appended, not replaced; a null list only triggers a refresh.
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public PreviewItemBean getPreviewItem(int position) {
        return mItems.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        PreviewItemBean item = mItems.get(position);
        // TextUtils.isEmpty treats null and "" alike, so both give an image page.
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            return PreviewVideoFragment.newInstance(item);
        }
        return PreviewItemFragment.newInstance(item, position, mStyle);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}

/*
 * Feeds a ViewPager from a list of models. instantiateItem asks the subclass for a page through
 * getView, adds it to the container and returns that view as the page's key. That lets
 * isViewFromObject match by identity and destroyItem remove the same view.
 */
package com.bravolin.app.pack_age.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager over a list of models; subclasses make the page of each position in getView.
 */
public abstract class SDBasePagerAdapter<T> extends PagerAdapter {

    protected List<T> mListModel;
    protected Activity mActivity;
    protected LayoutInflater mInflater;

    public SDBasePagerAdapter(List<T> listModel, Activity activity) {
        // A null list becomes an empty one, so getCount and getItemModel work with 0 pages instead
        // of throwing.
        mListModel = listModel == null ? new ArrayList<T>() : listModel;
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public T getItemModel(int position) {
        // Out of range, say -1 or size(), gives null instead of an IndexOutOfBoundsException.
        return position >= 0 && position < mListModel.size() ? mListModel.get(position) : null;
    }

    public abstract View getView(View convertView, int position);

    @Override
    public int getCount() {
        return mListModel.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getView(null, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

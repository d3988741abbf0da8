package com.bravolin.app.pack_age.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pager of fragments: page i shows fragment i under title i of tabs.
 */
public class OrdersFPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public OrdersFPagerAdapter(FragmentManager fm, List<Fragment> mListFragment, String[] tabs) {
        super(fm);
        this.mFragments = mListFragment;
        this.mTitles = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}

/*
 * Supplies a pager with a fragment list and tab titles, both fixed at construction. A null list
 * gives zero pages, and a null title array gives empty titles.
 */
package com.dalverix.community.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PersonalPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTabTitles;

    public  PersonalPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] tabTitles) {
        super(fm);
        this.mFragments = fragments;
        this.mTabTitles = tabTitles;

    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if (mFragments != null) {
            return mFragments.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTabTitles != null) {
            // Titles are indexed by page position, so the array needs at least as many entries as
            // there are fragments.
            return mTabTitles[position];
        }
        return "";
    }
}

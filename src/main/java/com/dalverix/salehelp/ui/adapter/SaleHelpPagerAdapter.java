/*
 * Serves a list of fragments as pages, with titles taken by position from a parallel list. Both
 * lists are held as passed in, so page i shows fragment i under title i.
 */
package com.dalverix.salehelp.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalverix.library.framework.utils.EmptyUtil;

import java.util.List;

/**
 * @ClassName SaleHelpPagerAdapter
 * @Description SaleHelpPagerAdapter
 */
public class SaleHelpPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> titleList;

    public SaleHelpPagerAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> titleList) {
        super(fm);
        this.mFragments = mFragments;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // When EmptyUtil reports the fragment list empty, zero pages are reported and the pager
        // never asks getItem for a fragment.
        return EmptyUtil.isEmpty(mFragments) ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(EmptyUtil.isEmpty(titleList)){
           return null;
        }
        return titleList.get(position);
    }
}

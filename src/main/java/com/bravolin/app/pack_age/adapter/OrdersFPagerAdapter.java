package com.bravolin.app.pack_age.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bravolin.app.pack_age.activitys.On_airStudioActivity;

import java.util.List;

/**
 * Tab pager of fragments: page i shows fragment i under title i of tabs. The pages that import it from this
 * package get the live room's pager (On_airStudioActivity.OrdersFPagerAdapter), which does just that.
 */
public class OrdersFPagerAdapter extends On_airStudioActivity.OrdersFPagerAdapter {

    public OrdersFPagerAdapter(FragmentManager fm, List<Fragment> mListFragment, String[] tabs) {
        super(fm, mListFragment, tabs);
    }
}

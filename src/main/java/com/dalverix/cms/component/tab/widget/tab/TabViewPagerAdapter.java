/*
 * Supplies one content fragment per tab to a ViewPager2 from a list of tab info, and keeps the
 * latest fragment made for each position so callers can ask it for its content height.
 * postDataToUI swaps the list, raises a data version and empties the fragment map. The version is
 * folded into every item id, so ids issued for an older list stop matching and their fragments are
 * not reused. While no list is set, the item count is 0.
 */
package com.dalverix.cms.component.tab.widget.tab;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalverix.cms.component.tab.bean.TabNavConfigBean;
import com.dalverix.cms.component.tab.widget.content.ITabContent;
import com.dalverix.cms.component.tab.widget.content.TabContentFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabViewPagerAdapter extends FragmentStateAdapter {
    private Map<Integer, ITabContent> mFragments = new HashMap<>();
    private List<TabNavConfigBean.TabInfo> details;
    private long mDataVersion;

    public TabViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public long getItemId(int position) {
        // The upper 32 bits hold the data version and the lower 32 bits hold the position. For
        // example, version 2 and position 3 give 0x0000000200000003.
        return (mDataVersion << 32) | (position & 0xFFFFFFFFL);
    }

    @Override
    public boolean containsItem(long itemId) {
        // An id is accepted only when its version half equals the current version and its position
        // half is below the item count. Ids from before the last postDataToUI therefore fail.
        return (itemId >>> 32) == mDataVersion && (itemId & 0xFFFFFFFFL) < getItemCount();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        TabContentFragment fragment = TabContentFragment.newFragment(details.get(position).cmsBeanList);
        // Keeps the latest fragment created for this position and replaces any older one. Entries
        // are cleared when a new list is posted.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        if (this.details == null) {
            return 0;
        }
        return this.details.size();
    }


    public void postDataToUI(List<TabNavConfigBean.TabInfo> details) {
        this.details = details;
        mDataVersion++;
        mFragments.clear();
    }

    public int getTabContentHeight(int position) {
        // Returns 0 when no fragment has been created for this position since the last
        // postDataToUI.
        ITabContent iTabContent = mFragments.get(position);
        if (iTabContent == null) {
            return 0;
        }
        return iTabContent.getTabContentHeight();
    }

    public ITabContent getCurrentItem(int position) {
        return mFragments.get(position);
    }
}

/*
 * Builds its layout in code: a horizontal bar with a RecyclerView of tabs and a hidden "更多" label,
 * above a ViewPager2 with one page per tab. postDataToUI stores the component and picks a tab item
 * type. It marks the selected tab, queues active images for preloading, and feeds the tab adapter
 * and, once a FragmentActivity is found, the pager adapter. Tab clicks and page changes both end
 * in selectTab, which keeps the isSelected flags, mCurrentIndex and the bar in step and asks the
 * callback to re-measure. The "more" dialog gets this view as its ITabClick.
 */
package com.dalverix.cms.component.tab.widget.tab;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SizeUtils;
import com.dalverix.cms.component.tab.ITabClick;
import com.dalverix.cms.component.tab.TabDialog;
import com.dalverix.cms.component.tab.bean.TabComponentBean;
import com.dalverix.cms.component.tab.bean.TabNavConfigBean;
import com.dalverix.cms.component.tab.widget.TabComponentCallback;
import com.dalverix.cms.component.tab.widget.tab.adapter.TabListAdapter;
import com.dalverix.cms.component.tab.widget.tab.loader.PreLoaderTabImgManager;

import java.util.List;

/**
 * tab 组件：上方 tab 条（文字或图片，可带“更多”），下方每个 tab 一页 CMS 组件列表。
 * 高度 = tab 条高度 + 当前页内容高度，切换 tab 时通知外层重新测量。
 */
public class CMSTabView extends LinearLayout implements ITabClick {
    /** 图片 tab 不超过该数量时等分铺满，超过则横向滚动 */
    private static final int MAX_FIXED_TAB_COUNT = 5;
    private final RecyclerView mTabRv;
    private final TextView mMoreTv;
    private final ViewPager2 mViewPager;
    private final TabListAdapter mTabListAdapter;
    /**
     * Created on the first bind that finds a FragmentActivity and reused for later binds, which
     * only notify it.
     */
    private TabViewPagerAdapter mPagerAdapter;
    private TabComponentCallback mCallback;
    private TabComponentBean mData;
    private List<TabNavConfigBean.TabInfo> mTabs;
    /**
     * Index of the selected tab. It is kept across binds and clamped to the new tab count.
     */
    private int mCurrentIndex;

    public CMSTabView(Context context) {
        this(context, null);
    }

    public CMSTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        mTabRv = new RecyclerView(context);
        mTabRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mTabListAdapter = new TabListAdapter(this);
        mTabRv.setAdapter(mTabListAdapter);
        // Zero width with weight 1 lets the tab list take all the space the "more" label leaves.
        bar.addView(mTabRv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mMoreTv = new TextView(context);
        mMoreTv.setText("更多");
        mMoreTv.setVisibility(GONE);
        mMoreTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
        bar.addView(mMoreTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mViewPager = new ViewPager2(context);
        // Swipes and setCurrentItem calls both reach selectTab here, so the bar follows the pager.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(TabComponentCallback callback) {
        mCallback = callback;
    }

    /**
     * Null data or an empty tab list hides the whole view and leaves the adapters as they were.
     */
    public void postDataToUI(TabComponentBean data) {
        mData = data;
        mTabs = data == null ? null : data.details;
        if (mTabs == null || mTabs.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Keeps the earlier selection where possible: index 4 with 3 new tabs becomes 2, and index
        // 1 stays 1.
        mCurrentIndex = Math.min(mCurrentIndex, mTabs.size() - 1);
        TabNavConfigBean config = data.getTabConfig();
        // Text tabs are used when there is no config or the config says text. Otherwise tabs are
        // images: fixed for up to 5 tabs (for example 4) and scrolling for 6 or more.
        int itemType;
        if (config == null || config.isTextTab()) {
            itemType = TabListAdapter.ITEM_TYPE_SCROLL_TEXT;
        } else if (mTabs.size() <= MAX_FIXED_TAB_COUNT) {
            itemType = TabListAdapter.ITEM_TYPE_FIXED_IMAGE;
        } else {
            itemType = TabListAdapter.ITEM_TYPE_SCROLL_IMAGE;
        }
        // Image tabs are navHeight dp tall, converted to pixels. Without a config the height is 0.
        int imgHeight = config == null ? 0 : SizeUtils.dp2px(config.navHeight);
        for (int i = 0; i < mTabs.size(); i++) {
            TabNavConfigBean.TabInfo tab = mTabs.get(i);
            tab.isSelected = i == mCurrentIndex;
            tab.mItemType = itemType;
            if (tab.activeImage != null) {
                // Only the active-state image is preloaded, with width 0 and the bar height.
                PreLoaderTabImgManager.getInstance().addPreLoadTask(tab.activeImage, 0, imgHeight);
            }
        }
        mTabListAdapter.setTabBean(data);
        mTabListAdapter.postDataToUI(mTabs, imgHeight, itemType, config == null ? null : config.activeConfig, mCurrentIndex);
        mTabListAdapter.notifyDataSetChanged();
        // The label shows only when moreTabList has at least one entry.
        boolean hasMore = data.moreConfig != null && data.moreConfig.moreTabList != null && !data.moreConfig.moreTabList.isEmpty();
        mMoreTv.setVisibility(hasMore ? VISIBLE : GONE);

        // The pages use a FragmentActivity. Without one in the context chain, the tab bar still
        // shows but the pager gets no adapter.
        FragmentActivity activity = findActivity();
        if (activity == null) {
            return;
        }
        if (mPagerAdapter == null) {
            mPagerAdapter = new TabViewPagerAdapter(activity);
            mPagerAdapter.postDataToUI(mTabs);
            mViewPager.setAdapter(mPagerAdapter);
        } else {
            mPagerAdapter.postDataToUI(mTabs);
            mPagerAdapter.notifyDataSetChanged();
        }
        // Jumps without animation to the clamped selection.
        mViewPager.setCurrentItem(mCurrentIndex, false);
    }

    @Override
    public void onTabClick(int position) {
        if (mTabs == null || position < 0 || position >= mTabs.size()) {
            return;
        }
        // selectTab is also called directly because onPageSelected does not fire when the page is
        // already current. Running it twice only rewrites the same state.
        mViewPager.setCurrentItem(position, false);
        selectTab(position);
    }

    /**
     * Ignores positions past the end. Otherwise it flags exactly one tab, updates the adapter and
     * bar, and notifies the callback, because the new page's content height may differ.
     */
    private void selectTab(int position) {
        if (mTabs == null || position >= mTabs.size()) {
            return;
        }
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).isSelected = i == position;
        }
        mCurrentIndex = position;
        mTabListAdapter.updateSelectStatus(position);
        mTabRv.scrollToPosition(position);
        if (mCallback != null) {
            mCallback.onHeightChange();
        }
    }

    private void showMoreDialog() {
        if (mData == null || mData.moreConfig == null) {
            return;
        }
        TabDialog dialog = new TabDialog(getContext());
        dialog.setTabComponentBean(mData);
        // The dialog gets the current index and this view, so a pick in the dialog comes back
        // through onTabClick.
        dialog.bindDataAndShow(mData.moreConfig, mCurrentIndex, this);
    }

    /**
     * tab 条高度 + 当前页内容高度
     */
    public int getTabViewHeight() {
        // Before the first layout the measured height is 0, so the configured navHeight is used
        // instead: 44 dp at density 3 gives 132 px.
        int barHeight = mTabRv.getMeasuredHeight();
        if (barHeight == 0 && mData != null && mData.getTabConfig() != null) {
            barHeight = SizeUtils.dp2px(mData.getTabConfig().navHeight);
        }
        // Only the current page counts. The adapter reports the height for mCurrentIndex, and it
        // is 0 before the adapter exists.
        int contentHeight = mPagerAdapter == null ? 0 : mPagerAdapter.getTabContentHeight(mCurrentIndex);
        return barHeight + contentHeight;
    }

    /**
     * Walks down the base contexts of ContextWrapper layers, such as a themed wrapper around the
     * activity, until a FragmentActivity appears. Returns null if the chain ends first.
     */
    private FragmentActivity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

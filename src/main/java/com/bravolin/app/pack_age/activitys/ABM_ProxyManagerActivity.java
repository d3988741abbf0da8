/*
 * Shows two fragments, dealers and partners, in a ViewPager joined to a TabLayout. The title text
 * follows the selected page. The right button "全部" appears only on the first page and opens the
 * dealer fragment's menu over mBg. Swipe-back is allowed only on the first page. When the memo
 * editor posts SETTING_MEMO_SUCCESS, both fragments are told to refresh.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.fragment.ABM_ProxyDealersFragment;
import com.bravolin.app.pack_age.fragment.ABM_ProxyPartnerFragment;
import com.dalverix.base.constant.EnumEventTag;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.sunday.eventbus.SDBaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是：经销管理
 */
public class ABM_ProxyManagerActivity extends BaseActivity {
    @BindView(R.id.activity_proxy_manage)
    RelativeLayout relativeLayout;
    @BindView(R.id.proxy_tab)
    TabLayout proxyTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bg) View mBg;
    //tab的标签
    private String[] tabs = {"我的经销商", "我的经销搭档"};
    private List<Fragment> listFrag = new ArrayList<Fragment>();
    private ABM_ProxyDealersFragment abm_ProxyDealersFragment;
    private ABM_ProxyPartnerFragment abm_ProxyPartnerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setmTitleType(Constant.TitleType.TITLE);
        this.setContentView(R.layout.abm_activity_proxy_income);
        init();
    }

    /**
     * 统一个初始化方法
     */
    private void init() {
        // With only two pages, a limit of 2 keeps both fragments in memory, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        initTitle();
        initTab();
        initListener();
    }

    /**
     * 监听
     */
    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On page 1 swipe-back is disabled so a horizontal swipe moves the pager; back on
                // page 0 the swipe gesture can close the activity again.
                if (position != 0) {
                    SwipeBackHelper.getCurrentPage(ABM_ProxyManagerActivity.this)
                            .setDisallowInterceptTouchEvent(true);
                } else {
                    SwipeBackHelper.getCurrentPage(ABM_ProxyManagerActivity.this)
                            .setDisallowInterceptTouchEvent(false);
                }
                // Selecting page 1 sets the title to "我的经销搭档", the same text as its tab.
                mTitle.setCenterTextTop(tabs[position]).setHideLine();
                // The right button is hidden on page 1 because its click handler always acts on
                // the dealer fragment.
                if (position != 0) {
                    mTitle.setRight(false);
                } else {
                    mTitle.setRight(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // The null checks keep one instance per fragment, and the event handler and right button
        // rely on those same instances.
        if (abm_ProxyDealersFragment == null) {
            abm_ProxyDealersFragment = new ABM_ProxyDealersFragment();
        }
        if (abm_ProxyPartnerFragment == null) {
            abm_ProxyPartnerFragment = new ABM_ProxyPartnerFragment();
        }
        // The list is appended to, not reset, so this must run only once, as init does.
        listFrag.add(abm_ProxyDealersFragment);
        listFrag.add(abm_ProxyPartnerFragment);
        // The adapter pairs listFrag[i] with tabs[i] for the tab labels.
        OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(getSupportFragmentManager(), listFrag, tabs);
        viewPager.setAdapter(ordersFPagerAdapter);
        proxyTab.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化头
     */
    private void initTitle() {
        // Matches page 0, the page setCurrentItem(0) selects, since onPageSelected may not fire
        // for the initial page.
        mTitle.setCenterTextTop(tabs[0]).setHideLine();
        mTitle.setTextTitleRight("全部");
    }

    /**
     * 设置右侧点击
     */
    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // The menu is anchored to the title and clicked view, with mBg passed along.
        if (abm_ProxyDealersFragment != null) {
            abm_ProxyDealersFragment.showMenu(mTitle,v,mBg);
        }
    }
    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // The event's int tag is mapped back to the enum and matches the ordinal posted by
        // ABM_ProxyIntroActivity after a successful memo change.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case SETTING_MEMO_SUCCESS: {
                // Both lists can show memo names, so both are refreshed whichever page is visible.
                if (abm_ProxyDealersFragment != null) {
                    abm_ProxyDealersFragment.setRefresh();
                }
                if (abm_ProxyPartnerFragment != null) {
                    abm_ProxyPartnerFragment.setRefresh();
                }
            }
            break;
            default:
                break;
        }
    }
}

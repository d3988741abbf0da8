/*
 * Shows withdrawal records in three tabs, each backed by its own fragment in a ViewPager. onCreate
 * sets the layout and then calls init, which sets the title, registers the page listener and
 * builds the tabs. Swipe-back is allowed only while the first tab is selected.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.fragment.ABM_ProcessedDrawoutFragment;
import com.bravolin.app.pack_age.fragment.ABM_UntreatedDrawoutFragment;
import com.bravolin.app.pack_age.fragment.ABM_allDrawoutFragment;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细
 */

public class WithdrawDetailActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Labels pair by index with listFrag: 0 all, 1 untreated, 2 processed.
     */
    private final String[] tabs = new String[]{"全部", "未处理", "已处理"};

    private List<Fragment> listFrag; // ViewPager嵌套Fragment
    private ABM_allDrawoutFragment all_DrawoutFragment;
    private ABM_UntreatedDrawoutFragment untreated_DrawoutFragment;
    private ABM_ProcessedDrawoutFragment processed_DrawoutFragment;

    public WithdrawDetailActivity() {
        listFrag = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_withdraw_detail);
        init();
    }

    private void init(){
        initTitle();
        initListener();
        initTab();
    }

    private void initListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On tabs 1 and 2 the swipe-back gesture is told not to intercept touches, so a
                // horizontal swipe moves between pages; on tab 0 interception is allowed again.
                if (position != 0){
                    SwipeBackHelper.getCurrentPage(WithdrawDetailActivity.this).setDisallowInterceptTouchEvent(true);
                }else{
                    SwipeBackHelper.getCurrentPage(WithdrawDetailActivity.this).setDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab(){
        // Each fragment is created only while its field is still null, but the add calls below run
        // on every call, so the order of the adds must match tabs.
        if (all_DrawoutFragment == null) {
            all_DrawoutFragment = new ABM_allDrawoutFragment();
        }
        if (untreated_DrawoutFragment == null){
            untreated_DrawoutFragment = new ABM_UntreatedDrawoutFragment();
        }
        if (processed_DrawoutFragment == null){
            processed_DrawoutFragment = new ABM_ProcessedDrawoutFragment();
        }
        listFrag.add(all_DrawoutFragment);
        listFrag.add(untreated_DrawoutFragment);
        listFrag.add(processed_DrawoutFragment);

        // The activity's support fragment manager holds the pages; setupWithViewPager then builds
        // the tab row from this adapter.
        OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(mActivity.getSupportFragmentManager(), listFrag, tabs);

        viewPager.setAdapter(ordersFPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void initTitle(){
        mTitle.setCenterTextTop(getResources().getString(R.string.withdrawDetail_title));
    }
}

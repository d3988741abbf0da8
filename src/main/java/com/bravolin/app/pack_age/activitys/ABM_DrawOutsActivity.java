/*
 * Hosts two fixed withdrawal pages in a tabbed pager: withdrawal to a bank card and transfer to
 * the account balance. addFragment creates the fragments, attaches the adapter and links the tab
 * strip; initTitle then sets the title from the current page. The pager listener keeps the title
 * and swipe-back interception in step with the selected page. addFragment must run before
 * initTitle, because initTitle reads viewPager.getCurrentItem(), which is meaningful only once the
 * adapter is set.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.fragment.ABM_ToBankFragment;
import com.bravolin.app.pack_age.fragment.ABM_ToRechargeFragment;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：提现
 */

public class ABM_DrawOutsActivity extends BaseActivity {


    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tab_select)
    TabLayout tabSelect;

    /**
     * Entry i is both the tab title and the screen title for fragList entry i.
     */
    private String[] tabs = {"提现到银行卡", "转出到账户余额"};
    private List<Fragment> fragList = new ArrayList<>();
    private ABM_ToRechargeFragment abm_ToRechargeFragment;
    private ABM_ToBankFragment abm_ToBankFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_draw_outs);
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        addFragment();
        initTitle();
        initListener();
    }

    /**
     * 监听事件
     */
    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position!=0){
                    // Swipe-back is allowed only on the first page.
                    SwipeBackHelper.getCurrentPage(ABM_DrawOutsActivity.this).setDisallowInterceptTouchEvent(true);
                }else {
                    SwipeBackHelper.getCurrentPage(ABM_DrawOutsActivity.this).setDisallowInterceptTouchEvent(false);
                }
                // The title follows the selected tab; selecting page 1 shows "转出到账户余额".
                mTitle.setCenterTextTop(tabs[position]).setHideLine();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * 添加fragment
     */
    private void addFragment() {
        // Each fragment is created only while its field is still null.
        if (abm_ToRechargeFragment == null) {
            abm_ToRechargeFragment = new ABM_ToRechargeFragment();

        }
        if (abm_ToBankFragment == null) {
            abm_ToBankFragment = new ABM_ToBankFragment();

        }
        // Bank fragment first and balance fragment second, matching the order of tabs.
        fragList.add(abm_ToBankFragment);
        fragList.add(abm_ToRechargeFragment);
        OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(getSupportFragmentManager(), fragList, tabs);
        viewPager.setAdapter(ordersFPagerAdapter);
        tabSelect.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);

    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitle.setCenterTextTop(tabs[viewPager.getCurrentItem()]).setHideLine();
    }

}

/*
 * Shows a two-page recharge screen: a ViewPager holds abm_RechargeFragment and
 * abm_RechargeProxyFragment, a TabLayout mirrors it, and the title bar shows the label of the
 * selected page. onCreate binds the views and then calls init, which sets the title, registers the
 * page listener, asks RequestModelManager for config info and finally builds the pager. The
 * listener is therefore in place before the starting page, read from the "item" extra, is
 * selected. Either of two success events from the event bus closes the screen.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.fragment.ABM_RechargeFragment;
import com.bravolin.app.pack_age.fragment.ABM_RechargeProxyFragment;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.sunday.eventbus.SDBaseEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值中心
 */
public class ABM_RechargeActivity extends BaseActivity {
    /**
     * 第几个tab
     **/
    private int mItem = 0;

    /**
     * Page labels, used as tab titles and as the title bar text; label i must match fragList entry
     * i, so the order here and in initTab must stay in step.
     */
    private String tabs[] = {"现金账户充值", "升级充值"};
    /**
     * Filled only by initTab, with abm_RechargeFragment at index 0 and abm_RechargeProxyFragment
     * at index 1.
     */
    private List<Fragment> fragList = new ArrayList<Fragment>();
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.tab_select)
    TabLayout tabSelect;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private ABM_RechargeFragment abm_RechargeFragment;
    private ABM_RechargeProxyFragment abm_RechargeProxyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_recharge_centers);
        // Binding must come before init, since every init step uses the bound viewPager, tabSelect
        // or title.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitle();
        initListener();
        RequestModelManager.getInstance().requestConfigInfo();
        // Runs after initListener so that setCurrentItem(mItem) inside it reaches onPageSelected
        // and retitles the screen when the starting page is not 0.
        initTab();
    }

    @Override
    protected void baseGetIntentData() {
        // Starting tab index, 0 when the extra is absent; only 0 and 1 match the two pages.
        mItem = getIntent().getIntExtra("item", 0);
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // No adapter is set yet, so getCurrentItem() is 0 and the title starts as tabs[0]; a
        // different starting page is titled later by onPageSelected.
        mTitle.setCenterTextTop(tabs[viewPager.getCurrentItem()]).setHideLine();

    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Swipe-back is allowed only on the first page; on page 1 the helper stops
                // intercepting touches, so a horizontal swipe goes to the pager instead of closing
                // the screen.
                if (index != 0) {
                    SwipeBackHelper.getCurrentPage(ABM_RechargeActivity.this).setDisallowInterceptTouchEvent(true);//取消侧滑
                } else {
                    SwipeBackHelper.getCurrentPage(ABM_RechargeActivity.this).setDisallowInterceptTouchEvent(false);//取开侧滑
                }
                mTitle.setCenterTextTop(tabs[index]).setHideLine();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {

        // The null checks keep existing fragment instances; init calls initTab once, so both are
        // created here.
        if (abm_RechargeProxyFragment == null) {
            abm_RechargeProxyFragment = new ABM_RechargeProxyFragment();
        }
        if (abm_RechargeFragment == null) {
            abm_RechargeFragment = new ABM_RechargeFragment();
        }
        fragList.add(abm_RechargeFragment);
        fragList.add(abm_RechargeProxyFragment);

        OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(getSupportFragmentManager(), fragList, tabs);
        viewPager.setAdapter(ordersFPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so it must follow setAdapter.
        tabSelect.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(mItem);
    }


    @Override
    public void onEventMainThread(SDBaseEvent event) {
        // The base class handles the event first; this screen then closes on either success tag
        // and ignores every other tag.
        super.onEventMainThread(event);
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case PROXY_RECHARGE_SUCCESS:
                finish();
                break;
            case UPGRADE_PROXY_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }
}

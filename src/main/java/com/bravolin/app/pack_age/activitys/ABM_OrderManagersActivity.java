/*
 * Hosts a five-tab order list: a ViewPager of order fragments under a TabLayout, plus a title bar
 * that can be swapped for a search box. Each fragment is created once with a "status" argument,
 * and the pager opens on the tab index passed in the "item" extra. Submitting a non-empty keyword
 * in the search box starts ABM_OrderSearchActivity with that keyword. Order events from the event
 * bus refresh the affected tabs that are off screen and call remove on the one that is showing.
 * Back closes an open search box before it leaves the activity.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrdersFPagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.fragment.ABM_AllOrdersFragment;
import com.bravolin.app.pack_age.fragment.ABM_CompleteOrdersFragment;
import com.bravolin.app.pack_age.fragment.ABM_NotGetOrdersFragment;
import com.bravolin.app.pack_age.fragment.ABM_NotPayOrdersFragment;
import com.bravolin.app.pack_age.fragment.ABM_NotSendOrdersFragment;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.SDTitleSimple;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;

import java.util.ArrayList;
import java.util.List;

public class ABM_OrderManagersActivity extends BaseActivity {
    /**
     * Tab titles, one per page, in the order the fragments are added to listFrag in initTab.
     */
    private final String[] tabs = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
    @BindView(R.id.orderTab)
    TabLayout orderLayout;
    @BindView(R.id.order_viewPager)
    ViewPager orderViewPager;
    @BindView(R.id.activity_order_center)
    RelativeLayout relativeLayout;
    @BindView(R.id.view_search)
    View view_search;
    @BindView(R.id.edit_order_search)
    ClearEditText edit_order_search;
    @BindView(R.id.tv_order_search_cancel)
    TextView tv_order_search_cancel;

    /**
     * The five page fragments are created in initTab and kept here so that onEventMainThread can
     * reach each one directly.
     */
    private ABM_AllOrdersFragment allOrdersFragment;
    private ABM_CompleteOrdersFragment completeOrdersFragment;//已完成
    private ABM_NotGetOrdersFragment notGetFragment;
    private ABM_NotPayOrdersFragment notPayFragment;//待付款
    private ABM_NotSendOrdersFragment notSendFragment;
    /**
     * Pages in pager order: all, not-pay, not-get, not-send, complete. These are the indices 0 to
     * 4 that onEventMainThread compares with getCurrentItem.
     */
    private List<Fragment> listFrag = new ArrayList<>();
    private int mItem = 0;//当前选中的item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abm_activity_order_fragment);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // Starting tab index, 0 when the extra is absent. initTab passes it to setCurrentItem, so
        // it only takes effect if this runs before init.
        mItem = getIntent().getIntExtra("item", 0);
        // When the activity is opened with "order" set, the cart-count reload event is posted. A
        // pending Constant.isPay flag is turned into one PAY_WX_SUCCESS event and then cleared, so
        // a later launch does not post it again.
        if (getIntent().getBooleanExtra("order", false)) {
            SDEventManager.post(EnumEventTag.LOAD_CART_NUM.ordinal());
            if (Constant.isPay) {
                SDEventManager.post(EnumEventTag.PAY_WX_SUCCESS.ordinal());
                Constant.isPay = false;
            }
        }
    }

    private void init() {
        addFloatingView(this, relativeLayout);
        // A limit of 5 with five pages keeps every page attached while it is off screen. This lets
        // onEventMainThread call refreshOrder and remove on any tab.
        orderViewPager.setOffscreenPageLimit(5);
        // initTitle assigns mTitle, which the search cancel handler and onBackPressed later toggle
        // against view_search.
        initTitle();
        initListener();
        initTab();

    }


    /**
     * 初始化tab和viewpager
     */
    private void initTab() {
        // Each fragment is created only while its field is null and gets a "status" argument: -1
        // for all, 0 for not-pay, 2 for not-get, 3 for not-send and 1 for complete.
        // onEventMainThread passes these same numbers to remove.
        if (allOrdersFragment == null) {
            allOrdersFragment = new ABM_AllOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", -1);
            allOrdersFragment.setArguments(bundle);
        }
        if (notPayFragment == null) {
            notPayFragment = new ABM_NotPayOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 0);
            notPayFragment.setArguments(bundle);
        }
        if (notGetFragment == null) {
            notGetFragment = new ABM_NotGetOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 2);
            notGetFragment.setArguments(bundle);
        }

        if (notSendFragment == null) {
            notSendFragment = new ABM_NotSendOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 3);
            notSendFragment.setArguments(bundle);
        }

        if (completeOrdersFragment == null) {
            completeOrdersFragment = new ABM_CompleteOrdersFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", 1);
            completeOrdersFragment.setArguments(bundle);
        }

        // The order of these adds fixes each fragment's page index. The indices checked in
        // onEventMainThread follow this order, not the status values.
        listFrag.add(allOrdersFragment);
        listFrag.add(notPayFragment);
        listFrag.add(notGetFragment);
        listFrag.add(notSendFragment);
        listFrag.add(completeOrdersFragment);
        OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(mActivity.getSupportFragmentManager(), listFrag, tabs);
        orderViewPager.setAdapter(ordersFPagerAdapter);
        orderLayout.setupWithViewPager(orderViewPager);
        // Example: an intent with "item" = 4 opens on the completed tab.
        orderViewPager.setCurrentItem(mItem);
    }

    private void initListener() {
        orderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only on the first tab does the swipe-back helper keep intercepting touches. On
                // tabs 1 to 4 it is told not to, so a horizontal drag there is left to the pager.
                if (position != 0) {
                    SwipeBackHelper.getCurrentPage(ABM_OrderManagersActivity.this)
                            .setDisallowInterceptTouchEvent(true);
                } else {
                    SwipeBackHelper.getCurrentPage(ABM_OrderManagersActivity.this)
                            .setDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_order_search_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel swaps the search box back for the title. Here the box becomes INVISIBLE,
                // while onBackPressed uses GONE.
                mTitle.setVisibility(View.VISIBLE);
                view_search.setVisibility(View.INVISIBLE);
            }
        });
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, edit_order_search);
        edit_order_search.setPrivateImeOptions("search");
        edit_order_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only editor action id 3 is handled. For it the listener returns true and
                // consumes the action, even when the trimmed keyword is empty and nothing is
                // started.
                if (actionId == 3) {
                    String keyword = edit_order_search.getText().toString().trim();
                    if (!StringUtils.isEmpty(keyword)) {
                        // The keyword is passed under ABM_OrderSearchActivity.SEARCH_ORDER_KEY,
                        // which that activity reads in initData.
                        Intent intent = new Intent(ABM_OrderManagersActivity.this, ABM_OrderSearchActivity.class);
                        intent.putExtra(ABM_OrderSearchActivity.SEARCH_ORDER_KEY, keyword);
                        startActivity(intent);
                    }
                    isSearch = true;
                }
                return isSearch;
            }
        });

    }


    /**
     * 初始化标题栏
     */
    private void initTitle() {
        // mTitle is assigned here from the layout. The search cancel button, the right icon and
        // onBackPressed all swap it with view_search.
        mTitle = (SDTitleSimple) findViewById(R.id.title);
        mTitle.setCenterTextTop(getResources().getString(R.string.orderManager_title))
                .setHideLine();
        getmTitle().setRightImageRight(R.drawable.icon_search);
        getmTitle().setmListener(new SDTitleSimple.SDTitleSimpleListener() {
            @Override
            public void onCLickLeft_SDTitleSimple(RelativeLayout v) {
                finish();
            }

            @Override
            public void onCLickMiddle_SDTitleSimple(TextView v) {

            }

            @Override
            public void onCLickRight_SDTitleSimple(View v, int index) {
                // The right icon opens search by showing view_search and hiding the title. Cancel
                // or back reverses this.
                view_search.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.INVISIBLE);
            }
        });



    }




    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // For each order event, every tab the change can affect is refreshed from the server
        // unless it is the tab on screen. The tab on screen has remove called on it with its
        // status value instead. Example: on CANCEL_ORDER_SUCCESS while tab 1 shows, the all and
        // not-get tabs refresh and notPayFragment.remove(0) runs.
        EnumEventTag enumEventTag = EnumEventTag.valueOf(event.getTagInt());
        switch (enumEventTag) {
            // Confirming affects the all, not-get, complete and not-send tabs. The complete tab is
            // page 4 but has status 1, which is why it is checked against 4 and removed with 1.
            case CONFIRM_ALL_ORDER_SUCCESS:
                if (allOrdersFragment != null && orderViewPager.getCurrentItem() != 0) {
                    allOrdersFragment.refreshOrder();
                } else {
                    allOrdersFragment.remove(-1);
                }
                if (notGetFragment != null && orderViewPager.getCurrentItem() != 2) {
                    notGetFragment.refreshOrder();
                } else {
                    notGetFragment.remove(2);
                }
                if (completeOrdersFragment != null && orderViewPager.getCurrentItem() != 4) {
                    completeOrdersFragment.refreshOrder();
                } else {
                    completeOrdersFragment.remove(1);
                }
                if (notSendFragment != null && orderViewPager.getCurrentItem() != 3) {
                    notSendFragment.refreshOrder();
                } else {
                    notSendFragment.remove(3);
                }
                break;
            // Cancelling affects the all, not-get and not-pay tabs.
            case CANCEL_ORDER_SUCCESS:
                if (allOrdersFragment != null && orderViewPager.getCurrentItem() != 0) {
                    allOrdersFragment.refreshOrder();
                } else {
                    allOrdersFragment.remove(-1);
                }
                if (notGetFragment != null && orderViewPager.getCurrentItem() != 2) {
                    notGetFragment.refreshOrder();
                } else {
                    notGetFragment.remove(2);
                }
                if (notPayFragment != null && orderViewPager.getCurrentItem() != 1) {
                    notPayFragment.refreshOrder();
                } else {
                    notPayFragment.remove(0);
                }
                break;
            // Continuing payment affects the all, not-pay and not-get tabs.
            case CONTINUE_PAY_SUCCESS:
                if (allOrdersFragment != null && orderViewPager.getCurrentItem() != 0) {
                    allOrdersFragment.refreshOrder();
                } else {
                    allOrdersFragment.remove(-1);
                }
                if (notPayFragment != null && orderViewPager.getCurrentItem() != 1) {
                    notPayFragment.refreshOrder();
                } else {
                    notPayFragment.remove(0);
                }
                if (notGetFragment != null && orderViewPager.getCurrentItem() != 2) {
                    notGetFragment.refreshOrder();
                } else {
                    notGetFragment.remove(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open search box is closed first and the activity stays. Only when the box is hidden
        // or unbound does back fall through to the default behaviour.
        if (view_search != null && view_search.getVisibility() == View.VISIBLE){
            mTitle.setVisibility(View.VISIBLE);
            view_search.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
}

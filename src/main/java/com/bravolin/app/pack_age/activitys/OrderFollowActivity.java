/*
 * Shows the tracking screen for one order, with one tab per shipment. The order id comes from the
 * intent. init sets the title, requests the order's transport list and registers a page listener.
 * When the reply succeeds, bindData builds one tab and one logistics fragment per entry and
 * attaches them to the pager through an adapter. The listener lets swipe-back act only on the
 * first page.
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
import com.bravolin.app.pack_age.entity.FeeTitleBean;
import com.bravolin.app.pack_age.fragment.ABM_LogisticsFragment;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Describe: 订单跟踪
 */

public class OrderFollowActivity extends BaseActivity{

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;

    /**
     * Pages for the adapter, one per transport entry, in the order the server returned them; only
     * bindData adds to this list.
     */
    private List<Fragment> listFragment = new ArrayList<>();

    /**
     * Holds only the last fragment created in the loop; each page keeps its own instance in
     * listFragment.
     */
    private ABM_LogisticsFragment logisticsFragment = null;

    /**
     * Stays 0 when the intent has no "orderId" extra; it is sent with the tab request and passed
     * to every page.
     */
    private int orderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_order_follow);
        // Views must be bound before init, because bindData and addFragment use tabLayout and
        // viewPager.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitle();
        // The request is asynchronous, so addFragment registers its listener before any pages
        // exist.
        getTabData();
        addFragment();
    }

    private void initTitle() {
        mTitle.setCenterTextTop("订单跟踪");
    }

    @Override
    protected void baseGetIntentData() {
        orderid = getIntent().getIntExtra("orderId", 0);
    }

    private void getTabData() {
        // Asks the get_order_transport_name endpoint for the shipments of orderid; onStart,
        // onFailure and onError do nothing, so a failed request leaves the screen without tabs.
        RequestModel requestModel = RequestModelManager.getInstance().getfeeTitle(orderid);
        OkHttpHelper.requestInterface_GET("get_order_transport_name", requestModel, new BaseCallBack<FeeTitleBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, FeeTitleBean actModel) {
                // Only code 0 with a non-empty list builds the tabs; an empty list shows nothing,
                // and any other code shows the server message.
                if (actModel.getCode() == 0) {
                    if (actModel.getData() != null) {
                        if (actModel.getData() != null && !isEmpty(actModel.getData())) {
                            bindData(actModel);
                        }
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void bindData(FeeTitleBean actModel) {
        int count = actModel.getData().size();
        // Above four entries the tabs scroll; for example, 5 entries give a scrollable strip,
        // while 3 share the width as fixed tabs.
        if (count > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }

        String[] tabs = new String[count];

        // Entry i gives tab title i and page i, so titles and fragments stay index-aligned; each
        // page receives the order id and that entry's transportNo.
        for (int i = 0; i < count; i++) {
            tabs[i] = actModel.getData().get(i).getTransportName();
            tabLayout.addTab(tabLayout.newTab().setText(actModel.getData().get(i).getTransportName()));
            logisticsFragment = new ABM_LogisticsFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("order_id", orderid);
            bundle.putString("transportNo", actModel.getData().get(i).getTransportNo());
            logisticsFragment.setArguments(bundle);
            listFragment.add(logisticsFragment);
        }
        OrdersFPagerAdapter ordersFPagerAdapter = new OrdersFPagerAdapter(mActivity.getSupportFragmentManager(), listFragment, tabs);
        viewPager.setAdapter(ordersFPagerAdapter);
        // Linking after the adapter is set keeps tab taps and swipes in step; the first page is
        // then selected.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    private void addFragment() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Off the first page, swipe-back is told not to intercept touches, so horizontal
                // swipes page the ViewPager; on page 0 swipe-back works again.
                if (position != 0) {
                    SwipeBackHelper.getCurrentPage(OrderFollowActivity.this).setDisallowInterceptTouchEvent(true);
                } else {
                    SwipeBackHelper.getCurrentPage(OrderFollowActivity.this).setDisallowInterceptTouchEvent(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}

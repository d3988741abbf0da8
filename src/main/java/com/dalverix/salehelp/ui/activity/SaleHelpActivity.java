/*
 * Builds the help and customer-service home screen. initView binds views and click and scroll
 * listeners and registers the screen on EventBus. initData then sends the presenter three
 * requests, and each answer fills its own section. getHelpService fills the self-service grid and
 * its custom scroll bar, and getHelpNotices fills the notice banner. getHelpType adds one tab and
 * one SaleHelpFragment per question type inside a ViewPager bound to a MagicIndicator. Clicks open
 * search, the phone route or online service, each logging a buried-point event, and appointment
 * messages posted on EventBus appear as toasts until onDestroy unregisters the screen.
 */
package com.dalverix.salehelp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.im.bookline.eventbus.AppointmentModel;
import com.dalverix.salehelp.mvp.p.SaleHelpPresenter;
import com.dalverix.salehelp.mvp.v.SaleHelpView;
import com.dalverix.salehelp.ui.adapter.SaleHelpPagerAdapter;
import com.dalverix.salehelp.ui.adapter.SelfServiceAdapter;
import com.dalverix.salehelp.ui.entity.HelpNoticesBean;
import com.dalverix.salehelp.ui.entity.HelpServiceBean;
import com.dalverix.salehelp.ui.entity.HelpTypeBean;
import com.dalverix.salehelp.ui.fragment.SaleHelpFragment;
import com.dalverix.salehelp.ui.view.TrapezoidTrackDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleHelpActivity extends BaseBuriedPointActivity<SaleHelpPresenter> implements View.OnClickListener, SaleHelpView {
    private LinearLayout mLl_search;
    private AppToolBar appToolBar;
    private ImageView mIv_menu;
    private AppBarLayout mApp_bar;
    private ProgressBar mProgress;
    private RecyclerView mRv_selfservice;
    private SelfServiceAdapter mSelfServiceAdapter;
    private RelativeLayout mRl_update_address;
    private TextView mTv_update_address;
    private SmartRefreshLayout mSrl_refresh;
    private LinearLayout mLl_telphone;
    private LinearLayout mLl_online;
    private MagicIndicator mMagic_indicator;
    private ViewPager mVp_show;
    /**
     * Shared with the pager adapter; initTabAndVp appends the tab fragments to this same list.
     */
    private List<Fragment> mListTabFragment = new ArrayList<>();
    private SaleHelpPagerAdapter mPagerAdapter;
    private SaleHelpFragment mSaleHelpFragment;
    /**
     * Becomes true once initServiceProgress has run, after which the bar setup is skipped.
     */
    private boolean isFirstSelfServiceData = false;
    private String info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.rl_container), false, false);
    }

    @Override
    protected PageBean getPageBean() {
        // Built once and cached in mPage, so later calls return the same object.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.HELP_CUSTOMER_SERVICE.getPageId());
            mPage.setPage_name(PageEnum.HELP_CUSTOMER_SERVICE.getPageName());
        }
        return mPage;
    }

    @Override
    protected OldPageBean getOldPageBean() {
        // Cached the same way as the page bean, on first request.
        if (mOldPageBean == null) {
            mOldPageBean = new OldPageBean(PageEnum.DC_PERSONAL.getPageId(), "native", PageEnum.DC_PERSONAL.getPageName());
        }
        return mOldPageBean;
    }


    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        mLl_search = findViewById(R.id.ll_search);
        mLl_search.setOnClickListener(this);
        appToolBar = findViewById(R.id.appToolBar);
        appToolBar.setMenu(R.drawable.icon_help_search);
        mIv_menu = findViewById(R.id.iv_menu);
        mIv_menu.setOnClickListener(this);
        mApp_bar = findViewById(R.id.app_bar);
        // verticalOffset is 0 when fully expanded and drops to minus the total scroll range when
        // collapsed; with a range of 300, an offset of -300 shows the menu icon and -120 hides it,
        // and with a range of 0 the icon always shows.
        mApp_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //获取appBarLayout滑动的最大距离
            int total = appBarLayout.getTotalScrollRange();
            if (Math.abs(verticalOffset) >= total) {
                mIv_menu.setVisibility(View.VISIBLE);
            } else {
                mIv_menu.setVisibility(View.GONE);
            }
        });

        mProgress = findViewById(R.id.progress);
        mRv_selfservice = findViewById(R.id.rv_selfservice);
        mSelfServiceAdapter = new SelfServiceAdapter(this);
        mRv_selfservice.setAdapter(mSelfServiceAdapter);
        mRv_selfservice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: a range of 1000 and an extent of 400 give a max of 600, so an offset of
                // 300 fills half the bar.
                super.onScrolled(recyclerView, dx, dy);
                //水平方向可见区域的长度（滑块长度）
                int barLength = mRv_selfservice.computeHorizontalScrollExtent();
                //水平滚动范围，代表progressbar的长度
                int progressLength = mRv_selfservice.computeHorizontalScrollRange();
                //水平滚动偏移值（滑块滑动的距离）
                int offsetLength = mRv_selfservice.computeHorizontalScrollOffset();
                //滚动的最大距离（progerssBar长度减去bar长度）作为progressbar的最大值
                mProgress.setMax(progressLength - barLength);
                // 没有水平滑动时进度归0，否则按滑动偏移值设置进度
                if (dx == 0) {
                    // dx is also 0 on calls from layout passes, such as a new data set, so the bar
                    // restarts at the left.
                    mProgress.setProgress(0);
                } else if (dx > 0) {
                    // Both directions set the same absolute offset; the sign of dx only shows that
                    // a real scroll happened.
                    mProgress.setProgress(offsetLength);
                } else {
                    mProgress.setProgress(offsetLength);
                }
            }
        });

        mSelfServiceAdapter.setOnItemClickListener((view, position) -> {
            // The item must exist and be non-null; a tap opens its jump link through the router's
            // multiple-intent provider before its id is logged.
            boolean notEmpty = EmptyUtil.isNotEmpty(mSelfServiceAdapter.getData());
            if (notEmpty && mSelfServiceAdapter.getData().get(position) != null) {
                HelpServiceBean.DataBean dataBean = mSelfServiceAdapter.getData().get(position);
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(this, dataBean.getJumpLink());
                // Logging is wrapped so an exception while building or sending the event cannot
                // crash the click after navigation has already started.
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", dataBean.getId());
                    BuriedPointAgent.onEvent(EventEnum.DC_182, PageEnum.HELP_CUSTOMER_SERVICE, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRl_update_address = findViewById(R.id.rl_update_address);
        mTv_update_address = findViewById(R.id.tv_update_address);
        mRl_update_address.setOnClickListener(this);

        mSrl_refresh = findViewById(R.id.srl_refresh);
        mSrl_refresh.setEnableRefresh(false);
        mSrl_refresh.setEnableLoadMore(false);

        mLl_telphone = findViewById(R.id.ll_telphone);
        mLl_online = findViewById(R.id.ll_online);
        mLl_telphone.setOnClickListener(this);
        mLl_online.setOnClickListener(this);

        mMagic_indicator = findViewById(R.id.magic_indicator);
        mVp_show = findViewById(R.id.vp_show);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All three requests go out together; with no presenter none is made, and every section
        // keeps its layout defaults.
        if (getPresenter() != null) {
            getPresenter().getHelpService();
            getPresenter().getHelpNotices();
            getPresenter().getHelpType();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_salehelp_activity_sale_help;
    }

    @Override
    public SaleHelpPresenter initPresenter() {
        return new SaleHelpPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The menu icon, visible only while the bar is collapsed, leads to the same search screen
        // and event as the search box.
        if (id == R.id.iv_menu || id == R.id.ll_search) {
            startActivity(new Intent(this, SaleSearchActivity.class));
            BuriedPointAgent.onEvent(EventEnum.DC_183, PageEnum.HELP_CUSTOMER_SERVICE);
        } else if (id == R.id.ll_telphone) { //人工电话
            CRouterHelper.getInstance().build("/helpAndCustomer/phoneCustomer").withTransition(R.anim.bottom_in, R.anim.anim_pop_out).navigation();
            BuriedPointAgent.onEvent(EventEnum.DC_174, PageEnum.HELP_CUSTOMER_SERVICE);
        } else if (id == R.id.ll_online) { //在线客服
            // The online route gets "from" and "entrance" extras naming this screen as its source.
            CRouterHelper.getInstance().build("/ACGIM/openCustomerService").withString("from", "帮助与客服").withString("entrance", "helpCenter").navigation();
            BuriedPointAgent.onEvent(EventEnum.DC_22, PageEnum.HELP_CUSTOMER_SERVICE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check lets destroy proceed even if registration in initView never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whatever thread posted the event, as showToast
     * needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppointmentModel appointmentModel) {
        if (appointmentModel != null) {
            info = appointmentModel.getInfo();
            showToast(info);
        }
    }

    @Override
    public void getHelpService(HelpServiceBean bean) {
        if (EmptyUtil.isNotEmpty(bean) && EmptyUtil.isNotEmpty(bean.getData())) {
            List<HelpServiceBean.DataBean> data = bean.getData();
            GridLayoutManager gridLayoutManager = null;
            // Eight items or fewer fit a 4-column vertical grid (two full rows at 8); more go into
            // a 2-row horizontal grid that scrolls sideways, so 10 items form 5 columns. The same
            // threshold in initServiceProgress decides whether the scroll bar shows.
            if (data.size() <= 8) {
                gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
            } else {
                gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
            }
            // The scroll extent, range and offset read by the progress listener are then estimated
            // from span positions instead of the sizes of visible children.
            gridLayoutManager.setUsingSpansToEstimateScrollbarDimensions(true);
            mRv_selfservice.setLayoutManager(gridLayoutManager);
            mSelfServiceAdapter.setData(data);
            initServiceProgress(data);
        }
    }

    @Override
    public void getHelpNotices(HelpNoticesBean bean) {
        // If the response or its data is empty, the banner's visibility is left unchanged; only an
        // empty desc hides it.
        if (EmptyUtil.isNotEmpty(bean) && EmptyUtil.isNotEmpty(bean.getData())) {
            HelpNoticesBean.DataBean data = bean.getData();
            if (EmptyUtil.isNotEmpty(data.getDesc())) {
                mRl_update_address.setVisibility(View.VISIBLE);
                mTv_update_address.setText(data.getDesc());
            } else {
                mRl_update_address.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getHelpType(HelpTypeBean bean) {
        // Tabs are built only for a non-empty type list.
        if (EmptyUtil.isNotEmpty(bean) && EmptyUtil.isNotEmpty(bean.getData())) {
            initTabAndVp(bean.getData());
        }
    }

    private void initTabAndVp(List<HelpTypeBean.DataBean> data) {
        List<String> list = new ArrayList<>();
        for (HelpTypeBean.DataBean dataBean : data) {
            // Titles keep the response order, which is also the order of the tabs and fragments
            // built below.
            list.add(dataBean.getTypeName());
        }
        // The adapter gets mListTabFragment while it is still empty; fragments are appended
        // further down after binding, and then the adapter is notified.
        mPagerAdapter = new SaleHelpPagerAdapter(getSupportFragmentManager(), mListTabFragment, list);
        // A limit equal to the tab count keeps every page created rather than destroyed when off
        // screen.
        mVp_show.setOffscreenPageLimit(list.size());
        mVp_show.setAdapter(mPagerAdapter);
        mVp_show.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selected tab logs the id of its question type.
                if (EmptyUtil.isNotEmpty(data)) {
                    if (data.get(position) != null) {
                        Map<String, Object> tabMap = new HashMap<>(1);
                        tabMap.put("id", data.get(position).getId());
                        BuriedPointAgent.onEvent(EventEnum.DC_188, PageEnum.HELP_CUSTOMER_SERVICE, tabMap);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields no tabs; getTitleView relies on every index being below
                // data.size().
                if (data == null) {
                    return 0;
                }
                return data.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(data.get(index).getTypeName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setPadding(getResources().getDimensionPixelSize(R.dimen.module_salehelp_dp_15), 0, getResources().getDimensionPixelSize(R.dimen.module_salehelp_dp_15), 0);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.module_salehelp_text_555555));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.module_salehelp_black));
                // Tapping a title switches the pager to that index, and the indicator follows
                // through ViewPagerHelper.
                colorTransitionPagerTitleView.setOnClickListener(v -> mVp_show.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.module_salehelp_text_111111));
                indicator.setYOffset(getResources().getDimension(R.dimen.module_salehelp_dp_10));
                // MODE_EXACTLY draws a fixed 24dp line instead of matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(getResources().getDimension(R.dimen.module_salehelp_dp_24));
                indicator.setLineHeight(getResources().getDimension(R.dimen.module_salehelp_dp_2));
                return indicator;
            }
        });
        mMagic_indicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator, so the line and the title colours
        // move with swipes.
        ViewPagerHelper.bind(mMagic_indicator, mVp_show);

        // One fragment per type, in title order, given the type id as a string, so id 3 becomes
        // "3".
        for (int i = 0; i < data.size(); i++) {
            // The field ends up holding only the last fragment created.
            mSaleHelpFragment = new SaleHelpFragment();
            mSaleHelpFragment.setQuestionType(String.valueOf(data.get(i).getId()));
            mListTabFragment.add(mSaleHelpFragment);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    public void initServiceProgress(List<HelpServiceBean.DataBean> data) {
        // The flag is set even for short lists, so the first response alone decides the bar; later
        // responses never reveal or restyle it.
        if (!isFirstSelfServiceData) {  //只在首次获取数据时初始化滑动条
            if (data.size() <= 8) {
                // INVISIBLE, unlike GONE, keeps the bar's space in the layout.
                mProgress.setVisibility(View.INVISIBLE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
                // 首先准备两个 drawable ，一个作为 ProgressBar 的背景，一个作为进度条
                Drawable background = new ColorDrawable(getResources().getColor(R.color.module_salehelp_text_f5f5f5));
                // 进度条使用梯形轨道 drawable，并用 ClipDrawable 按进度从左向右裁剪
                LayerDrawable layerDrawable = new LayerDrawable(
                        new Drawable[]{background, new ClipDrawable(new TrapezoidTrackDrawable(Color.parseColor("#000000")),
                                Gravity.LEFT, ClipDrawable.HORIZONTAL)});
                // The ids tell ProgressBar which layer is the track and which is the progress. It
                // sets the ClipDrawable's level from the progress, so 300 out of 600 reveals the
                // left half of the trapezoid track.
                layerDrawable.setId(0, android.R.id.background);
                layerDrawable.setId(1, android.R.id.progress);
                // 设置给 ProgressBar
                mProgress.setProgressDrawable(layerDrawable);
            }
            isFirstSelfServiceData = true;
        }
    }
}

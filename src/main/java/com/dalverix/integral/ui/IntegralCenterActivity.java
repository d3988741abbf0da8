/*
 * Shows the points center: a header fragment on top and, in a draggable bottom sheet, a ViewPager
 * with the spend-points and earn-points tabs. The header reports heights through onViewContent,
 * which on its first call creates the IntegralBottomSheetBehavior and sets its peek height, so the
 * behavior stays null until then. Later, onTranslationY moves the sheet and lowers its maximum
 * peek height as the header animates. The launch extras "index" and "scrollTop" choose the
 * starting tab and whether the sheet expands by itself; they are read in initView, or in
 * onNewIntent when the activity is reused. Expanding or collapsing the sheet swaps the toolbar
 * titles, and a tip bar shows the expiring-points message from the presenter.
 */
package com.dalverix.integral.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.integral.R;
import com.dalverix.integral.bean.DoSignResponse;
import com.dalverix.integral.bean.ExpiredPointsResponse;
import com.dalverix.integral.bean.UserIntegralResponse;
import com.dalverix.integral.listener.BehaviorWatchListener;
import com.dalverix.integral.listener.OnViewLocationListener;
import com.dalverix.integral.mvp.p.IntegralCenterPresenter;
import com.dalverix.integral.mvp.v.IntegralCenterView;
import com.dalverix.integral.util.DeviceUtil;
import com.dalverix.integral.widget.IntegralBottomSheetBehavior;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dalverix.library.framework.utils.StatusBarUtil;
import com.dalverix.library.framework.widgets.AppToolBar;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 积分中心
 */
public class IntegralCenterActivity extends BaseBuriedPointActivity<IntegralCenterPresenter> implements IntegralCenterView, IntegralCenterHeaderFragment.OnViewContentListener, IntegralCenterHeaderFragment.OnIntegralListener, OnViewLocationListener, CancelAdapt {

    private TabLayout tl_tab;
    private ViewPager vp_content;
    private IntegralCenterHeaderFragment integralCenterHeaderFragment;
    private IntegralExchangeFragment integralExchangeFragment;
    /**
     * Tab titles and their fragments are kept in step by index; the adapter counts by titles and
     * fetches fragments by the same position, so both lists must match in size and order.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;

    /**
     * The view the IntegralBottomSheetBehavior is attached to; its translationY follows the header
     * animation.
     */
    private View bottom_sheet;

    /**
     * Shown only when the expired-points response carries a non-empty tip, and hidden by the close
     * icon.
     */
    private View constraintTips;
    private TextView tv_tips_title;
    private ImageView closeIv;

    /**
     * The expanded title shows the integral text from the header and is visible while the sheet is
     * expanded; the normal title is visible while it is collapsed.
     */
    private TextView mIntegralExpandTitle;
    private TextView mIntegralNormalTitle;

    private AppToolBar mAppToolBar;

    private ConstraintLayout mConstraintExpandTitle;

    /**
     * Starting tab from the "index" extra: defaults to 0 and stays unchanged if the extra does not
     * parse.
     */
    private int indexPage = 0;
    /**
     * Set when scrollTop equals "1" and cleared by whichever code schedules the expansion, so the
     * sheet auto-expands at most once per request.
     */
    private boolean isAutoScrollTop = false;

    /**
     * Null until the first onViewContent call; onPageSelected and the delayed runnable in
     * onNewIntent check for that.
     */
    private IntegralBottomSheetBehavior<View> bottomSheetBehavior = null;


    /**
     * Handles a relaunch of an existing instance: it re-reads index and scrollTop, expands the
     * sheet after 500 ms if asked, and switches tab. With no index extra, parseInt gets null and
     * throws, so the catch skips both the expansion and the tab switch, and a "1" scrollTop stays
     * set in isAutoScrollTop.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String scrollTop = intent.getStringExtra("scrollTop");
            String index = intent.getStringExtra("index");
            isAutoScrollTop = TextUtils.equals(scrollTop, "1");
            try {
                indexPage= Integer.parseInt(index);
                if (isAutoScrollTop) {
                    // Cleared before posting, so a later onViewContent does not expand the sheet a
                    // second time.
                    isAutoScrollTop = false;
                    if (bottom_sheet != null) {
                        bottom_sheet.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If onViewContent has not run yet, the behavior is still null and
                                // nothing expands, and the flag is already cleared.
                                if (bottomSheetBehavior != null && vp_content != null) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            }
                        }, 500);
                    }
                }
                // ViewPager clamps an out-of-range index, so for example "5" selects the last of
                // the two tabs.
                if (vp_content != null) {
                    vp_content.setCurrentItem(indexPage);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String isAutoScroll = bundle.getString("scrollTop", "-1");
            isAutoScrollTop = TextUtils.equals(isAutoScroll, "1");
            try {
                // A non-numeric index throws here, and the catch leaves indexPage at its previous
                // value, 0 on first launch.
                indexPage= Integer.parseInt(bundle.getString("index","0"));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        tabIndicators = new ArrayList<>(2);
        tabFragments = new ArrayList<>(2);
        bottom_sheet = findViewById(R.id.bottom_sheet);
        tl_tab = findViewById(R.id.tl_tab);
        vp_content = findViewById(R.id.vp_content);

        mConstraintExpandTitle = findViewById(R.id.constraint_expand_title);
        mAppToolBar = findViewById(R.id.toolbar);
        constraintTips = findViewById(R.id.constraint_tips);
        mIntegralNormalTitle = findViewById(R.id.tv_integral_normal_title);
        mIntegralExpandTitle = findViewById(R.id.tv_integral_expand_title);
        // The expanded title gets the regular font from the font provider.
        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setRegularText(mIntegralExpandTitle);
        // A menu click logs an analytics event, then opens the page named by the
        // lib_integral_weex_integral_history string through the router.
        mAppToolBar.setOnMenuClickListener(v->{
            BuriedPointAgent.onEvent(EventEnum.DC_291,PageEnum.DC_POINTS);
            CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider.class).executeIntent(this,getString(R.string.lib_integral_weex_integral_history));
        });

        ConstraintLayout constraintIntegral = findViewById(R.id.constraint_integral);
        // The layout's constraints are cloned and the status-bar height is added as the toolbar's
        // top margin; applyTo writes the changed set back to constraintIntegral.
        int barHeight = StatusBarUtil.getStatusBarHeight(this);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintIntegral);
        constraintSet.setMargin(R.id.toolbar,ConstraintSet.TOP,barHeight);
        constraintSet.applyTo(constraintIntegral);
        integralCenterHeaderFragment = IntegralCenterHeaderFragment.newInstance();
        // Both header listeners are set before the fragment is added, so its callbacks land in
        // this activity.
        integralCenterHeaderFragment.setOnViewContentListener(this);
        integralCenterHeaderFragment.setOnIntegralListener(this);
        addFragment(R.id.frame_header, integralCenterHeaderFragment, false);
        tabIndicators.add("花V积分");
        tabIndicators.add("赚V积分");
        // Kept in a field so watchExpanded can ask it to reportGoodsRecyclerData.
        integralExchangeFragment = IntegralExchangeFragment.newInstance("花V积分");
        // Tapping the collapsed title opens an H5 page through the router by its id.
        mIntegralNormalTitle.setOnClickListener(v->{
            CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider.class).
                    executeIntentH5WithId(this,"VTN_7012");
        });
        // Index-aligned with tabIndicators: position 0 is the exchange fragment and position 1 the
        // task fragment.
        tabFragments.add(integralExchangeFragment);
        tabFragments.add(IntegralTaskFragment.newInstance());


        ContentPagerAdapter contentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators);
        vp_content.setAdapter(contentPagerAdapter);
        vp_content.setCurrentItem(indexPage);
        // The listener is registered before setupWithViewPager, so the selection made while the
        // tabs are created also goes through the styling code.
        initTabListener();
        tl_tab.setupWithViewPager(vp_content);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes before the first onViewContent skip both the behavior update and
                // the analytics.
                if (bottomSheetBehavior == null) {
                    return;
                }
                // Each page change passes the pager to invalidateFindScrollingChild so the
                // behavior refreshes its scrolling child for the newly shown page.
                bottomSheetBehavior.invalidateFindScrollingChild(vp_content);
                // Any position other than 0 is reported as the earn tab; the pager has only two
                // pages.
                if (position == 0) { //花V积分页面
                    //tab点击事件
                    BuriedPointAgent.onEvent(EventEnum.DC_311,PageEnum.DC_POINTS);
                    BuriedPointAgent.onExposure(ExposureEnum.DC_315, PageEnum.DC_POINTS);
                }else{
                    //tab点击事件
                    BuriedPointAgent.onEvent(EventEnum.DC_310,PageEnum.DC_POINTS);
                    BuriedPointAgent.onExposure(ExposureEnum.DC_314, PageEnum.DC_POINTS);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The tip views are looked up inside constraintTips, not the whole activity.
        tv_tips_title = constraintTips.findViewById(R.id.tv_tips_title);
        closeIv = constraintTips.findViewById(R.id.iv_close);
        View tv_tips_action = constraintTips.findViewById(R.id.tv_tips_action);

        // The router call is wrapped in try/catch, so a failure only prints a stack trace.
        tv_tips_action.setOnClickListener(v->{
            try {
                BuriedPointAgent.onEvent(EventEnum.VTN_000125, PageEnum.DC_POINTS);
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(this, getString(R.string.lib_integral_weex_integral_history));
            }catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Closing logs an event and hides the tip bar; nothing in this class shows it again until
        // another onExpiredPointsInfo call.
        closeIv.setOnClickListener(v->{
            BuriedPointAgent.onEvent(EventEnum.VTN_000126, PageEnum.DC_POINTS);
            constraintTips.setVisibility(View.GONE);
        });

    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Without a network connection, onExpiredPointsInfo never runs and the tip bar keeps the
        // visibility it has in the layout.
        if (NetWorkUtil.isNetworkAvailable(this)){
            //获取过期积分
            getPresenter().getExpiredPointsInfo();
        }

    }

    /**
     * 设置布局文件
     *
     * @param savedInstanceState
     * @return
     */
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Sets dark status-bar mode as a side effect before returning the layout.
        StatusBarUtil.setStatusBarDarkMode(this, true);
        return R.layout.lib_integral_activity_integral_center;
    }

    /**
     * 初始化presenter
     *
     * @return
     */
    @Override
    public IntegralCenterPresenter initPresenter() {
        return new IntegralCenterPresenter(this);
    }


    /**
     * The header reports its heights here, and totalHeigh becomes the sheet's peek height. The
     * watch listener and max peek height are reset on every call. The max peek height is the
     * toolbar bottom minus 15dp: for example 300px − 45px at density 3 gives 255px.
     */
    @Override
    public void onViewContent(int height,int totalHeigh) {
        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = IntegralBottomSheetBehavior.from(bottom_sheet);
        }
        LogUtils.d("测试","height = "+totalHeigh);
        bottomSheetBehavior.setBehaviorWatchListener(behaviorWatchListener);
        bottomSheetBehavior.setMaxPeekHeight(mAppToolBar.getBottom()-DeviceUtil.dp2px(this, 15));
        // The second argument animates the change to the new peek height.
        bottomSheetBehavior.setPeekHeight(totalHeigh,true);
        // An expansion requested at launch happens here, 500 ms after the first onViewContent, and
        // the flag is cleared so later height reports do not expand the sheet again.
        if (isAutoScrollTop){
            isAutoScrollTop = false;
            bottom_sheet.postDelayed(() -> {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            },500);
        }

    }

    @Override
    public void onViewLocation(View v, Rect rect) {

    }


    @Override
    public void onDoSignResult(DoSignResponse.Entity result) {
    }



    @Override
    public void onExpiredPointsInfo(ExpiredPointsResponse result) {
        // The tip shows only when the response, its data and a non-empty tip are all present; in
        // every other case the bar is hidden.
        if (result!=null&&result.getData()!=null&&!TextUtils.isEmpty(result.getData().getTip())){
            constraintTips.setVisibility(View.VISIBLE);
            tv_tips_title.setText(result.getData().getTip());

        }else {
            constraintTips.setVisibility(View.GONE);
        }
    }


    /**
     * 展开合拢布局易动画
     */
    @Override
    public void onTranslationY(float translationY, long num) {
        bottomSheetBehavior.setMaxPeekHeight((int) (mAppToolBar.getBottom()-DeviceUtil.dp2px(this, 15)-translationY));
        // An already expanded sheet is settled to EXPANDED again so it picks up the new max peek
        // height; a collapsed sheet is left alone.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.settleToStatePendingLayout(BottomSheetBehavior.STATE_EXPANDED);
        }
        // The sheet slides by translationY over num milliseconds, posted to run on the sheet's
        // queue after this call returns.
        bottom_sheet.post(()-> bottom_sheet.animate().translationY(translationY).setDuration(num).start());
    }


    /**
     * The behavior's expand/collapse callback. The view changes are moved to the UI thread, and
     * the titles are swapped with INVISIBLE rather than GONE, so each keeps its space in the
     * layout.
     */
    BehaviorWatchListener behaviorWatchListener = new BehaviorWatchListener() {
        @Override
        public void watchExpanded(boolean expanded) {
            IntegralCenterActivity.this.runOnUiThread(()->{
                mIntegralNormalTitle.setVisibility(expanded?View.INVISIBLE:View.VISIBLE);
                mConstraintExpandTitle.setVisibility(expanded?View.VISIBLE:View.INVISIBLE);
                if (integralExchangeFragment!=null){
                    integralExchangeFragment.reportGoodsRecyclerData();
                }
            });
        }
    };

    @Override
    protected PageBean getPageBean() {
        // Built once and cached in mPage, so every later analytics call reuses the same page
        // descriptor.
        if (null == mPage) {
            mPage = new PageBean();
            mPage.setPage_type("native");//页面类型
            mPage.setPage_id(PageEnum.DC_POINTS.getPageId());//页面ID
            mPage.setPage_name(PageEnum.DC_POINTS.getPageName());//页面名称
        }
        return mPage;
    }

    @Override
    protected OldPageBean getOldPageBean() {
        // The previous page is fixed to the member page with type "weex", whatever screen actually
        // opened this one.
        if (null == mOldPageBean) {
            mOldPageBean = new OldPageBean();
            mOldPageBean.setOld_page_type("weex");//上一页面类型
            mOldPageBean.setOld_page_id(PageEnum.DC_MEMBER.getPageId());//上一页面ID
            mOldPageBean.setOld_page_name(PageEnum.DC_MEMBER.getPageName());//页面名称
        }
        return mOldPageBean;
    }


    @Override
    public void onIntegralChange(String integral) {
        // Only the expanded title shows the integral text pushed by the header.
        mIntegralExpandTitle.setText(integral);
    }

    @Override
    public void onIntegralResult(UserIntegralResponse.Entity result) {

    }

    /**
     * Serves fragments from the lists the activity built; getCount comes from the titles while
     * getItem indexes the fragments, so both lists must be the same size.
     */
    private static class ContentPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;
        private List<String> mTabIndicators;
        /**
         * Constructor.
         *
         * @param fm
         */
        public ContentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> tabIndicators) {
            super(fm);
            mFragments = fragments;
            mTabIndicators = tabIndicators;

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mTabIndicators.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabIndicators.get(position);
        }
    }


    /**
     * Styles the selected tab bold and unselected tabs regular, both black. A tab without a custom
     * view gets one, the tv_tb TextView from lib_integral_tab_text, and later calls on that tab
     * take the else branch.
     */
    private void initTabListener() {

        tl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView selectText = (TextView)tab.getCustomView();
                if(selectText == null){
                    LogUtils.d("initTabListener","selectText == null");
                    // Inflated with a null parent; only the tv_tb TextView is kept and set as the
                    // tab's custom view.
                    selectText = ((TextView)LayoutInflater.from(IntegralCenterActivity.this).inflate(R.layout.lib_integral_tab_text,null)
                            .findViewById(R.id.tv_tb));
                    selectText.setTextColor(Color.BLACK);
                    // The tab title is copied into the new view because a custom view replaces the
                    // tab's default label.
                    selectText.setText(tab.getText());
                    selectText.setTypeface(Typeface.DEFAULT_BOLD);
                    tab.setCustomView(selectText);
                }else {
                    selectText.setTextColor(Color.BLACK);
                    selectText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView unSelectText = (TextView)tab.getCustomView();
                if(unSelectText == null){
                    LogUtils.d("initTabListener","unSelectText == null");
                    unSelectText = ((TextView)LayoutInflater.from(IntegralCenterActivity.this).inflate(R.layout.lib_integral_tab_text,null)
                            .findViewById(R.id.tv_tb));

                    unSelectText.setTextColor(Color.BLACK);
                    unSelectText.setTypeface(Typeface.DEFAULT);
                    tab.setCustomView(unSelectText);
                }else {
                    unSelectText.setTextColor(Color.BLACK);
                    unSelectText.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });



    }
}

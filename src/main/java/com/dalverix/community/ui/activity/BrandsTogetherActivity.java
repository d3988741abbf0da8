/*
 * Shows a brand page: a header loaded through the presenter, a horizontal row of goods, and two
 * tabs of topic card lists in a ViewPager. initData reads the brand id from the Intent, asks
 * BrandTogetherPresenter for the header data, and builds both tab fragments; the result comes back
 * through setBrandTogetherResult, which fills the header and goods row. Both fragments report a
 * total view count through onWatchDataListener, which updates the browse-count text.
 * Pull-to-refresh, and EventBus events received between onStart and onStop, reload the header and
 * both lists. Scrolling the collapsing app bar switches the toolbar between a light and a dark
 * style, and most user actions log analytics events tagged with the brand id.
 */
package com.dalverix.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.community.R;
import com.dalverix.community.adapter.PersonalPagerAdapter;
import com.dalverix.community.adapter.PopularityGoodsForBrandAdapter;
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.listerer.OnWatchDataListener;
import com.dalverix.community.module.BrandTogetherModule;
import com.dalverix.community.module.dto.UserInfoDTO;
import com.dalverix.community.mvp.p.BrandTogetherPresenter;
import com.dalverix.community.mvp.v.BrandTogetherView;
import com.dalverix.community.share.ShareUtils;
import com.dalverix.community.ui.fragment.TopicCardListFragment;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dc.cache.SPFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.elbevik.widget.toast.VTNToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.CommunityConstants;

/**
 * Acts as the presenter's view, as the single click listener for the toolbar and header buttons,
 * and as the pull-to-refresh listener.
 */
public class BrandsTogetherActivity extends BaseBuriedPointActivity<BrandTogetherPresenter> implements BrandTogetherView, View.OnClickListener, OnRefreshListener {
    /**
     * Intent extra key, written by startActivity and read back in initData.
     */
    public static final String BRAND_ID = "brandId";
    private ImageView ivGambitBack;//返回
    private TextView toolbarTitle;//指定标题
    private ImageView ivShare;//分享
    private ImageView toTopIv;
    private TabLayout tl_tab;
    private ViewPager vp_content;
    /**
     * Holds the hottest list at index 0 and the newest at index 1; this order must match
     * mTabTitles and the position check in onPageSelected.
     */
    private List<Fragment> tabFragments;
    private String[] mTabTitles;
    private TopicCardListFragment newestTopicCardListFragment;
    private TopicCardListFragment hottestTopicCardListFragment;

    private RelativeLayout toolBar;
    private View mTitleView;

    private AppBarLayout appBarLayout;
    private ImageView ivBackdrop;//背景图
    /**
     * Null when the extra is missing; it is still passed to both fragments and put into every
     * analytics map.
     */
    String brandId;
    private SmartRefreshLayout smartRefresh;
    private LinearLayout llJoinBrand;
    private ImageView ivBrandImg;
    private TextView tvBrandName;
    private TextView mTopicHotText;
    private TextView tvIntoBrand;
    private LinearLayout tvIntoBrandLayout;
    private TextView tvBrandDesc;
    private ImageView ivUserImage;
    private TextView mBrandText;
    private String categoryId;
    private String topicId;
    /**
     * Filled by setBrandTogetherResult and shown as the toolbar title only once the app bar has
     * collapsed past half of the threshold.
     */
    private String brandName;
    private LinearLayout llGoodsList;
    private RecyclerView rvGoods;
    private LinearLayoutManager goodsLLM;
    private PopularityGoodsForBrandAdapter popularityGoodsForBrandAdapter;
    /**
     * Either "hot" or "new", following the selected page; sent as tab_type in the page-selected
     * event.
     */
    private String contentChooseTabValue = "hot";
    private String mMiniQRUrl;
    /**
     * Limits the "publishing" toast to one showing per publish; it is set back to true only when a
     * success or failure event arrives.
     */
    private boolean isAllowToast = true;
    /**
     * Measured in initView and read again by the app bar offset listener to compute its collapse
     * threshold.
     */
    private int mStatusBarHeight;
    private View dividerV;
    /**
     * Bound to the main looper so delayed refreshes touch views on the UI thread; its callbacks
     * are cleared in onDestroy.
     */
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts this page for one brand; the id travels as the BRAND_ID extra.
     */
    public static void startActivity(Context context, String brandId) {
        Intent intent = new Intent(context, BrandsTogetherActivity.class);
        intent.putExtra(BRAND_ID, brandId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        return R.layout.lib_community_activity_brands_together;
    }

    @Override
    public BrandTogetherPresenter initPresenter() {
        return new BrandTogetherPresenter(this);
    }

    @Override
    public void initView() {
        // Sized for exactly two tabs; setFragment replaces mTabTitles and adds both fragments.
        tabFragments = new ArrayList<>(2);
        mTabTitles = new String[2];
        appBarLayout = findViewById(R.id.app_bar);
        ivBackdrop = findViewById(R.id.backdrop);
        ivBrandImg = findViewById(R.id.iv_brandImg);
        tvBrandName = findViewById(R.id.tv_brandName);
        mBrandText = findViewById(R.id.tv_brandText);
        tvIntoBrand = findViewById(R.id.tv_intoBrand);
        mTopicHotText = findViewById(R.id.tv_browseNumber);
        tvIntoBrandLayout = findViewById(R.id.into_brand);
        tvBrandDesc = findViewById(R.id.tv_brandDesc);
        ivUserImage = findViewById(R.id.iv_user_image);
        llJoinBrand = findViewById(R.id.ll_joinBrand);
        //商品
        llGoodsList = findViewById(R.id.ll_goodsList);
        rvGoods = findViewById(R.id.rv_goods);
        // Horizontal, non-reversed layout; the manager is kept in goodsLLM because
        // reportGoodsExposure reads visible positions from it.
        goodsLLM = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvGoods.setLayoutManager(goodsLLM);
        popularityGoodsForBrandAdapter = new PopularityGoodsForBrandAdapter(this);
        rvGoods.setAdapter(popularityGoodsForBrandAdapter);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        toolBar = findViewById(R.id.toolbar);
        mTitleView = findViewById(R.id.title_view);
        ivGambitBack = findViewById(R.id.iv_gambit_back);
        toolbarTitle = findViewById(R.id.tv_gambit_toolbar_title);
        ivShare = findViewById(R.id.tv_gambit_activity_strategy);
        toTopIv = findViewById(R.id.iv_to_top);
        toTopIv.setOnClickListener(this);
        //适配手机状态栏
        mStatusBarHeight = ACGSystemBarUtils.getStatusBarHeight();
        // Collapsed height is the status bar plus 44dp, so the collapsing toolbar stops at the
        // toolbar height. For example, a 72px status bar and 132px for 44dp give a 204px minimum.
        int minHeight = mStatusBarHeight + DeviceUtil.dp2px(this, 44);
        collapsingToolbarLayout.setMinimumHeight(minHeight);
        ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
        layoutParams.height = mStatusBarHeight + DeviceUtil.dp2px(this, 44);
        toolBar.setLayoutParams(layoutParams);
        // Top padding equal to the status bar keeps the toolbar icons below the status-bar strip
        // that its height now includes.
        toolBar.setPadding(0, mStatusBarHeight, 0, 0);
        ViewGroup.LayoutParams titleLayoutParams = mTitleView.getLayoutParams();
        titleLayoutParams.height = mStatusBarHeight + DeviceUtil.dp2px(this, 44);
        mTitleView.setLayoutParams(titleLayoutParams);
        initAppBarLayout();
        //刷新控件
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(this);//刷新回调
        // Only pull-down refresh is enabled on this page.
        smartRefresh.setEnableLoadMore(false);//加载
        CommunityRefreshHeader communityRefreshHeader = new CommunityRefreshHeader(this);
        smartRefresh.setRefreshHeader(communityRefreshHeader);
        tl_tab = findViewById(R.id.tl_tab);
        vp_content = findViewById(R.id.vp_content);
        dividerV = findViewById(R.id.divider_v);
        // Both calls need the views found above, which is why they run last.
        initFont();
        initListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The header request runs only for a non-empty id, but the tabs are built in any case.
        brandId = getIntent().getStringExtra(BRAND_ID);
        if (!TextUtils.isEmpty(brandId)) {
            getBrandTogetherInfo();
        }
        setFragment();
    }

    private void setFragment() {
        mTabTitles = new String[]{"推荐", "最新"};
        // Page 0 is the hottest list and page 1 the newest; each fragment gets its own route
        // constant, which onRefreshList later matches against.
        hottestTopicCardListFragment = TopicCardListFragment.newInstance("hottest", CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST, brandId, categoryId, topicId);
        newestTopicCardListFragment = TopicCardListFragment.newInstance("newest", CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST, brandId, categoryId, topicId);
        // The listener is assigned in its field initializer, which runs at construction, so both
        // fragments receive it here.
        if (onWatchDataListener != null) {
            hottestTopicCardListFragment.setOnWatchDataListener(onWatchDataListener);
            newestTopicCardListFragment.setOnWatchDataListener(onWatchDataListener);
        }
        tabFragments.add(hottestTopicCardListFragment);
        tabFragments.add(newestTopicCardListFragment);
        PersonalPagerAdapter personalPagerAdapter = new PersonalPagerAdapter(getSupportFragmentManager(), tabFragments, mTabTitles);
        vp_content.setAdapter(personalPagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles. The style listener
        // is added only afterwards, so it reacts to later tab changes and not to the selection
        // made while the tabs are populated.
        tl_tab.setupWithViewPager(vp_content);
        initTabListener();
    }

    private void initListener() {
        ivShare.setOnClickListener(this);
        ivGambitBack.setOnClickListener(this);
        llJoinBrand.setOnClickListener(this);
        tvIntoBrandLayout.setOnClickListener(this);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Position 0 maps to "hot" and any other position to "new"; the event is logged on
            // every page change, including swipes.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    contentChooseTabValue = "hot";
                } else {
                    contentChooseTabValue = "new";
                }

                Map<String, String> map = new HashMap<>();
                map.put("brand_id", brandId);
                map.put("tab_type", contentChooseTabValue);
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_4, PageEnum.COMMUNITY_BRAND, map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Exposure is checked on every scroll-state change; reportGoodsExposure itself ignores
        // every state except idle.
        rvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportGoodsExposure(recyclerView, newState);
            }
        });

    }

    /**
     * When scrolling stops, logs one exposure event for each visible goods item. For example, with
     * positions 2 to 4 visible it sends three events with sort values 2, 3 and 4.
     */
    private void reportGoodsExposure(RecyclerView recyclerView, int newState) {
        int firstVisibleItem = goodsLLM.findFirstVisibleItemPosition();
        int lastVisibleItem = goodsLLM.findLastVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The first visible position is -1 when nothing is laid out, and the last one must lie
            // inside the data; otherwise the get calls below would go out of range.
            if (popularityGoodsForBrandAdapter.getData() != null && popularityGoodsForBrandAdapter.getData().size() > 0 && popularityGoodsForBrandAdapter.getData().size() - 1 >= lastVisibleItem && firstVisibleItem >= 0) {
                List<BrandTogetherModule.DataDTO.TopicGoodsListDTO> exposureList = new ArrayList<>();

                for (int i = firstVisibleItem; i <= lastVisibleItem; ++i) {
                    exposureList.add(popularityGoodsForBrandAdapter.getData().get(i));
                }
                if (EmptyUtil.isNotEmpty(exposureList)) {
                    for (int i = 0; i < exposureList.size(); ++i) {
                        Map<String, String> businessMap = new HashMap<>();
                        // sort is the item's absolute adapter position, not its index among the
                        // visible items.
                        businessMap.put("sort", String.valueOf(firstVisibleItem + i));
                        businessMap.put("spu_id", String.valueOf(exposureList.get(i).getId()));
                        businessMap.put("brand_id", brandId);
                        BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_12, PageEnum.COMMUNITY_BRAND, businessMap);
                    }
                }
            }
        }
    }

    private void initAppBarLayout() {
        // The collapse ratio is |offset| divided by (status bar + 44dp), not by the app bar's full
        // scroll range. With a 204px threshold, an offset of -102 gives 0.5 and switches to the
        // collapsed style. The ratio keeps growing past 1 as the bar scrolls further.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int abs = Math.abs(verticalOffset);
                int totalScrollRange = mStatusBarHeight + DeviceUtil.dp2px(BrandsTogetherActivity.this, 44);
                float ratio = Float.valueOf(abs) / Float.valueOf(totalScrollRange);
                if (ratio >= 0.5f) {
                    toTopIv.setVisibility(View.VISIBLE);
                    // brandName is null until the result arrives, and TextView shows null as empty
                    // text.
                    toolbarTitle.setText(brandName);
                    ivShare.setImageResource(R.drawable.lib_community_share);
                    ivGambitBack.setImageResource(R.drawable.lib_community_back_black);
                } else {
                    toTopIv.setVisibility(View.GONE);
                    toolbarTitle.setText("");
                    ivShare.setImageResource(R.drawable.lib_community_white_share_icon);
                    ivGambitBack.setImageResource(R.drawable.lib_community_white_back_icon);
                }
                // The title background fades in with the same ratio that picks the icon style.
                mTitleView.setAlpha(ratio);
            }
        });
    }

    /**
     * Every header load goes through here; the refresh header is closed by the view callbacks
     * setBrandTogetherResult and finishRefresh.
     */
    private void getBrandTogetherInfo() {
        if (getPresenter() != null) {
            getPresenter().getBrandTogetherInfo(brandId);
        }
    }

    private void initFont() {
        // Applies the light text style from the router-provided font provider to the four header
        // text views.
        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setLightText(tvBrandDesc, mBrandText, mTopicHotText, tvIntoBrand);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Shared by pull-to-refresh and delayRefresh: it reloads the header and tells both tab lists
     * to refresh.
     */
    private void refreshData() {
        getBrandTogetherInfo();
        if (newestTopicCardListFragment != null) {
            newestTopicCardListFragment.onRefresh();
        }
        if (hottestTopicCardListFragment != null) {
            hottestTopicCardListFragment.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Share and join ignore fast repeat taps and send logged-out users to the login route,
        // returning without further action.
        if (v.getId() == R.id.tv_gambit_activity_strategy) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            // The share click is logged before the login check, so taps by logged-out users are
            // counted too.
            Map<String, String> map = new HashMap<>();
            map.put("brand_id", String.valueOf(brandId));
            BuriedPointAgent.onEvent(EventEnum.DC_9, PageEnum.COMMUNITY_BRAND, map);
            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            ShareUtils.showShareDialog(this, 4, brandId, false);

        } else if (v.getId() == R.id.ll_joinBrand) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            // Blocks a second publish while the shared static flag is set; onCommunityPublishEvent
            // clears it on success or failure.
            if (CommunityPublishStateViewUtil.isTieZiPublishing) {
                showToast("正在发布中，请稍候");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("brand_id", String.valueOf(brandId));
            // Both an exposure and a click event are recorded for the same join tap, with the same
            // brand map.
            BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_2, PageEnum.COMMUNITY_BRAND, map);
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_7, PageEnum.COMMUNITY_BRAND, map);
            PublishPopActivity.startActivity(this, CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER, brandId);
        } else if (v.getId() == R.id.iv_gambit_back) {
            finish();
        } else if (v.getId() == R.id.iv_to_top) {
            backToTop();
        } else if (v.getId() == R.id.into_brand) {
            Map<String, String> params = new HashMap<>();
            params.put("brand_id", String.valueOf(brandId));
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_15_1, PageEnum.COMMUNITY_BRAND, params);
            // The target is built from a string resource template with the brand id and opened by
            // the router's intent provider; this tap needs no login.
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(this, getString(R.string.lib_community_wx_brand_detail, brandId));
        }
    }

    /**
     * Stops the refresh animation without touching the header content.
     */
    @Override
    public void finishRefresh() {
        smartRefresh.finishRefresh();
    }

    @Override
    public void setBrandTogetherResult(BrandTogetherModule brandTogetherModule) {
        // The refresh header is closed first, so it also stops when the result or its data is
        // null.
        smartRefresh.finishRefresh();
        if (brandTogetherModule == null) {
            return;
        }
        BrandTogetherModule.DataDTO dataDTO = brandTogetherModule.getData();
        if (dataDTO == null) {
            return;
        }
        List<BrandTogetherModule.DataDTO.TopicGoodsListDTO> topicGoodsListDTOList = dataDTO.getTopicGoodsList();
        // A non-empty goods list shows the row and hands the brand id and the items to the
        // adapter.
        if (topicGoodsListDTOList != null && topicGoodsListDTOList.size() > 0) {
            llGoodsList.setVisibility(View.VISIBLE);
            popularityGoodsForBrandAdapter.setBrandId(brandId);
            popularityGoodsForBrandAdapter.setData(topicGoodsListDTOList);
            // With four or more items, the row is given the lib_common_dp_128 height; with three
            // or fewer it keeps its layout height.
            if (topicGoodsListDTOList.size() > 3) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_128);
                rvGoods.setLayoutParams(layoutParams);
            }
            // Reports the items visible without scrolling, since loading data causes no
            // scroll-state change. The 500ms delay lets the new items lay out before their
            // positions are read.
            rvGoods.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportGoodsExposure(rvGoods, RecyclerView.SCROLL_STATE_IDLE);
                }
            }, 500);
        } else {
            // With no goods, the row is hidden and the divider's layout params are fully replaced:
            // match width, a small top margin, and a white background.
            llGoodsList.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_3);
            dividerV.setLayoutParams(layoutParams);
            dividerV.setBackgroundColor(getResources().getColor(R.color.white));
        }
        UserInfoDTO userInfoDTO = dataDTO.getTopicUser();
        if (userInfoDTO != null) {
            String headImage = userInfoDTO.getHeadImage();
            // The avatar is loaded only for a non-empty URL, circle-cropped at a 20dp expected
            // width, with a placeholder on error.
            if (!TextUtils.isEmpty(headImage) && !TextUtils.isEmpty(headImage)) {
                AccessWebImage.with(this).load(headImage).expectWidth(DeviceUtil.dp2px(this, 20)).transformation(new CircleCrop())
                        .error(R.drawable.lib_community_icon_default_placeholder_header)
                        .into(ivUserImage);
            }
        }
        BrandTogetherModule.DataDTO.TopicBrandDTO topicBrand = dataDTO.getTopicBrand();
        if (topicBrand != null) {
            // The background and brand images load whenever their file objects exist; an error
            // drawable covers failed loads.
            BrandTogetherModule.DataDTO.TopicBrandDTO.BgImageFile bgImageFile = topicBrand.getBgImageFile();
            if (bgImageFile != null) {
                String image = bgImageFile.getImage();
                AccessWebImage.with(this).load(image)
                        .error(R.drawable.lib_community_icon_default_placeholder_brand_together)
                        .into(ivBackdrop);
            }
            BrandTogetherModule.DataDTO.TopicBrandDTO.TopicFileDTO topicFileDTO = topicBrand.getTopicFile();
            if (topicFileDTO != null) {
                String image = topicFileDTO.getImage();
                AccessWebImage.with(this).load(image)
                        .error(R.drawable.lib_community_icon_default_placeholder)
                        .into(ivBrandImg);
            }
            String intro = topicBrand.getIntro();
            if (!TextUtils.isEmpty(intro)) {
                tvBrandDesc.setText(intro);
                tvBrandDesc.setVisibility(View.VISIBLE);
            } else {
                tvBrandDesc.setVisibility(View.GONE);
            }
            // Stored even when empty for the toolbar title, while the header text keeps its
            // previous value in that case.
            this.brandName = topicBrand.getName();
            if (!TextUtils.isEmpty(this.brandName)) {
                tvBrandName.setText(this.brandName);
            }
            // The note line is shown only when the note is non-empty.
            if (TextUtils.isEmpty(topicBrand.getNote())) {
                mBrandText.setVisibility(View.GONE);
            } else {
                mBrandText.setVisibility(View.VISIBLE);
                mBrandText.setText(topicBrand.getNote());
            }
        }
    }

    private void initTabListener() {
        // A selected tab gets theme color and bold text, an unselected one black and regular text.
        // On a tab's first event it has no custom view, so the tab_text layout is inflated and its
        // inner TextView becomes the custom view; later events restyle that view. The cast holds
        // because only TextViews are set as custom views here.
        tl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中了tab的逻辑
                TextView tv = (TextView) tab.getCustomView();
                if (tv == null) {
                    // Inflated with a null root, so the layout's own root params are not applied;
                    // only the inner TextView is kept.
                    View tabText = LayoutInflater.from(BrandsTogetherActivity.this).inflate(R.layout.lib_community_tab_text, null);
                    TextView tb = tabText.findViewById(R.id.tv_tb);
                    tb.setTextColor(getResources().getColor(R.color.lib_community_theme_color));
                    tb.setText(tab.getText());
                    tb.setTypeface(Typeface.DEFAULT_BOLD);   // 选中加粗

                    tab.setCustomView(tb);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.lib_community_theme_color));
                    tv.setTypeface(Typeface.DEFAULT_BOLD);   // 选中加粗
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中tab的逻辑
                TextView tv = (TextView) tab.getCustomView();
                if (tv == null) {
                    View tabText = LayoutInflater.from(BrandsTogetherActivity.this).inflate(R.layout.lib_community_tab_text, null);
                    TextView tb = tabText.findViewById(R.id.tv_tb);
                    tb.setTextColor(getResources().getColor(R.color.lib_community_black));
                    tb.setText(tab.getText());
                    tb.setTypeface(Typeface.DEFAULT);
                    tab.setCustomView(tb);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.lib_community_black));
                    tv.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//重复选中tab的逻辑

            }
        });
    }

    /**
     * Jumps the app bar back to fully expanded (offset 0) through its behavior without animation,
     * then scrolls both lists to the top. The offset is reset only when the behavior is
     * AppBarLayout.Behavior.
     */
    private void backToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            final int topAndBottomOffset = appBarLayoutBehavior
                    .getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
        if (hottestTopicCardListFragment != null) {
            hottestTopicCardListFragment.scrollToTop();
        }
        if (newestTopicCardListFragment != null) {
            newestTopicCardListFragment.scrollToTop();
        }
    }

    /**
     * Each call posts its own runnable, so two triggering events within 2 seconds cause two
     * refreshes.
     */
    private void delayRefresh() {
        mRefreshHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The class subscribes only while started, so events posted while the activity is stopped
        // are not delivered to it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed refreshes so refreshData does not run after the activity is
        // destroyed.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void extendBuilder() {
        Map<String, String> business = new HashMap<>(1);
        business.put("brand_id", brandId);
        mPvAttributeBean.setBusiness(business);
    }

    @Override
    protected PageBean getPageBean() {
        // Built once and cached in mPage, so every call returns the same native-page description.
        if (null == mPage) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.COMMUNITY_BRAND.getPageId());
            mPage.setPage_name(PageEnum.COMMUNITY_BRAND.getPageName());
        }
        return mPage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(CommunityCommEvent event) {
        if (event.getState() == CommunityCommEvent.EVENT_REFRESH_HOME_LIST) {
            int fromInsert = event.getFromInsert();
            if ((fromInsert == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST || fromInsert == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST) && event.getAction() == CommunityConstants.Action.DELETE_COMMUNITY_DETAIL) {
                //延时刷新
                delayRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent event) {
        if (CommunityPublishStateViewUtil.isToastPublishResult) {
            return;
        }
        int from = event.getFrom();
        int code = event.getCode();
        if (event.getAction() == CommunityConstants.Action.PUBLISH_ORDER || event.getAction() == CommunityConstants.Action.PUBLISH_NOTES) {
            if (code == CommunityPublishEvent.CODE_START || code == CommunityPublishEvent.CODE_PUBLISHING) {
                if (event.getFrom() == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER || event.getFrom() == CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER) {
                    if (isAllowToast) {
                        VTNToast.showToast("正在发布中，请稍候", 1, false);
                        isAllowToast = false;
                    }
                }
            } else if (code == CommunityPublishEvent.CODE_SUCCESS) {
                if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                    VTNToast.showSuccessToast("晒单发布成功", 1, false);
                } else {
                    VTNToast.showSuccessToast("发布成功", 1, false);
                }
                isAllowToast = true;
                CommunityPublishStateViewUtil.isTieZiPublishing = false;
                //延时刷新
                delayRefresh();
            } else if (event.getCode() == CommunityPublishEvent.CODE_FAIL) {
                if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                    VTNToast.showWarnToast("晒单发布失败", 1, false);
                } else {
                    VTNToast.showWarnToast("发布失败", 1, false);
                }
                isAllowToast = true;
                CommunityPublishStateViewUtil.isTieZiPublishing = false;
            }
        }
    }

    /**
     * Both fragments report a total view count here; it is formatted through
     * StringUtils.countFormat into the browse-count text.
     */
    OnWatchDataListener onWatchDataListener = new OnWatchDataListener() {
        @Override
        public void watchTotalScan(int totalScan) {
            if (mTopicHotText != null) {
                mTopicHotText.setText(getString(R.string.lib_community_v_discuss2, StringUtils.countFormat(totalScan)));
            }
        }

    };

}

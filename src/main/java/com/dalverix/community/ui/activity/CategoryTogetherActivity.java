/*
 * Shows a community category page: a banner carousel, a horizontal strip of brands, a three-column
 * grid of popular goods, and two tabbed topic lists (hottest and newest). initData reads the
 * category extras, asks the presenter for category info and banner data, and wires listeners and
 * the pager; results come back through setCategoryTogetherResult and setCommunityHomeBanner, which
 * fill or hide each section. Pull-to-refresh, a back-to-top button and EventBus publish/delete
 * events all lead into refreshData, which reloads both requests and both topic fragments. EventBus
 * is registered only between onStart and onStop, and a main-thread Handler delays refreshes
 * triggered by those events.
 */
package com.dalverix.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.dalverix.community.adapter.BrandListForCategoryAdapter;
import com.dalverix.community.adapter.CommunityHomeBannerAdapter;
import com.dalverix.community.adapter.PersonalPagerAdapter;
import com.dalverix.community.adapter.PopularityGoodsForCategoryAdapter;
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.listerer.ScrollStateListener;
import com.dalverix.community.module.CategoryTogetherModule;
import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.mvp.p.CategoryTogetherPresenter;
import com.dalverix.community.mvp.v.CategoryTogetherView;
import com.dalverix.community.share.ShareUtils;
import com.dalverix.community.ui.fragment.TopicCardListFragment;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.widget.HorizontalItemDecoration;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.router.ProviderRouterHelper;
import com.dalverix.router.provider.IFontProvider;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.dc.cache.SPFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.elbevik.widget.toast.VTNToast;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.CommunityConstants;

/**
 * Acts as the presenter's view and as the single click and refresh listener for its own widgets;
 * onClick tells clicks apart by view id.
 */
public class CategoryTogetherActivity extends BaseBuriedPointActivity<CategoryTogetherPresenter> implements CategoryTogetherView, View.OnClickListener, OnRefreshListener {
    /**
     * Starts as the intent extra and is overwritten by the server-side category name in
     * setCategoryTogetherResult when that name is non-empty.
     */
    String categoryName;
    String categoryId;
    private SmartRefreshLayout smartRefresh;
    private LinearLayout llBrand;
    private TextView tvLookMore;
    private RecyclerView rvBrand;
    private LinearLayout llGoods;
    private RecyclerView goodsRv;
    private LinearLayout llJoinCategory;
    private ImageView shareIv;
    private ImageView backIv;
    private TextView titleTv;
    private BrandListForCategoryAdapter brandListForCategoryAdapter;
    /**
     * Holds the grid manager for the goods list (goodsRv), not the brand list; the brand list gets
     * its own horizontal LinearLayoutManager in initView.
     */
    private GridLayoutManager brandGridLayoutManager;
    private PopularityGoodsForCategoryAdapter popularityGoodsForCategoryAdapter;
    private ImageView ivUserImage;
    private ImageView backToTopIv;
    private Banner banner;
    private TextView tvBannerIndex;
    private RelativeLayout rlBanner;
    /**
     * Set only by setCommunityHomeBanner; the banner page and click listeners index into it, so it
     * must match the data handed to the banner.
     */
    private List<CommunityHomeBannerModule.DataDTO> bannerList;
    public static final String CATEGORY_NAME = "categoryName";
    public static final String CATEGORY_ID = "categoryId";

    private static final String ARG_PARAM1 = "param1";
    private AppBarLayout appBarLayout;
    private TabLayout tl_tab;
    private String[] mTabTitles;
    private List<Fragment> tabFragments;
    private ViewPager vp_content;
    private PersonalPagerAdapter contentAdapter;
    /**
     * Starts as "hot" to match pager page 0; the pager listener switches it to "new" for any other
     * page and sends it as the tab_type event parameter.
     */
    private String contentChooseTabValue = "hot";
    /**
     * Last brand list received from the category request; the "look more" click passes it to
     * BrandListActivity.
     */
    private List<CategoryTogetherModule.DataDTO.TopicBrandListDTO> topicBrandList;
    private TopicCardListFragment hottestTopicCardListFragment;
    private TopicCardListFragment newestTopicCardListFragment;
    /**
     * This key and the next are the fixed category and position keys sent with every banner
     * request.
     */
    private final String adCategoryKey = "vBlog";
    private final String adPositionKey = "vBlogCategory";
    private String topicId;
    private String brandId = "";
    /**
     * Lets the "publishing" toast show once per publish; the first start/publishing event clears
     * it, and a success or failure event sets it again.
     */
    private boolean isAllowToast = true;
    /**
     * Bound to the main looper so delayed refreshes run on the UI thread; onDestroy clears its
     * queue.
     */
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());

    /**
     * Entry point for other screens; both values travel as string extras under CATEGORY_NAME and
     * CATEGORY_ID and are read back in initData.
     */
    public static void startActivity(Context context, String categoryName, String categoryId) {
        Intent intent = new Intent(context, CategoryTogetherActivity.class);
        intent.putExtra(CategoryTogetherActivity.CATEGORY_NAME, categoryName);
        intent.putExtra(CategoryTogetherActivity.CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_category_together;
    }

    @Override
    public CategoryTogetherPresenter initPresenter() {
        return new CategoryTogetherPresenter(this);
    }

    @Override
    public void initView() {
        // Looks up views and sets up the lists and the refresh header; listeners that depend on
        // data are attached later in initListener and initBanner.
        appBarLayout = findViewById(R.id.app_bar);
        titleTv = findViewById(R.id.tv_title);
        shareIv = findViewById(R.id.iv_share);
        backIv = findViewById(R.id.iv_back);
        rlBanner = findViewById(R.id.rl_banner);
        banner = findViewById(R.id.banner);
        tvBannerIndex = findViewById(R.id.bannerIndex);

        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; paging lives inside the topic fragments.
        smartRefresh.setEnableLoadMore(false);
        CommunityRefreshHeader header = new CommunityRefreshHeader(this);
        smartRefresh.setRefreshHeader(header);

        llBrand = findViewById(R.id.ll_brand);
        tvLookMore = findViewById(R.id.tv_lookMore);
        rvBrand = findViewById(R.id.rv_brand);

        llGoods = findViewById(R.id.ll_good);
        goodsRv = findViewById(R.id.rv_goods);
        ivUserImage = findViewById(R.id.iv_user_image);
        llJoinCategory = findViewById(R.id.ll_joinCategory);

        brandGridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        goodsRv.setLayoutManager(brandGridLayoutManager);
        popularityGoodsForCategoryAdapter = new PopularityGoodsForCategoryAdapter(this);
        goodsRv.setAdapter(popularityGoodsForCategoryAdapter);
        // Spacing is 6dp converted to pixels for the current screen density.
        HorizontalItemDecoration decoration = new HorizontalItemDecoration(DeviceUtil.dp2px(CategoryTogetherActivity.this, 6f));
        goodsRv.addItemDecoration(decoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvBrand.setLayoutManager(linearLayoutManager);
        brandListForCategoryAdapter = new BrandListForCategoryAdapter(this);
        rvBrand.setAdapter(brandListForCategoryAdapter);

        tl_tab = findViewById(R.id.tl_tab);
        vp_content = findViewById(R.id.vp_content);

        backToTopIv = findViewById(R.id.iv_to_top);
        backToTopIv.setOnClickListener(this);

        // Applies the light font to the "look more" text through the font provider.
        initFont();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: the title and categoryId must be set before setFragment, which passes
        // categoryId into both fragments. The category request is skipped when no id was passed,
        // but the banner request is always made.
        categoryName = getIntent().getStringExtra(CATEGORY_NAME);
        categoryId = getIntent().getStringExtra(CATEGORY_ID);
        if (!TextUtils.isEmpty(categoryName)) {
            titleTv.setText(categoryName);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            getCategoryTogetherInfo();
        }
        getcCommunityBanner();
        initListener();
        initBanner();
        setFragment();
    }

    private void setFragment() {
        // Builds exactly two pages, index 0 hottest and index 1 newest, which the pager listener's
        // hot/new mapping relies on.
        mTabTitles = new String[2];
        tabFragments = new ArrayList<>(2);
        //注册Fragment

        mTabTitles[0] = "推荐";
        mTabTitles[1] = "最新";

        // Each fragment gets its list type, the route constant this screen later checks in
        // onRefreshList, plus brandId (empty here), categoryId and topicId.
        hottestTopicCardListFragment = TopicCardListFragment.newInstance("hottest", CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST, brandId, categoryId,topicId);
        newestTopicCardListFragment = TopicCardListFragment.newInstance("newest", CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST, brandId, categoryId,topicId);

        // scrollStateListener is a field initializer, so it already exists by the time initData
        // runs; it lets either fragment show or hide the back-to-top button.
        if(scrollStateListener != null){
            hottestTopicCardListFragment.setScrollStateListener(scrollStateListener);
            newestTopicCardListFragment.setScrollStateListener(scrollStateListener);
        }

        tabFragments.add(hottestTopicCardListFragment);
        tabFragments.add(newestTopicCardListFragment);
        contentAdapter = new PersonalPagerAdapter(getSupportFragmentManager(), tabFragments, mTabTitles);

        // The tab listener is added before setupWithViewPager so the tabs created from the pager's
        // titles pass through it and get their custom styled views.
        initTabListener();
        vp_content.setAdapter(contentAdapter);
        tl_tab.setupWithViewPager(vp_content);

    }


    private void getcCommunityBanner() {
        if (getPresenter() != null) {
            getPresenter().getCommunityHomeBanner(adCategoryKey, adPositionKey);
        }
    }


    /**
     * Asks the presenter for brands, goods, user and category details; the answer arrives in
     * setCategoryTogetherResult.
     */
    private void getCategoryTogetherInfo() {
        if (getPresenter() != null) {
            getPresenter().getTopicsTogetherInfo(categoryId);
        }
    }


    private void initBanner() {
        // Starts with an empty adapter; setCommunityHomeBanner later swaps in real data and
        // notifies it.
        banner.setAdapter(new CommunityHomeBannerAdapter(Collections.emptyList(), CategoryTogetherActivity.this));
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The raw position can grow beyond the list size while looping, so it is wrapped
                // and made 1-based: with 3 banners, position 4 gives 4 % 3 + 1 = 2 and the label
                // reads "2/3".
                int currentPage = position % bannerList.size() + 1;
                tvBannerIndex.setText(currentPage + "/" + bannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Logs the click with a 1-based sort and the image id, then routes by skipType.
        banner.setOnBannerListener((data, position) -> {
            CommunityHomeBannerModule.DataDTO cBannerInfoBeanDTO = bannerList.get(position);
            if (cBannerInfoBeanDTO != null) {
                Map<String, String> bannerParamsObj = new HashMap<>();
                bannerParamsObj.put("sort", String.valueOf(position + 1));
                bannerParamsObj.put("picture_id", bannerList.get(position).getImageId());
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_9, PageEnum.COMMUNITY_CATEGORY, bannerParamsObj);
                String url = cBannerInfoBeanDTO.getUrl();
                int skipType = cBannerInfoBeanDTO.getSkipType();
                // Skip type 1 treats the url field as a goods id and opens the goods page instead
                // of a link.
                if (skipType == 1) {
                    String goodId = cBannerInfoBeanDTO.getUrl();
                    CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider.class).executeIntentToGoods(CategoryTogetherActivity.this, goodId);
                    return;
                }
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        String uriTitle = uri.getQueryParameter("title");
                        String title = cBannerInfoBeanDTO.getUrlTitle();
                        // 不存在可以添加 title
                        if (uriTitle == null && !TextUtils.isEmpty(title)) {
                            Uri.Builder builder = uri.buildUpon();
                            builder.appendQueryParameter("title", title);
                            url = builder.toString();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(CategoryTogetherActivity.this, url);
                }

            }
        });
        // Loops automatically, moving every 3000 ms.
        banner.isAutoLoop(true);
        banner.setLoopTime(3000);


    }

    private void initListener() {
        tvLookMore.setOnClickListener(this);
        llJoinCategory.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // A brand tap logs the brand id and its 1-based position, then opens
        // BrandsTogetherActivity for that brand id.
        brandListForCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Map<String, String> bannerParamsObj = new HashMap<>();
                bannerParamsObj.put("brand_id", String.valueOf(brandListForCategoryAdapter.getData().get(position).getId()));
                bannerParamsObj.put("sort", String.valueOf(position + 1));
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_11, PageEnum.COMMUNITY_CATEGORY, bannerParamsObj);
                BrandsTogetherActivity.startActivity(CategoryTogetherActivity.this, String.valueOf(brandListForCategoryAdapter.getData().get(position).getId()));

            }
        });

        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so every page after 0 counts as "new".
                if (position == 0) {
                    contentChooseTabValue = "hot";
                } else {
                    contentChooseTabValue = "new";
                }

                Map<String, String> params = new HashMap<>();
                params.put("tab_type", contentChooseTabValue);
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_4, PageEnum.COMMUNITY_CATEGORY, params);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    private void initFont() {
        ProviderRouterHelper.getInstance().findRouterServer(IFontProvider.class).setLightText(tvLookMore);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs for each pull-down; the header is stopped by finishRefresh or
        // setCategoryTogetherResult.
        refreshData();

    }

    /**
     * Shared by pull-to-refresh and delayRefresh. Unlike initData it requests category info
     * whether or not categoryId is empty, and it also tells both fragments to reload.
     */
    private void refreshData(){
        getcCommunityBanner();
        getCategoryTogetherInfo();

        if (newestTopicCardListFragment != null)
            newestTopicCardListFragment.onRefresh();

        if (hottestTopicCardListFragment != null)
            hottestTopicCardListFragment.onRefresh();
    }






    @Override
    public void onClick(View view) {
        // The "look more" branch passes topicBrandList as a Serializable extra, so it holds
        // whatever the latest category result gave.
        if (view.getId() == R.id.tv_lookMore) {
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_10, PageEnum.COMMUNITY_CATEGORY);
            Intent intent = new Intent(this, BrandListActivity.class);
            intent.putExtra("brandList", (Serializable) topicBrandList);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_joinCategory) {
            // Publishing is gated in order: debounce, then login (sending the user to the login
            // route), then the shared publishing flag, which blocks a second post while one is in
            // progress.
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                if (!SPFactory.createUserSP().isLogin()) {
                    CRouterHelper.getInstance().build("/login/login").navigation();
                    return;
                }
                if (CommunityPublishStateViewUtil.isTieZiPublishing) {
                    showToast("正在发布中，请稍候");
                    return;
                }
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_7, PageEnum.COMMUNITY_CATEGORY);
                // Opens the publish chooser tagged with this screen's route so publish events can
                // be traced back to here.
                PublishPopActivity.startActivity(this, CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER, brandId);

            }

        } else if (view.getId() == R.id.iv_share) {
            // The share event is logged before the debounce and login checks, so every tap is
            // counted even when no dialog opens.
            Map<String, String> params = new HashMap<>();
            params.put("category_id", categoryId);
            BuriedPointAgent.onEvent(EventEnum.DC_9, PageEnum.COMMUNITY_CATEGORY, params);
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                if (!SPFactory.createUserSP().isLogin()) {
                    CRouterHelper.getInstance().build("/login/login").navigation();
                    return;
                }
                // 选择分享
                ShareUtils.showShareDialog(this, 3, categoryId, false);
            }
        } else if (view.getId() == R.id.iv_to_top) {
            // Hides the button right away; the fragments' scroll callbacks show it again when
            // needed.
            backToTopIv.setVisibility(View.GONE);
            backToTop();
        } else if (view.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected PageBean getPageBean() {
        // Built once and cached in mPage; later calls return the same bean.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.COMMUNITY_CATEGORY.getPageId());
            mPage.setPage_name(PageEnum.COMMUNITY_CATEGORY.getPageName());
        }
        return mPage;
    }

    @Override
    public void finishRefresh() {
        smartRefresh.finishRefresh();
    }


    @Override
    public void setCategoryTogetherResult(CategoryTogetherModule cBlogCategoryBean) {
        // Stops the refresh header first so it ends even when the body or data is null.
        smartRefresh.finishRefresh();
        if (cBlogCategoryBean != null) {
            CategoryTogetherModule.DataDTO dataDTO = cBlogCategoryBean.getData();
            if (dataDTO != null) {
                topicBrandList = dataDTO.getTopicBrandList();
                // Each section is shown only when its list is non-empty and hidden otherwise, so
                // an empty refresh hides content shown earlier.
                if (topicBrandList != null && topicBrandList.size() > 0) {
                    llBrand.setVisibility(View.VISIBLE);
                    brandListForCategoryAdapter.setData(topicBrandList);
                } else {
                    llBrand.setVisibility(View.GONE);
                }

                List<CategoryTogetherModule.DataDTO.TopicGoodsListDTO> topicGoodsList = dataDTO.getTopicGoodsList();
                if (topicGoodsList != null && topicGoodsList.size() > 0) {
                    llGoods.setVisibility(View.VISIBLE);
                    popularityGoodsForCategoryAdapter.setData(topicGoodsList);
                    // Sends one exposure event per goods item, keyed by its spu id, each time a
                    // result with goods arrives.
                    for (int i = 0; i < topicGoodsList.size(); i++) {
                        Map<String, String> params = new HashMap<>();
                        params.put("spu_id", String.valueOf(topicGoodsList.get(i).getId()));
                        BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_vtn_000010, PageEnum.V_COMMUNITY, params);
                    }
                } else {
                    llGoods.setVisibility(View.GONE);
                }

                CategoryTogetherModule.DataDTO.TopicUserDTO topicUserDTO = dataDTO.getTopicUser();
                if (topicUserDTO != null) {
                    String image = topicUserDTO.getHeadImage();
                    if (!TextUtils.isEmpty(image)) {
                        // Loads the avatar at a 20dp expected width, cropped to a circle, with a
                        // placeholder on error; an empty url leaves the current image alone.
                        AccessWebImage.with(this).load(image).expectWidth(DeviceUtil.dp2px(CategoryTogetherActivity.this, 20f)).transformation(new CircleCrop()).error(R.drawable.lib_community_icon_default_placeholder_header).into(ivUserImage);
                    }
                }

                // The server's category name replaces the one from the intent when it is
                // non-empty.
                CategoryTogetherModule.DataDTO.TopicBigCategoryDTO topicCategory = dataDTO.getTopicBigCategoryDTO();
                if(topicCategory!= null){
                    categoryName = topicCategory.getName();
                    if(!TextUtils.isEmpty(categoryName)){
                        titleTv.setText(categoryName);

                    }
                }

            }

        }

    }

    @Override
    public void setCommunityHomeBanner(CommunityHomeBannerModule cBannerInfo) {
        // A null or empty result hides the whole banner block and keeps the previous bannerList.
        if (cBannerInfo == null || cBannerInfo.getData() == null || cBannerInfo.getData().size() <= 0) {
            rlBanner.setVisibility(View.GONE);
            return;
        }
        this.bannerList = cBannerInfo.getData();
        rlBanner.setVisibility(View.VISIBLE);
        // The index label resets to the first page and is visible only when there is more than one
        // banner to page through.
        tvBannerIndex.setText("1/" + bannerList.size());
        if (bannerList.size() > 1) {
            tvBannerIndex.setVisibility(View.VISIBLE);
        } else {
            tvBannerIndex.setVisibility(View.GONE);
        }

        // bannerList is assigned before the data is handed over, so the page and click listeners
        // index the same list the banner shows.
        banner.setDatas(bannerList);
        banner.getAdapter().notifyDataSetChanged();

    }

    private void initTabListener() {
        // Tabs get a custom TextView made on first use: selected tabs use the theme color in bold,
        // unselected ones black in the default typeface.
        tl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView selectText = (TextView) tab.getCustomView();
                if (selectText == null) {
                    LogUtils.d("initTabListener", "selectText == null");
                    // Inflated with no parent since it is only a holder for tv_tb, which becomes
                    // the tab's custom view.
                    selectText = LayoutInflater.from(CategoryTogetherActivity.this).inflate(R.layout.lib_community_tab_text, null).findViewById(R.id.tv_tb);
                    selectText.setTextColor(getResources().getColor(R.color.lib_community_theme_color));
                    selectText.setText(tab.getText());
                    selectText.setTypeface(Typeface.DEFAULT_BOLD);
                    tab.setCustomView(selectText);
                } else {
                    selectText.setTextColor(getResources().getColor(R.color.lib_community_theme_color));
                    selectText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView unSelectText = (TextView) tab.getCustomView();
                if (unSelectText == null) {
                    LogUtils.d("initTabListener", "unSelectText == null");
                    unSelectText = LayoutInflater.from(CategoryTogetherActivity.this).inflate(R.layout.lib_community_tab_text, null).findViewById(R.id.tv_tb);
                    unSelectText.setTextColor(getResources().getColor(R.color.lib_community_black));
                    unSelectText.setTypeface(Typeface.DEFAULT);
                    tab.setCustomView(unSelectText);
                } else {
                    unSelectText.setTextColor(getResources().getColor(R.color.lib_community_black));
                    unSelectText.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * The fragments report scroll idleness here; visible decides whether the back-to-top button
     * shows.
     */
    ScrollStateListener scrollStateListener = new ScrollStateListener() {
        @Override
        public void onScrollState() {

        }

        @Override
        public void onScrollStateIdle(boolean visible) {
            if (visible) {
                backToTopIv.setVisibility(View.VISIBLE);
            } else {
                backToTopIv.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Resets the app bar's offset to 0, which fully expands the collapsing header, then scrolls
     * both fragments' lists to the top so either tab is at its start.
     */
    private void backToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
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
     * Waits 2000 ms before reloading; queued runs are dropped in onDestroy so none fire after the
     * screen is gone.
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
        // Registered only while started, so events posted while the screen is stopped are not
        // received here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Checked first so a stop without a matching registration does not fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Clears pending delayed refreshes before teardown.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(CommunityCommEvent event) {
        // Reacts only to a list-refresh event that came from one of this screen's two fragments
        // and carries the delete action, then reloads after the delay.
        if (event.getState() == CommunityCommEvent.EVENT_REFRESH_HOME_LIST) {
            int insertState = event.getFromInsert();
            if (insertState == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST || insertState == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST) {
                if (event.getAction() == CommunityConstants.Action.DELETE_COMMUNITY_DETAIL) {
                    // 刷新列表
                    delayRefresh();
                }
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent event) {
        // Handled here only while the shared isToastPublishResult flag is false, and only for
        // order or notes publishing.
        if (!CommunityPublishStateViewUtil.isToastPublishResult) {
            int from = event.getFrom();
            int code = event.getCode();
            if (event.getAction() == CommunityConstants.Action.PUBLISH_ORDER || event.getAction() == CommunityConstants.Action.PUBLISH_NOTES) {
                if (code == CommunityPublishEvent.CODE_START || code == CommunityPublishEvent.CODE_PUBLISHING) {
                    // The "publishing" toast appears only for posts started from this category
                    // screen, and only once until a success or failure resets isAllowToast.
                    if ((from == CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER || from == CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER) && isAllowToast) {
                        VTNToast.showToast("正在发布中，请稍候", 1, false);
                        isAllowToast = false;
                    }
                } else if (event.getCode() == CommunityPublishEvent.CODE_SUCCESS) {
                    if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                        VTNToast.showSuccessToast("晒单发布成功", 1, false);
                    } else {
                        VTNToast.showSuccessToast("发布成功", 1, false);
                    }
                    isAllowToast = true;
                    // Success schedules a delayed refresh and clears the shared publishing flag so
                    // the join button works again.
                    delayRefresh();
                    CommunityPublishStateViewUtil.isTieZiPublishing = false;
                } else if (event.getCode() == CommunityPublishEvent.CODE_FAIL) {
                    if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                        VTNToast.showWarnToast("晒单发布失败", 1, false);
                    } else {
                        VTNToast.showWarnToast("发布失败", 1, false);
                    }
                    // Failure resets both flags but does not refresh, since nothing new was
                    // posted.
                    isAllowToast = true;
                    CommunityPublishStateViewUtil.isTieZiPublishing = false;
                }
            }
        }


    }
}

/*
 * Shows one topic's page: a collapsing header with view and participation counts, title,
 * description, a blurred backdrop with a sharp copy of the same image, and the creator's avatar,
 * above two tabs of card-list fragments in a ViewPager. The presenter loads the header.
 * getTopicsTogetherData records the request type in mRequestType, which setTopicsTogetherResult
 * reads to decide whether to end the refresh animation and whether to fill the header.
 * Pull-to-refresh reloads the header request and both fragments. EventBus events for deleted posts
 * or finished publishes schedule the same refresh 2000 ms later. Subscription lasts from onStart
 * to onStop, and onDestroy drops any pending delayed refresh.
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
import androidx.viewpager.widget.ViewPager;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.community.R;
import com.dalverix.community.adapter.PersonalPagerAdapter;
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.module.TopicsTogetherModule;
import com.dalverix.community.mvp.p.TopicsTogetherPresenter;
import com.dalverix.community.mvp.v.TopicsTogetherView;
import com.dalverix.community.share.ShareUtils;
import com.dalverix.community.ui.fragment.TopicCardListFragment;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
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

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.CommunityConstants;

/**
 * Acts as the presenter's view callback target, the click handler for the join, share, back and
 * back-to-top views, and the pull-to-refresh listener, all on the main thread.
 */
public class TopicsTogetherActivity extends BaseBuriedPointActivity<TopicsTogetherPresenter> implements TopicsTogetherView, View.OnClickListener, OnRefreshListener {

    /**
     * Intent extra keys; initData reads only TOPIC_ID back, so the topic is identified by its id
     * alone.
     */
    public static final String TOPIC_ID = "topicId";
    public static final String TOPIC_NAME = "topicName";
    public static final String TOPIC_DELETED_TAG = "topicDeletedTag";

    /**
     * Entry point that packs the topic id and name into the intent extras.
     */
    public static void startActivity(Context context, String topicId, String topicName) {
        Intent intent = new Intent(context, TopicsTogetherActivity.class);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_NAME, topicName);
        context.startActivity(intent);
    }


    private AppBarLayout appBarLayout;
    private SmartRefreshLayout smartRefresh;

    private TextView tvBrowseNumber;//浏览数量
    private TextView tvPartakeNumber;//参与数量
    private TextView tvTopicTitle;//标题
    private TextView tvTopicDesc;//描述

    private ImageView ivBackdrop;

    private ImageView ivTopicImg;

    private ImageView ivUserImage;//用户头像

    private LinearLayout llJoinTopic;//参与话题按钮

    private TextView tvJoinNumTag;

    private TextView tvBrowseNumTag;


    private TabLayout tl_tab;
    private ViewPager vp_content;
    private PersonalPagerAdapter contentAdapter;
    private RelativeLayout rlMsgContent;
    private CollapsingToolbarLayout collapsingToolbar;
    private RelativeLayout toolBar;
    private AppBarLayout appBar;
    private View mTitleView;
    /**
     * Read once in initView; it sizes the toolbar and title overlay and is the base of the fade
     * distance in initAppBarLayout.
     */
    private int mStatusBarHeight;
    private ImageView ivGambitBack;
    // 顶部标题
    private TextView toolbarTitle;
    // 分享按钮
    private ImageView ivShare;
    // 置顶按钮
    private ImageView toTopIV;
    /**
     * Stays empty in this class and is passed unchanged to both fragments and to the publish
     * screen.
     */
    private String brandId = "";
    /**
     * Never assigned here, so both fragments receive null for it.
     */
    private String categoryId;
    /**
     * Filled from the header response; the toolbar shows it only once the header has collapsed at
     * least halfway.
     */
    private String topicTitleName;
    /**
     * Either "hot" or "new", chosen by the selected page and sent as the tab type in the
     * tab-switch analytics event.
     */
    private String contentChooseTabValue = "hot";

    private String[] mTabTitles;
    private List<Fragment> tabFragments;
    private TopicCardListFragment hottestTopicCardListFragment;
    private TopicCardListFragment newestTopicCardListFragment;
    /**
     * Lets the in-progress publish toast appear once per publish; success or failure sets it back
     * to true.
     */
    private boolean isAllowToast = true;
    /**
     * Becomes true after the first response that carries data; from then on refresh responses only
     * stop the refresh animation.
     */
    private boolean mHeaderLoaded;
    /**
     * Posts delayed refreshes on the main thread; onDestroy clears it so refreshData cannot run
     * after the activity is gone.
     */
    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId(Bundle bundle) {
        // Requests dark system-bar icons before the layout is inflated, so the bars read correctly
        // over a light header.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        return R.layout.lib_community_activity_topics_together;
    }

    @Override
    public TopicsTogetherPresenter initPresenter() {
        return new TopicsTogetherPresenter(this);
    }

    /**
     * Binds the views and sizes the toolbar and title overlay to the status bar height plus 44 dp,
     * because the layout draws under the status bar. For example, a 24 px status bar and 44 dp
     * converting to 88 px give a 112 px toolbar. The same value becomes the collapsing toolbar's
     * minimum height, so the collapsed bar still holds the back, title and share views.
     */
    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.app_bar);
        smartRefresh = findViewById(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(this);
        // Only pull-down refresh is used; the tab fragments handle their own paging.
        smartRefresh.setEnableLoadMore(false);//没有加载更多，不允许执行
        CommunityRefreshHeader header = new CommunityRefreshHeader(this);
        smartRefresh.setRefreshHeader(header);
        tvBrowseNumber = findViewById(R.id.tv_browseNumber);
        tvPartakeNumber = findViewById(R.id.tv_partakeNumber);
        tvTopicTitle = findViewById(R.id.tv_topicTitle);
        tvTopicDesc = findViewById(R.id.tv_topicDesc);
        ivBackdrop = findViewById(R.id.iv_backdrop);
        ivTopicImg = findViewById(R.id.iv_topicImg);
        ivUserImage = findViewById(R.id.iv_user_image);
        llJoinTopic = findViewById(R.id.ll_joinTopic);
        tvJoinNumTag = findViewById(R.id.tv_joinNumTag);
        tvBrowseNumTag = findViewById(R.id.tv_browseNumTag);
        tl_tab = findViewById(R.id.tl_tab);
        vp_content = findViewById(R.id.vp_content);
        rlMsgContent = findViewById(R.id.rl_msgContent);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBar = findViewById(R.id.app_bar);
        toolBar = findViewById(R.id.toolbar);
        mTitleView = findViewById(R.id.title_view);
        ivGambitBack = findViewById(R.id.iv_gambit_back);
        toolbarTitle = findViewById(R.id.tv_gambit_toolbar_title);
        ivShare = findViewById(R.id.tv_gambit_activity_strategy);
        ivShare.setOnClickListener(this);
        ivGambitBack.setOnClickListener(this);
        mStatusBarHeight = ACGSystemBarUtils.getStatusBarHeight();
        collapsingToolbar.setMinimumHeight(mStatusBarHeight + DeviceUtil.dp2px(this, 44));
        ViewGroup.LayoutParams layoutParams = toolBar.getLayoutParams();
        layoutParams.height = mStatusBarHeight + DeviceUtil.dp2px(this, 44);
        toolBar.setLayoutParams(layoutParams);
        // The toolbar's height includes the status bar, so this top padding keeps its icons and
        // title below that strip.
        toolBar.setPadding(0, mStatusBarHeight, 0, 0);
        // The top padding of 60 dp plus the status bar height starts the header text 16 dp below
        // the full toolbar; the other sides get a 16 dp margin.
        rlMsgContent.setPadding(DeviceUtil.dp2px(this, 16), DeviceUtil.dp2px(this, 44 + 16) + mStatusBarHeight, DeviceUtil.dp2px(this, 16), DeviceUtil.dp2px(this, 16));
        initAppBarLayout();
        ViewGroup.LayoutParams titleLayoutParams = mTitleView.getLayoutParams();
        titleLayoutParams.height = mStatusBarHeight + DeviceUtil.dp2px(this, 44);
        mTitleView.setLayoutParams(titleLayoutParams);
        initListener();
    }

    /**
     * Fades the title overlay in as the app bar collapses. Alpha is the collapsed distance divided
     * by the toolbar height, with no upper clamp. With a 112 px toolbar, an offset of -56 gives
     * alpha 0.5, which shows the topic name and the back-to-top button. An offset of -28 gives
     * 0.25, which blanks the title and hides the button.
     */
    private void initAppBarLayout() {
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when fully expanded and grows negative while collapsing, so its
                // absolute value is the distance scrolled up.
                verticalOffset = Math.abs(verticalOffset);
                float height = mStatusBarHeight + DeviceUtil.dp2px(TopicsTogetherActivity.this, 44);
                float alpha = verticalOffset / height;
                if (alpha >= 0.5) {
                    toolbarTitle.setText(topicTitleName);
                    toTopIV.setVisibility(View.VISIBLE);
                } else {
                    toolbarTitle.setText("");
                    toTopIV.setVisibility(View.GONE);
                }
                mTitleView.setAlpha(alpha);
            }
        });
    }

    /**
     * The topic id must be read before setFragment, because both fragments receive it when they
     * are created. Request type 0 marks the initial header load.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra(TOPIC_ID);
        getTopicsTogetherData(0);
        initListener();
        setFragment();
    }

    /**
     * Holds only the type of the most recent header request, so any response is handled according
     * to whichever request was issued last.
     */
    private int mRequestType;

    /**
     * Builds the two pages in a fixed order: index 0 is the hottest list and index 1 the newest,
     * matching the position-to-tab-value mapping in onPageSelected. Each fragment gets a route
     * constant, and onRefreshList matches events against the same two constants.
     */
    private void setFragment() {
        mTabTitles = new String[2];
        tabFragments = new ArrayList<>(2);
        mTabTitles = new String[]{"推荐", "最新"};
        hottestTopicCardListFragment = TopicCardListFragment.newInstance("hottest", CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST, brandId, categoryId, topicId);
        newestTopicCardListFragment = TopicCardListFragment.newInstance("newest", CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST, brandId, categoryId, topicId);
        tabFragments.add(hottestTopicCardListFragment);
        tabFragments.add(newestTopicCardListFragment);
        // Bound here, not in initView; the app-bar offset listener toggles its visibility.
        toTopIV = findViewById(R.id.iv_to_top);
        toTopIV.setOnClickListener(this);
        contentAdapter = new PersonalPagerAdapter(getSupportFragmentManager(), tabFragments, mTabTitles);
        // Added before setupWithViewPager, so the listener is in place when the tabs are created
        // and the current one is selected.
        initTabListener();
        vp_content.setAdapter(contentAdapter);
        tl_tab.setupWithViewPager(vp_content);

    }

    /**
     * Type 0 sends true as the presenter's second argument and type 1 sends false. When there is
     * no presenter, nothing is requested, yet mRequestType still changes.
     */
    private void getTopicsTogetherData(int requestType) {
        mRequestType = requestType;
        if (getPresenter() != null)
            getPresenter().getTopicsTogetherInfo(topicId, requestType == 0);
    }

    /**
     * Set from the TOPIC_ID extra; if that extra is missing it stays null, and String.valueOf
     * turns it into the text "null" in the analytics maps.
     */
    String topicId;

    /**
     * Registers the join button click and a page listener that only reports tab switches to
     * analytics; swipes and scroll states are ignored.
     */
    private void initListener() {
        llJoinTopic.setOnClickListener(this);

        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    contentChooseTabValue = "hot";
                } else {
                    contentChooseTabValue = "new";
                }
                Map<String, String> data = new HashMap<>();
                data.put("tab_type", contentChooseTabValue);
                data.put("tapic_id", String.valueOf(topicId));
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_4, PageEnum.COMMUNITY_TOPIC, data);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pull-to-refresh callback from SmartRefreshLayout; the animation stops in finishRefresh or
     * setTopicsTogetherResult.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    /**
     * Reloads the header as request type 1 and refreshes both lists, not just the visible one, so
     * counts and both tabs stay consistent.
     */
    private void refreshData() {
        getTopicsTogetherData(1);
        if (newestTopicCardListFragment != null) {
            newestTopicCardListFragment.onRefresh();
        }
        if (hottestTopicCardListFragment != null) {
            hottestTopicCardListFragment.onRefresh();
        }
    }

    /**
     * Lets the presenter stop the refresh animation itself, for example when it has no result to
     * pass on.
     */
    @Override
    public void finishRefresh() {
        smartRefresh.finishRefresh();
    }

    @Override
    public void setTopicsTogetherResult(TopicsTogetherModule info) {
        // Type 1 is a pull-to-refresh and only ends the refresh animation once the header has been
        // filled; until then the response fills the header. A later refresh therefore never
        // updates the counts, title or images.
        if (mRequestType == 1 && mHeaderLoaded) {
            smartRefresh.finishRefresh();
        } else {
            if (mRequestType == 1) {
                smartRefresh.finishRefresh();
            }
            if (info != null) {
                TopicsTogetherModule.DataDTO data = info.getData();
                if (data != null) {
                    // Set as soon as data exists, even if the topic title below turns out to be
                    // missing.
                    mHeaderLoaded = true;
                    TopicsTogetherModule.DataDTO.TopicTitleDTO topicTitle = data.getTopicTitle();
                    if (topicTitle != null) {
                        String browseNumber = topicTitle.getBrowseNumber();
                        // Counts arrive as strings. A numeric value is formatted by
                        // StringUtils.countFormat, and an empty or null one shows 0. A value that
                        // fails Integer.parseInt, such as "abc" or "3000000000" (beyond the int
                        // range), throws, and the catch shows the raw text instead.
                        try {
                            if (!TextUtils.isEmpty(browseNumber)) {
                                tvBrowseNumber.setText(StringUtils.countFormat(Integer.parseInt(browseNumber)));
                            } else {
                                tvBrowseNumber.setText("" + 0);
                            }
                        } catch (Exception e) {
                            if (!TextUtils.isEmpty(browseNumber)) {
                                tvBrowseNumber.setText(browseNumber);
                            } else {
                                tvBrowseNumber.setText("" + 0);
                            }
                        }

                        String partakeNumber = topicTitle.getPartakeNumber();
                        try {
                            if (!TextUtils.isEmpty(partakeNumber)) {
                                tvPartakeNumber.setText(StringUtils.countFormat(Integer.parseInt(partakeNumber)));
                            } else {
                                tvPartakeNumber.setText("" + 0);
                            }
                        } catch (Exception e) {
                            if (!TextUtils.isEmpty(partakeNumber)) {
                                tvPartakeNumber.setText(partakeNumber);
                            } else {
                                tvPartakeNumber.setText("" + 0);
                            }
                        }
                        // The labels next to the counts appear only once real numbers have been
                        // written.
                        tvBrowseNumTag.setVisibility(View.VISIBLE);
                        tvJoinNumTag.setVisibility(View.VISIBLE);
                        // Overwritten even when empty, while the header title keeps its previous
                        // text in that case, so the collapsed toolbar can show a blank name.
                        topicTitleName = topicTitle.getName();
                        if (!TextUtils.isEmpty(topicTitleName))
                            tvTopicTitle.setText(topicTitleName);
                        String desc = topicTitle.getContent();
                        if (!TextUtils.isEmpty(desc)) {
                            tvTopicDesc.setText(desc);
                        }
                        TopicsTogetherModule.DataDTO.TopicTitleDTO.TopicFileDTO topicFile = topicTitle.getTopicFile();
                        if (topicFile != null) {
                            String backdrop = topicFile.getImage();
                            if (!TextUtils.isEmpty(backdrop)) {
                                // The same image URL feeds two views: the backdrop with a blur of
                                // radius 25 at sampling 5 behind the header, and the unblurred
                                // topic image. Each has its own fallback drawable.
                                AccessWebImage.with(this).load(backdrop).placeholder(R.drawable.lib_community_topic_together_default).error(R.drawable.lib_community_topic_together_default).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5))).into(ivBackdrop);
                                AccessWebImage.with(this).load(backdrop).error(R.drawable.lib_community_icon_default_placeholder_goods).into(ivTopicImg);
                            }
                        }
                    } else {
                        // A response with data but no topic title is treated as a removed topic.
                        // It shows a toast, tells list screens to refresh with the error action,
                        // and closes this screen.
                        showToast("糟糕，话题不见了，请刷新重试！");
                        CommunityCommEvent event = new CommunityCommEvent(CommunityCommEvent.EVENT_REFRESH_HOME_LIST);
                        event.setAction(CommunityConstants.Action.ERROR_TOPICS_TOGETHER);
                        EventBus.getDefault().post(event);
                        finish();
                    }
                    // finish() does not end this method, so the avatar is still loaded even when
                    // the topic title was missing.
                    TopicsTogetherModule.DataDTO.TopicUserDTO topicUser = data.getTopicUser();
                    if (topicUser != null) {
                        String userImage = topicUser.getHeadImage();
                        if (!TextUtils.isEmpty(userImage)) {
                            // Requests the avatar at 20 dp wide, cropped to a circle, with a
                            // default head image on error.
                            AccessWebImage.with(this).load(userImage).expectWidth(DeviceUtil.dp2px(this, 20)).transformation(new CircleCrop()).error(R.drawable.lib_community_icon_default_placeholder_header).into(ivUserImage);
                        }
                    }

                }
            }

        }

    }

    /**
     * On a failed load, posts the same refresh broadcast as a removed topic, without a toast, and
     * closes the screen.
     */
    @Override
    public void setTopicsTogetherResultError() {
        CommunityCommEvent event = new CommunityCommEvent(CommunityCommEvent.EVENT_REFRESH_HOME_LIST);
        event.setAction(CommunityConstants.Action.ERROR_TOPICS_TOGETHER);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Attaches the topic id to this page's page-view analytics record.
     */
    @Override
    protected void extendBuilder() {
        Map<String, String> extendsBuilder = new HashMap<>(1);
        extendsBuilder.put("topic_id", topicId);
        mPvAttributeBean.setBusiness(extendsBuilder);
    }

    /**
     * Routes clicks by view id. Join and share also send an analytics event with the topic id
     * before acting.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_joinTopic) {
            // Fast repeated taps on join are ignored.
            if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                // Logged-out users go to the login route instead of the publish screen.
                if (!SPFactory.createUserSP().isLogin()) {
                    //没有登录,就直接跳转到登陆页面
                    CRouterHelper.getInstance().build("/login/login").navigation();
                    return;
                }
                // A process-wide flag shared with the publish flow; while a post is still
                // uploading, a second publish is refused with a toast.
                boolean publishState = CommunityPublishStateViewUtil.isTieZiPublishing;
                if (publishState) {
                    showToast("正在发布中，请稍候");
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("topic_id", String.valueOf(topicId));
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_7, PageEnum.COMMUNITY_TOPIC, data);
                // Passes the title as shown in the header, which may be the layout's default text
                // if the response had no name.
                PublishPopActivity.startActivity(this, CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER, brandId, topicId, tvTopicTitle.getText() == null ? "" : tvTopicTitle.getText().toString());
            }
        } else if (v.getId() == R.id.tv_gambit_activity_strategy) {
            Map<String, String> data = new HashMap<>();
            data.put("topic_id", String.valueOf(topicId));
            BuriedPointAgent.onEvent(EventEnum.DC_9, PageEnum.COMMUNITY_TOPIC, data);
            // Opens the share dialog for this topic; the numeric and boolean arguments are passed
            // unchanged.
            ShareUtils.showShareDialog(this, 2, topicId, false);
        } else if (v.getId() == R.id.iv_gambit_back) {
            finish();
        } else if (v.getId() == R.id.iv_to_top) {
            Map<String, String> data = new HashMap<>();
            data.put("topic_id", String.valueOf(topicId));
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_16, PageEnum.COMMUNITY_TOPIC, data);
            backToTop();
        }
    }

    /**
     * Builds the page descriptor lazily on first use and returns the same instance afterwards.
     */
    @Override
    protected PageBean getPageBean() {
        if (null == mPage) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.COMMUNITY_TOPIC.getPageId());
            mPage.setPage_name(PageEnum.COMMUNITY_TOPIC.getPageName());
        }
        return mPage;
    }

    /**
     * Styles the tab labels: the selected tab gets bold black text and the others regular text in
     * the grey 555555 colour. A tab without a custom view gets one inflated from the tab layout on
     * first select or unselect, which is reused later. Reselecting a tab does nothing.
     */
    private void initTabListener() {
        tl_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView selectText = (TextView) tab.getCustomView();
                if (selectText == null) {
                    LogUtils.d("initTabListener", "selectText == null");
                    View view = LayoutInflater.from(TopicsTogetherActivity.this).inflate(R.layout.lib_community_tab_text, null);
                    selectText = view.findViewById(R.id.tv_tb);
                    selectText.setTextColor(TopicsTogetherActivity.this.getResources().getColor(R.color.black));
                    selectText.setText(tab.getText());
                    selectText.setTypeface(Typeface.DEFAULT_BOLD);
                    tab.setCustomView(selectText);
                } else {
                    selectText.setTextColor(TopicsTogetherActivity.this.getResources().getColor(R.color.black));
                    selectText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView unSelectText = (TextView) tab.getCustomView();
                if (unSelectText == null) {
                    LogUtils.d("initTabListener", "unSelectText == null");
                    View view = LayoutInflater.from(TopicsTogetherActivity.this).inflate(R.layout.lib_community_tab_text, null);
                    unSelectText = view.findViewById(R.id.tv_tb);
                    unSelectText.setTextColor(TopicsTogetherActivity.this.getResources().getColor(R.color.lib_community_color_555555));
                    unSelectText.setTypeface(Typeface.DEFAULT);
                    tab.setCustomView(unSelectText);
                } else {
                    unSelectText.setTextColor(TopicsTogetherActivity.this.getResources().getColor(R.color.lib_community_color_555555));
                    unSelectText.setTypeface(Typeface.DEFAULT);
                }


            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Expands the app bar at once by setting its behavior offset to 0, with no animation, then
     * scrolls both lists to their first item. The offset is reset only when the app bar uses
     * AppBarLayout.Behavior.
     */
    private void backToTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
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
     * Returns false because initView sizes the toolbar, title overlay and header padding around
     * the status bar itself.
     */
    @Override
    public boolean isNeedHandleStatusBar() {
        return false;
    }

    /**
     * Each call queues its own refreshData 2000 ms later, so several events in a row lead to
     * several refreshes.
     */
    private void delayRefresh() {
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 2000);
    }

    /**
     * Subscribes only while started; refresh and publish events posted while the activity is
     * stopped are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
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
        // Removes every pending delayed refresh before the views are torn down.
        mDelayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reacts only to home-list refresh events coming from this screen's two tab fragments whose
     * action is a post deletion; those schedule a delayed full refresh. Every other event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(CommunityCommEvent event) {
        if (event.getState() != CommunityCommEvent.EVENT_REFRESH_HOME_LIST) {
            return;
        }
        int fromInsert = event.getFromInsert();
        if (fromInsert == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST || fromInsert == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST) {
            if (event.getAction() == CommunityConstants.Action.DELETE_COMMUNITY_DETAIL) {
                delayRefresh();
            }
        }
    }

    /**
     * Handles publish progress for order and note posts. When the shared isToastPublishResult flag
     * is set, this screen stays silent. While publishing, it shows the in-progress toast once, and
     * only for publishes started from this topic screen. Success and failure each show a toast and
     * clear both flags; only success schedules a delayed refresh, so the new post appears in the
     * lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent event) {
        if (CommunityPublishStateViewUtil.isToastPublishResult) {
            return;
        }
        int from = event.getFrom();
        int code = event.getCode();
        if (event.getAction() == CommunityConstants.Action.PUBLISH_ORDER || event.getAction() == CommunityConstants.Action.PUBLISH_NOTES) {
            if (code == CommunityPublishEvent.CODE_START || code == CommunityPublishEvent.CODE_PUBLISHING) {
                //发布中
                if (event.getFrom() == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER || event.getFrom() == CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER) {
                    if (isAllowToast) {
                        VTNToast.showToast("正在发布中，请稍候", 1, false);
                        isAllowToast = false;
                    }
                }
            } else if (event.getCode() == CommunityPublishEvent.CODE_SUCCESS) {
                //发布成功
                if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                    // A result from the web order flow gets its own success wording; every other
                    // source gets the generic message.
                    VTNToast.showSuccessToast("晒单发布成功", 1, false);
                } else {
                    VTNToast.showSuccessToast("发布成功", 1, false);
                }
                isAllowToast = true;
                // Clearing the shared flag lets the join button start a new publish.
                CommunityPublishStateViewUtil.isTieZiPublishing = false;
                delayRefresh();
            } else if (event.getCode() == CommunityPublishEvent.CODE_FAIL) {
                //发布失败
                if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                    // Failure toasts follow the same source split as success, but nothing is
                    // refreshed.
                    VTNToast.showWarnToast("晒单发布失败", 1, false);
                } else {
                    VTNToast.showWarnToast("发布失败", 1, false);

                }
                isAllowToast = true;
                CommunityPublishStateViewUtil.isTieZiPublishing = false;

            }

        }
    }
}

/*
 * Shows a community user's profile page: a collapsing header with avatar, name, label icon, IP
 * region, follow and fan counts and a follow button, above a ViewPager of post lists. initView
 * uses the login state to decide whether the page is the viewer's own (publish and like tabs, no
 * follow buttons) or another user's (one list, no tab bar). The presenter answers getPersonalInfo
 * through setCommunityPersonalInfo, which fills the header. A successful follow asks for a
 * horizontal strip of recommended users, whose follow buttons go back through the presenter.
 * Pull-to-refresh, delayed refreshes from EventBus events and the child lists' finish-refresh
 * callback drive reloading.
 */
package com.dalverix.community.ui.fragment;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.natives.BaseBigDataNativeFragment;
import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.community.R;
import com.dalverix.community.adapter.FeedRecommendAdapter;
import com.dalverix.community.adapter.PersonalPagerAdapter;
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.listerer.OnFeedActionListener;
import com.dalverix.community.listerer.OnFinishRefreshListener;
import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.mvp.p.CommunityPersonalPresenter;
import com.dalverix.community.mvp.v.CommunityPersonalView;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.ui.activity.AttentionListActivity;
import com.dalverix.community.ui.activity.FansListActivity;
import com.dalverix.community.ui.activity.RecommendListActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.util.DoubleClickCheckUtils;
import com.dalverix.community.util.StringUtils;
import com.dalverix.community.util.ViewUtil;
import com.dalverix.community.widget.pop.AttentionCancelCustomPopup;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.webimage.AccessWebImage;
import com.dalverix.library.webimage.transformation.RingTransformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dc.cache.SPFactory;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.elbevik.widget.dialog.VTNDialog;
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
 * 个人主页页面
 *
 */
public class MineHomeFragment extends BaseBigDataNativeFragment<CommunityPersonalPresenter> implements View.OnClickListener, CommunityPersonalView, OnRefreshListener {

    private CollapsingToolbarLayout mToolbarLayout;
    private RecyclerView recommendRecycler;
    private LinearLayoutManager recommendLayoutManager;
    /**
     * Titles handed to PersonalPagerAdapter; on the own page they start with a count of 0, and
     * setTabLayoutData later overwrites the tab text with real counts.
     */
    private String[] mTabTitles;
    private AppBarLayout appBarLayout;//外层布局
    private ViewPager mViewPager;
    private ImageView backIv;
    private RelativeLayout mToolBar;
    private ImageView mPersonalHeadImg;
    private TextView mTitleName;
    private View mTitleView;
    private ArrayList<Fragment> mTabFragments;
    private TabLayout mTabLayout;
    private View mTabLine;
    /**
     * Id of the profiled user, read from the arguments; initView clears it to "" on the own page,
     * so presenter requests and analytics maps then carry an empty id.
     */
    private String mIdCode;
    /**
     * Created only on the own page; the null checks elsewhere cover other users' pages, where it
     * stays null.
     */
    private CommunityPersonalFragment mPublishFragment;
    /**
     * Holds the like tab on the own page and the single list on another user's page, so it is the
     * list that exists in both cases.
     */
    private CommunityPersonalFragment mLikeFragment;
    private static final String ID_CODE = "idCode";
    private String mPersonNameText;
    private TextView mTextViewIpRegion;
    private LinearLayout attentionLL, attentionBarLL, recommendLayout;
    private TextView attentionTv, attentionBarTv, attentionNumTv, attentionTipTv, fansNumTv, fansTipTv, recommendMore;
    private TextView nameTv;
    private ImageView labelIv;
    private int attentionNum, fansNum;
    /**
     * Follow status string from the server: "2" shows as followed, "3" as mutual, "1" as a follow
     * button with a plus icon, and any other value, including null, as the reverse-follow text.
     */
    private String attentionStatus;
    /**
     * True only when logged in and either the passed id is empty or it equals the current user's
     * id.
     */
    private boolean isMine;
    /**
     * Set by the app bar listener once the header has scrolled 90% of 180dp; setAttentionStateView
     * reads it so the toolbar follow button shows only while collapsed.
     */
    private boolean isBarCollapsed;
    /**
     * Main-looper handler used only by delayRefresh; onDestroy removes its pending callbacks so no
     * refresh runs after the fragment is destroyed.
     */
    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());
    private static String PUBLISH_TYPE = "publish";
    private static String LIKE_TYPE = "like";
    private static String OTHER_TYPE = "other";
    /**
     * Tab value sent with the tab-switch analytics event; the initial "hot" is replaced on the
     * first page change.
     */
    private String contentChooseTabValue = "hot";
    private static final String FROM_INSET = "mineHome";
    private FeedRecommendAdapter feedRecommendAdapter;
    private AttentionCancelCustomPopup attentionCancelCustomPopup;
    private PageBean mPage;
    private SmartRefreshLayout smartRefresh;
    /**
     * Lets the "publishing" toast show once; onCommunityPublishEvent sets it to false after
     * showing it, and only setAllowShowPublishing turns it back on.
     */
    private Boolean isAllowShowPublishing = true;

    /**
     * Lets the host re-arm the one-time publishing toast, for example before a new publish starts.
     */
    public void setAllowShowPublishing(Boolean allowShowPublishing) {
        isAllowShowPublishing = allowShowPublishing;
    }

    /**
     * 实例化Fragment
     */
    public static MineHomeFragment newInstance(String idCode) {
        // The id travels in the arguments under ID_CODE, where initView reads it; a null or empty
        // id makes a logged-in viewer's own page.
        MineHomeFragment fragment = new MineHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID_CODE, idCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.lib_community_fragment_home_personal;
    }

    @Override
    public void initView() {
        // Arguments are read without a null check, so the fragment is expected to be created
        // through newInstance.
        mIdCode = getArguments().getString(ID_CODE);
        mTabFragments = new ArrayList<>(2);
        mTabTitles = new String[2];
        appBarLayout = findView(R.id.title_appBar);
        mTabLine = findView(R.id.tab_line);
        mToolbarLayout = findView(R.id.coll_tool_bar);
        backIv = findView(R.id.iv_back);
        mPersonalHeadImg = findView(R.id.head_img);
        nameTv = findView(R.id.personal_name_view);
        labelIv = findView(R.id.label_iv);
        mToolBar = findView(R.id.toolbar);
        mTitleView = findView(R.id.title_view);
        mTitleName = findView(R.id.title_name);
        mTabLayout = findView(R.id.personal_tabs);
        mViewPager = findView(R.id.viewpager);
        mTextViewIpRegion = findView(R.id.tv_ip_region);
        mTextViewIpRegion.setOnClickListener(this);
        // The toolbar, the title overlay and the collapsing layout's minimum height all get 44dp
        // plus the status-bar height, and the toolbar is padded by that height so its content sits
        // below the status bar; e.g. 72px status bar at 3x density gives 132 + 72 = 204px.
        int id = ACGSystemBarUtils.getStatusBarHeight();
        mToolbarLayout.setMinimumHeight(DeviceUtil.dp2px(getActivity(), 44) + id);
        ViewGroup.LayoutParams params = mToolBar.getLayoutParams();
        params.height = DeviceUtil.dp2px(getActivity(), 44) + id;
        mToolBar.setLayoutParams(params);
        mToolBar.setPadding(0, id, 0, 0);
        ViewGroup.LayoutParams titleParams = mTitleView.getLayoutParams();
        titleParams.height = id + DeviceUtil.dp2px(getActivity(), 44);
        mTitleView.setLayoutParams(titleParams);
        attentionLL = findView(R.id.ll_attention);
        attentionTv = findView(R.id.tv_attention);
        attentionBarLL = findView(R.id.ll_attention_bar);
        attentionBarTv = findView(R.id.tv_attention_bar);
        attentionNumTv = findView(R.id.tv_attention_num);
        attentionTipTv = findView(R.id.tv_attention_tip);
        fansNumTv = findView(R.id.tv_fans_num);
        fansTipTv = findView(R.id.tv_fans_tip);
        recommendLayout = findView(R.id.recommend_layout);
        recommendMore = findView(R.id.tv_recommend_more);
        recommendRecycler = findView(R.id.recommend_recycler_view);
        // Kept as a field so the scroll listener can read the first and last visible positions.
        recommendLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recommendRecycler.setLayoutManager(recommendLayoutManager);
        setRecommendRvScrollListener();
        initAppBarLayout();
        initTabLayout();
        //是否是自己
        if (SPFactory.createUserSP().isLogin()) {
            // The stored user id is turned into a String before comparing, so a numeric id matches
            // the string argument.
            isMine = String.valueOf(SPFactory.createUserSP().getCurrentUser().getIdCode()).equals(mIdCode) || TextUtils.isEmpty(mIdCode);
        } else {
            isMine = false;
        }
        if (isMine) {
            // Both own-page lists are built with an empty id; the like fragment receives the
            // now-cleared mIdCode.
            mIdCode = "";
            mPublishFragment = CommunityPersonalFragment.newInstance(PUBLISH_TYPE, "", CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_PUBLISH);
            mLikeFragment = CommunityPersonalFragment.newInstance(LIKE_TYPE, mIdCode, CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_LIKE);
            mPublishFragment.setListener(onfinishRefreshListener);
            mLikeFragment.setListener(onfinishRefreshListener);
            mTabFragments.add(mPublishFragment);
            mTabFragments.add(mLikeFragment);
            // Placeholder titles with a count of 0; setTabLayoutData replaces the tab text once
            // the profile data arrives.
            mTabTitles = new String[]{"我的发布·0", "我的点赞·0"};
            attentionLL.setVisibility(View.GONE);
            attentionBarLL.setVisibility(View.GONE);
        } else {
            mLikeFragment = CommunityPersonalFragment.newInstance(OTHER_TYPE, mIdCode, CommunityConstants.Route.ACTIVITY_OTHER_PERSONAL_FRAGMENT);
            mLikeFragment.setListener(onfinishRefreshListener);
            mTabFragments.add(mLikeFragment);
            // Another user's page has one list, so the tab bar and its divider are hidden;
            // setCommunityPersonalInfo checks this visibility before writing tab counts.
            mTabLayout.setVisibility(View.GONE);
            mTabLine.setVisibility(View.GONE);
        }
        // Load-more is off; the refresh header is closed by the child lists through
        // onfinishRefreshListener rather than here.
        smartRefresh = findView(R.id.smartRefresh);
        smartRefresh.setOnRefreshListener(this);
        CommunityRefreshHeader classicsHeader = new CommunityRefreshHeader(getActivity());
        smartRefresh.setRefreshHeader(classicsHeader);
        smartRefresh.setEnableLoadMore(false);
        // The adapter uses the activity's fragment manager with the list built above;
        // setupWithViewPager then creates the tabs from the adapter's titles.
        PersonalPagerAdapter fragmentAdapter = new PersonalPagerAdapter(getActivity().getSupportFragmentManager(), mTabFragments, mTabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        initListener();
    }

    /**
     * Sends one exposure event per recommended user visible when the horizontal strip stops
     * scrolling.
     */
    private void setRecommendRvScrollListener() {
        recommendRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Positions are read on every state change but used only when the strip becomes
                // idle.
                int firstVisibleItem = recommendLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = recommendLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //曝光数据
                    if (feedRecommendAdapter.getData() != null && feedRecommendAdapter.getData().size() > 0
                            && feedRecommendAdapter.getData().size() - 1 >= lastVisibleItem && firstVisibleItem >= 0) {
                        // The guard above keeps the range inside the data: a first position of -1
                        // (nothing laid out) or a last position past the end skips reporting. E.g.
                        // five users with positions 1 to 3 visible gives three events with sort 1,
                        // 2 and 3.
                        List<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> exposureDataList = new ArrayList<>();
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            exposureDataList.add(feedRecommendAdapter.getData().get(i));
                        }
                        if (EmptyUtil.isNotEmpty(exposureDataList)) {
                            // Each event carries only the position; the collected items themselves
                            // are not put into the map.
                            for (int i = 0; i < exposureDataList.size(); i++) {
                                Map<String, String> exposureMap = new HashMap<>();
                                exposureMap.put("sort", String.valueOf(firstVisibleItem + i)); // "坑位次序"，列表中的序号
                                BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_2_5, PageEnum.V_COMMUNITY_PERSONAL, exposureMap);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initListener() {
        backIv.setOnClickListener(MineHomeFragment.this);
        mPersonalHeadImg.setOnClickListener(MineHomeFragment.this);
        attentionLL.setOnClickListener(MineHomeFragment.this);
        attentionBarLL.setOnClickListener(MineHomeFragment.this);
        attentionNumTv.setOnClickListener(MineHomeFragment.this);
        attentionTipTv.setOnClickListener(MineHomeFragment.this);
        fansTipTv.setOnClickListener(MineHomeFragment.this);
        fansNumTv.setOnClickListener(MineHomeFragment.this);
        recommendMore.setOnClickListener(MineHomeFragment.this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page 0 reports "my_publish" and any other page "my_like" as the tab_type of the
            // analytics event.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    contentChooseTabValue = "my_publish";
                } else {
                    contentChooseTabValue = "my_like";
                }
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("tab_type", contentChooseTabValue);
                BuriedPointAgent.onEvent(EventEnum.DC_content_1_36, PageEnum.V_COMMUNITY_PERSONAL, dataMap);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests the header data; the result returns through setCommunityPersonalInfo.
     */
    @Override
    public void initData() {
        if (getPresenter() != null) {
            getPresenter().getPersonalInfo(mIdCode);
        }
    }

    /**
     * Reloads the header and every list that exists; called by pull-to-refresh and, after two
     * seconds, by delayRefresh.
     */
    public void refreshData() {
        if (getPresenter() != null) {
            getPresenter().getPersonalInfo(mIdCode);
        }
        if (mLikeFragment != null) {
            mLikeFragment.refreshData();
        }
        if (mPublishFragment != null) {
            mPublishFragment.refreshData();
        }
    }

    /**
     * Only another user's page refetches on each resume, so follow state and counts changed on
     * other screens show up; the own page relies on refreshes and events.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isMine && getPresenter() != null) {
            getPresenter().getPersonalInfo(mIdCode);
        }
    }

    /**
     * The recommendation strip is reloaded only while visible, and refreshRecommendList further
     * requires the adapter to hold items.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
        if (recommendLayout.getVisibility() == View.VISIBLE) {
            refreshRecommendList();
        }
    }

    private void initAppBarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Progress is the scrolled distance over a fixed 180dp, not the app bar's real
                // scroll range; e.g. at 3x density an offset of -324px gives 324/540 = 0.6
                // (expanded), and -486px gives 0.9 (collapsed).
                int totalScroll = Math.abs(verticalOffset);
                int scrollRange = DeviceUtil.dp2px(getActivity(), 180);
                float mAlpha = totalScroll / (float) scrollRange;
                isBarCollapsed = mAlpha >= 0.9f;
                if (mAlpha >= 0.9f) {
                    mTitleName.setText(mPersonNameText);
                    // The toolbar follow button appears on collapse only on other users' pages;
                    // the expanded state hides it on every page.
                    if (!isMine) {
                        attentionBarLL.setVisibility(View.VISIBLE);
                    }
                    backIv.setImageResource(R.drawable.lib_community_back_black);
                } else {
                    mTitleName.setText("");
                    attentionBarLL.setVisibility(View.GONE);
                    backIv.setImageResource(R.drawable.lib_community_white_back_icon);
                }
                // The title overlay fades in with the same ratio that picks collapsed or expanded.
                mTitleView.setAlpha(mAlpha);
            }
        });
    }

    private void initTabLayout() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selected tabs get black bold text, unselected ones grey normal text; a custom
            // TextView is inflated when the tab has none yet, since setTabLayoutData may not have
            // installed one.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                if (customView == null) {
                    // Inflated with no parent; only the inner TextView is kept and becomes the
                    // tab's custom view.
                    View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_community_tab_text, null);
                    customView = tabItemView.findViewById(R.id.tv_tb);
                    customView.setTextColor(getResources().getColor(R.color.black));
                    customView.setText(tab.getText());
                    customView.setTypeface(Typeface.DEFAULT_BOLD);
                    tab.setCustomView(customView);
                } else {
                    customView.setTextColor(getResources().getColor(R.color.black));
                    customView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                if (customView == null) {
                    View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_community_tab_text, null);
                    customView = tabItemView.findViewById(R.id.tv_tb);
                    customView.setTextColor(getResources().getColor(R.color.lib_community_color_555555));
                    customView.setTypeface(Typeface.DEFAULT);
                    tab.setCustomView(customView);
                } else {
                    customView.setTextColor(getResources().getColor(R.color.lib_community_color_555555));
                    customView.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public CommunityPersonalPresenter initPresenter() {
        return new CommunityPersonalPresenter(this);
    }

    /**
     * Routes clicks from the views registered in initListener and from the IP region text by view
     * id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back closes the whole host activity, not just this fragment.
            getActivity().finish();
        } else if (id == R.id.head_img) {
            // Tapping the avatar only records an analytics event.
            BuriedPointAgent.onEvent(EventEnum.DC_content_1_24, PageEnum.V_COMMUNITY_PERSONAL);
        } else if (id == R.id.ll_attention || id == R.id.ll_attention_bar) {
            // Follow buttons in the header and toolbar share this branch: it needs a live
            // activity, ignores fast repeat taps and sends logged-out users to the login route.
            if (getActivity() == null || getActivity().isFinishing()) return;
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            // Maps the current status to the analytics label: "2" followed, "3" mutual_followed,
            // anything else follow.
            String status;
            if (TextUtils.equals(attentionStatus, "2")) {
                status = "followed";
            } else if (TextUtils.equals(attentionStatus, "3")) {
                status = "mutual_followed";
            } else {
                status = "follow";
            }
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("id", mIdCode);
            dataMap.put("status", status);
            BuriedPointAgent.onEvent(EventEnum.DC_content_2_13, PageEnum.V_COMMUNITY_PERSONAL, dataMap);
            // Unfollowing goes through a confirm popup; any popup still showing is dismissed first
            // so only one is open.
            if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
                if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                    attentionCancelCustomPopup.dismiss();
                }
                attentionCancelCustomPopup = new AttentionCancelCustomPopup(getActivity(), new AttentionCancelCustomPopup.ICallBack() {
                    @Override
                    public void confirm() {
                        try {
                            // A non-numeric or empty id makes parseLong throw; the exception is
                            // caught and no request is sent.
                            getPresenter().cancelAttention(Long.parseLong(mIdCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                new XPopup.Builder(getActivity()).asCustom(attentionCancelCustomPopup).show();
            } else {
                try {
                    // From the toolbar button the header and lists are reset to the top before the
                    // follow request is sent.
                    if (id == R.id.ll_attention_bar) {
                        backToTop();
                    }
                    // The result comes back through attention, which updates the buttons and may
                    // open the recommendation strip.
                    getPresenter().attention(Long.parseLong(mIdCode));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.tv_attention_num || id == R.id.tv_attention_tip) {
            // Follow and fan counts have the fast-tap and login checks but not the activity check
            // of the follow branch.
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("id", mIdCode);
            BuriedPointAgent.onEvent(EventEnum.DC_content_2_14, PageEnum.V_COMMUNITY_PERSONAL, dataMap);
            AttentionListActivity.startActivity(getActivity(), mIdCode);
        } else if (id == R.id.tv_fans_num || id == R.id.tv_fans_tip) {
            if (DoubleClickCheckUtils.isFastDoubleClick()) {
                return;
            }
            if (!SPFactory.createUserSP().isLogin()) {
                CRouterHelper.getInstance().build("/login/login").navigation();
                return;
            }
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("id", mIdCode);
            BuriedPointAgent.onEvent(EventEnum.DC_content_2_15, PageEnum.V_COMMUNITY_PERSONAL, dataMap);
            FansListActivity.startActivity(getActivity(), mIdCode);
        } else if (id == R.id.tv_recommend_more) {
            // Opening the full recommendation list has no login check.
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("id", mIdCode);
            BuriedPointAgent.onEvent(EventEnum.DC_content_2_8, PageEnum.V_COMMUNITY_PERSONAL, dataMap);
            RecommendListActivity.startActivity(getActivity());
        } else if (id == R.id.tv_ip_region) {
            // The positive button has no listener, so it only closes the dialog explaining the IP
            // region.
            new VTNDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setCancelable(true)
                    .setContent("为了维护网络安全、保障良好社区生态，根据网络运营商数据，展示用户最近一次发布内容时的IP属地信息")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed refresh and closes an open unfollow popup so neither outlives the
        // fragment.
        mDelayHandler.removeCallbacksAndMessages(null);
        if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
            attentionCancelCustomPopup.dismiss();
        }
    }

    /**
     * Fills the header from the presenter's profile response; a missing data or user object
     * returns early and leaves the header as it was.
     */
    @Override
    public void setCommunityPersonalInfo(CommunityPersonalModule communityPersonalModule) {
        CommunityPersonalModule.DataBean data = communityPersonalModule.getData();
        if (data == null || data.getTopicUser() == null) return;
        if (!TextUtils.isEmpty(data.getTopicUser().getHeadImage())) {
            // Avatars with a URL are loaded with a white 1dp ring, sized for 88dp and with a
            // fallback drawable; without a URL a fixed default header drawable is shown.
            int border = getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_1);

            AccessWebImage.with(this).asDrawable()
                    .load(data.getTopicUser().getHeadImage())
                    .transformation(new RingTransformation(border,null, Color.WHITE))
                    .expectWidth(DeviceUtil.dp2px(getActivity(), 88))
                    .placeholder(R.drawable.lib_community_vtn_big_head)
                    .error(R.drawable.lib_community_vtn_big_head)
                    .into(mPersonalHeadImg);
        } else {
            mPersonalHeadImg.setImageResource(R.drawable.lib_community_white_header);
        }
        mPersonNameText = data.getTopicUser().getName();
        // Tab counts are written only when the tab bar is visible, that is on the own page.
        if (mTabLayout.getVisibility() == View.VISIBLE) {
            setTabLayoutData(data.getPersonalReleaseTotal(), data.getPersonalUpvoteTotal());
        }
        // TextUtils.isEmpty already covers null, so an absent or empty region hides the text.
        if (data.ipRegion == null || TextUtils.isEmpty(data.ipRegion)) {
            mTextViewIpRegion.setVisibility(View.GONE);
        } else {
            mTextViewIpRegion.setText("IP属地：" + data.ipRegion);
            mTextViewIpRegion.setVisibility(View.VISIBLE);
        }
        attentionNum = data.getFollowCount();
        attentionNumTv.setText(StringUtils.countFormat(attentionNum));
        fansNum = data.getFansCount();
        fansNumTv.setText(StringUtils.countFormat(fansNum));
        attentionStatus = data.getAttentionStatus();
        // Follow buttons are styled only on other users' pages; on the own page initView left them
        // hidden.
        if (!isMine) {
            //非我主页 关注态
            setAttentionStateView();
        }
        // An empty name leaves the previous name text in place.
        if (!TextUtils.isEmpty(mPersonNameText)) {
            nameTv.setText(mPersonNameText);
        }
        if (data.getTopicUser().getUserLabelsList() == null || data.getTopicUser().getUserLabelsList().isEmpty()) {
            labelIv.setVisibility(View.GONE);
        } else {
            // Only the first label's icon is shown; it loads into a SimpleTarget so resetNameWidth
            // can size the view from the image before displaying it.
            String tag_icon = data.getTopicUser().getUserLabelsList().get(0).getTagIcon();
            if (!TextUtils.isEmpty(tag_icon)) {
                labelIv.setVisibility(View.VISIBLE);
                AccessWebImage.with(getActivity())
                        .load(tag_icon)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                resetNameWidth(labelIv, resource);
                            }
                        });
            } else {
                labelIv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sizes the label icon and, when the name would be too wide, caps the name so the label and
     * follow button still fit in the header row.
     */
    private void resetNameWidth(ImageView view, Drawable drawable) {
        // The image arrives asynchronously, so the activity may already be gone; then nothing is
        // changed.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        try {
            int labelWidth = drawable.getIntrinsicWidth();
            int labelHeight = drawable.getIntrinsicHeight();
            int baseLabelHeight = getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_13);
            int baseMargin = getResources().getDimensionPixelOffset(R.dimen.lib_common_dp_4);//两边间距
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Scales the label to a 13dp height, keeping its aspect ratio: a 60x20 image at 3x
            // density (39px) becomes 60*39/20 = 117px wide. A zero intrinsic height throws, and
            // the catch below leaves the label unset.
            param.width = labelWidth * baseLabelHeight / labelHeight;
            param.rightMargin = baseMargin;
            param.leftMargin = baseMargin;
            param.addRule(RelativeLayout.END_OF, R.id.ll_name);
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            int labelNewWidth = param.width;
            LinearLayout.LayoutParams namesParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Resources resources = getResources();
            int lrPadding = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_24);
            int marginEnd = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_12);
            int attLayWidth = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_75);
            int labelMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_4);
            // The follow area takes no width when the follow button is hidden, as on the own page.
            if (attentionLL.getVisibility() == View.GONE) {
                attLayWidth = 0;
            }
            if (view.getVisibility() == View.GONE) {
                labelNewWidth = 0;
            }
            // Available name width is screen width minus 24dp padding, 12dp margin, the 75dp
            // follow area, the label width and two 4dp margins; e.g. 1080 - 72 - 36 - 225 - 117 -
            // 24 = 606px at 3x density.
            int nameWidth = DeviceUtil.deviceWidth(getActivity()) - lrPadding - marginEnd - attLayWidth - labelNewWidth - labelMargin * 2;
            namesParam.width = nameWidth;
            nameTv.setText(mPersonNameText);
            // Only a name measured wider than the space gets the fixed width, and the label's left
            // margin is cut to 1dp; shorter names keep wrap-content.
            if (ViewUtil.getTvMeasureWidth(nameTv) > 0 && ViewUtil.getTvMeasureWidth(nameTv) > nameWidth) {
                nameTv.setLayoutParams(namesParam);
                param.leftMargin = resources.getDimensionPixelOffset(R.dimen.lib_widget_dp_1);
            }
            view.setLayoutParams(param);
            view.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the publish count into tab 0 and the like count into tab 1 through formatted string
     * resources, reusing a tab's custom view or inflating one.
     */
    public void setTabLayoutData(int publishNumber, int likeNumber) {
        TabLayout.Tab publishTab = mTabLayout.getTabAt(0);
        TabLayout.Tab likeTab = mTabLayout.getTabAt(1);
        if (publishTab != null) {
            TextView customView = (TextView) publishTab.getCustomView();
            if (customView == null) {
                View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_community_tab_text, null);
                customView = tabItemView.findViewById(R.id.tv_tb);
            }
            // Only the text is set here; colour and weight come from the tab-selection listener.
            customView.setText(String.format(getString(R.string.lib_community_my_publish), String.valueOf(publishNumber)));
            publishTab.setCustomView(customView);
        }
        if (likeTab != null) {
            TextView customView = (TextView) likeTab.getCustomView();
            if (customView == null) {
                View tabItemView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_community_tab_text, null);
                customView = tabItemView.findViewById(R.id.tv_tb);
            }
            customView.setText(String.format(getString(R.string.lib_community_my_like), String.valueOf(likeNumber)));
            likeTab.setCustomView(customView);
        }
    }

    /**
     * 结束刷新
     */
    OnFinishRefreshListener onfinishRefreshListener = new OnFinishRefreshListener() {
        @Override
        public void finishRefresh() {
            // Handed to every child list; the null check covers calls made before initView has
            // found the refresh layout.
            if (smartRefresh != null) {
                smartRefresh.finishRefresh();
            }
        }
    };

    private void delayRefresh() {
        // Each call posts its own refreshData two seconds later; several events close together
        // cause several refreshes.
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 2000);
    }

    /**
     * Result of unfollowing the profiled user: a non-empty status is applied to both buttons and
     * the header is refetched to update the counts.
     */
    @Override
    public void cancelAttention(AttentionInfoBean attentionInfoBean) {
        if (attentionInfoBean != null && !TextUtils.isEmpty(attentionInfoBean.getData())) {
            attentionStatus = attentionInfoBean.getData();
            setAttentionStateView();
            if (getPresenter() != null) {
                getPresenter().getPersonalInfo(mIdCode);
            }
        }
    }

    /**
     * Both buttons get the same text and style; the toolbar one is visible only while the header
     * is collapsed.
     */
    private void setAttentionStateView() {
        // Followed and mutual states use grey #999999 text on a white outlined background with no
        // icon.
        if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
            attentionBarLL.setVisibility(isBarCollapsed ? View.VISIBLE : View.GONE);
            attentionLL.setVisibility(View.VISIBLE);
            if ("2".equals(attentionStatus)) {
                attentionTv.setText(getResources().getString(R.string.lib_community_attentioned));
                attentionBarTv.setText(getResources().getString(R.string.lib_community_attentioned));
            } else {
                attentionTv.setText(getResources().getString(R.string.lib_community_both_attention));
                attentionBarTv.setText(getResources().getString(R.string.lib_community_both_attention));
            }
            attentionTv.setCompoundDrawables(null, null, null, null);
            attentionTv.setTextColor(Color.parseColor("#999999"));
            attentionLL.setBackgroundResource(R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
            attentionBarTv.setCompoundDrawables(null, null, null, null);
            attentionBarTv.setTextColor(Color.parseColor("#999999"));
            attentionBarLL.setBackgroundResource(R.drawable.lib_community_bg_solid_ffffff_stroke_half_999999_r1);
        } else {
            attentionBarLL.setVisibility(isBarCollapsed ? View.VISIBLE : View.GONE);
            attentionLL.setVisibility(View.VISIBLE);
            if ("1".equals(attentionStatus)) {
                // One plus drawable, bounded to 10dp, is shared by both buttons; its bounds must
                // be set because setCompoundDrawables uses the drawable's own bounds.
                Drawable addIcon = getResources().getDrawable(R.drawable.lib_community_white_plus);
                int drawableSize = getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                addIcon.setBounds(0, 0, drawableSize, drawableSize);
                attentionTv.setCompoundDrawables(addIcon, null, null, null);
                attentionTv.setText(getResources().getString(R.string.lib_community_attention));

                addIcon.setBounds(0, 0, drawableSize, drawableSize);
                attentionBarTv.setCompoundDrawables(addIcon, null, null, null);
                attentionBarTv.setText(getResources().getString(R.string.lib_community_attention));
            } else {
                attentionTv.setCompoundDrawables(null, null, null, null);
                attentionTv.setText(getResources().getString(R.string.lib_community_reverse_attention));
                attentionBarTv.setCompoundDrawables(null, null, null, null);
                attentionBarTv.setText(getResources().getString(R.string.lib_community_reverse_attention));
            }
            // Every not-yet-followed state uses white text on a black background.
            attentionTv.setTextColor(Color.parseColor("#ffffff"));
            attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
            attentionBarTv.setTextColor(Color.parseColor("#ffffff"));
            attentionBarLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        }
    }

    /**
     * Accepts the follow result only when its code is 0, unlike cancelAttention, which checks for
     * non-empty data; then refetches the header and asks for recommendations.
     */
    @Override
    public void attention(AttentionInfoBean attentionInfoBean) {
        if (attentionInfoBean != null && attentionInfoBean.getCode() == 0) {
            attentionStatus = attentionInfoBean.getData();
            setAttentionStateView();
            if (getPresenter() != null) {
                getPresenter().getPersonalInfo(mIdCode);
            }
            requestRecommendList();
        }
    }

    /**
     * Shows the recommendation strip when it is hidden or this is a refresh and the response has
     * records; any other response hides it, including a refresh that returns no records.
     */
    @Override
    public void recommendListArrived(RecommendListModule recommendListModule, boolean isRefresh) {
        if ((recommendLayout.getVisibility() == View.GONE || isRefresh) && recommendListModule.getData() != null && recommendListModule.getData().getRecords() != null &&
                recommendListModule.getData().getRecords().size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            // A new adapter is built for every accepted response, so list state from earlier
            // responses is dropped.
            feedRecommendAdapter = new FeedRecommendAdapter(getActivity(), CommunityConstants.Route.FRAGMENT_MINE_PERSONAL);
            feedRecommendAdapter.setData(recommendListModule.getData().getRecords());
            // The "more" link appears only when the server reports more than 10 users in total.
            if (recommendListModule.getData().getTotal() > 10) {
                recommendMore.setVisibility(View.VISIBLE);
            } else {
                recommendMore.setVisibility(View.GONE);
            }
            feedRecommendAdapter.setOnFeedActionListener(new OnFeedActionListener() {
                @Override
                public void onAttention(int position, LinearLayout attentionLL, TextView attentionTv) {

                }

                // Toggles follow on a recommended user: followed ("2" or "3") asks for
                // confirmation before unfollowing, any other status follows at once.
                @Override
                public void onRecommendAttention(int position, LinearLayout attentionLL, TextView attentionTv) {
                    long finalIdCode;
                    TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recordsDTO = feedRecommendAdapter.getData().get(position);
                    try {
                        finalIdCode = Long.parseLong(recordsDTO.getUserInfoDTO().getIdCode());
                        // A null status or id throws here, and the catch drops the tap.
                        if (recordsDTO.getAttentionStatus().equals("2") || recordsDTO.getAttentionStatus().equals("3")) {
                            if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                                attentionCancelCustomPopup.dismiss();
                            }
                            attentionCancelCustomPopup = new AttentionCancelCustomPopup(getActivity(), new AttentionCancelCustomPopup.ICallBack() {
                                @Override
                                public void confirm() {
                                    getPresenter().cancelRecommendAttention(finalIdCode, position);
                                }
                            });
                            new XPopup.Builder(getActivity()).asCustom(attentionCancelCustomPopup).show();
                        } else {
                            getPresenter().recommendAttention(finalIdCode, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLike(int position, String type, boolean isLike) {

                }

                @Override
                public void onComment(int position) {

                }

                @Override
                public void onShare(int position) {

                }

                @Override
                public void onShowLottieAnimation() {

                }
            });
            recommendRecycler.setAdapter(feedRecommendAdapter);
            // Only a first opening animates; refreshes swap the data in place.
            if (!isRefresh) {
                // The strip's height grows from 0 to 223dp over 300ms, written into its layout
                // params on each frame.
                int targetHeight = DeviceUtil.dp2px(getActivity(), 223);//8+12+24+150+10+19
                ValueAnimator animation = ValueAnimator.ofInt(0, targetHeight);
                animation.setDuration(300);
                ViewGroup.LayoutParams params = recommendLayout.getLayoutParams();

                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        params.height = (Integer) animation.getAnimatedValue();
                        recommendLayout.requestLayout();
                        // The adapter is told to redraw once the final height is reached, so rows
                        // are laid out at full size.
                        if (params.height == targetHeight) {
                            feedRecommendAdapter.notifyDataSetChanged();
                        }
                    }
                });
                animation.start();
                // After the strip opens, the list that exists on both pages is scrolled back to
                // its first item.
                if (mLikeFragment != null) {
                    mLikeFragment.scrollInnerRecyclerToPosition(0);
                }
            }
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void recommendAttention(AttentionInfoBean attentionInfoBean, int position) {
        // The index is checked against the current adapter data before the status is written and
        // the row redrawn. An empty status leaves the row unchanged, as in cancelRecommendAttention.
        if (attentionInfoBean != null && !TextUtils.isEmpty(attentionInfoBean.getData())
                && feedRecommendAdapter.getData() != null && feedRecommendAdapter.getData().size() > position) {
            TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recommendUserDTO = feedRecommendAdapter.getData().get(position);
            recommendUserDTO.setAttentionStatus(attentionInfoBean.getData());
            feedRecommendAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void cancelRecommendAttention(AttentionInfoBean attentionInfoBean, int position) {
        if (attentionInfoBean != null && !TextUtils.isEmpty(attentionInfoBean.getData())) {
            // The size check covers a position that no longer exists because a refresh replaced
            // the adapter data between the tap and the response.
            if (feedRecommendAdapter.getData() != null && feedRecommendAdapter.getData().size() > position) {
                TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recommendUserDTO = feedRecommendAdapter.getData().get(position);
                recommendUserDTO.setAttentionStatus(attentionInfoBean.getData());
                feedRecommendAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Built once on first call and reused; page id and name come from the personal-page enum.
     */
    @Override
    protected PageBean getPageBean() {
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.V_COMMUNITY_PERSONAL.getPageId());
            mPage.setPage_name(PageEnum.V_COMMUNITY_PERSONAL.getPageName());
        }
        return mPage;
    }

    private void requestRecommendList() {
        // Asks only while the strip is hidden; false marks a first load, which animates the strip
        // open.
        if (recommendLayout.getVisibility() == View.GONE) {
            getPresenter().requestRecommendList(mIdCode, false);
        }
    }

    private void refreshRecommendList() {
        // Reloads only when a strip with items exists; true marks a refresh, which replaces the
        // data without animating.
        if (feedRecommendAdapter != null && feedRecommendAdapter.getItemCount() > 0) {
            getPresenter().requestRecommendList(mIdCode, true);
        }
    }


    /**
     * 恢复原样
     */
    public void backToTop() {
        // Expands the header, then scrolls every existing list to its top.
        clBackToTop();
        rvBackToTop();
    }

    /**
     * Sets the AppBarLayout behavior's offset straight to 0, expanding the header fully without
     * animation; other behavior types are left alone.
     */
    public void clBackToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * Each list exists only in some page modes, hence the separate null checks.
     */
    public void rvBackToTop() {
        if (mPublishFragment != null) {
            mPublishFragment.scrollToTop();
        }
        if (mLikeFragment != null) {
            mLikeFragment.scrollToTop();
        }
    }

    /**
     * Registering only when not yet registered avoids EventBus's error on a second register;
     * events are received only between onStart and onStop.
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

    /**
     * Handles publish progress only on the own page and only when the shared isToastPublishResult
     * flag is off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent publishEvent) {
        if (!isMine){
            return;
        }
        if(CommunityPublishStateViewUtil.isToastPublishResult){
            return;
        }
        int from = publishEvent.getFrom();
        int code = publishEvent.getCode();
        if (isMine
                && (publishEvent.getAction() == CommunityConstants.Action.PUBLISH_ORDER
                || publishEvent.getAction() == CommunityConstants.Action.PUBLISH_NOTES)) {
            // Start and in-progress codes show the publishing toast at most once until
            // setAllowShowPublishing re-arms it.
            if (code == CommunityPublishEvent.CODE_START || code == CommunityPublishEvent.CODE_PUBLISHING) {
                if (isAllowShowPublishing) {
                    VTNToast.showToast("正在发布中，请稍候", 1, false);
                    isAllowShowPublishing = false;
                }
            } else if (code == CommunityPublishEvent.CODE_SUCCESS) {
                // The success message depends on whether the publish came from the order flow.
                if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                    VTNToast.showSuccessToast("晒单发布成功", 1, false);
                } else {
                    VTNToast.showSuccessToast("发布成功", 1, false);
                }
                // Success and failure both clear the shared publishing flag, but only success
                // schedules a refresh.
                CommunityPublishStateViewUtil.isTieZiPublishing = false;
                delayRefresh();
            } else if (publishEvent.getCode() == CommunityPublishEvent.CODE_FAIL) {
                if (from == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER) {
                    VTNToast.showWarnToast("晒单发布失败", 1, false);

                } else {
                    VTNToast.showWarnToast("发布失败", 1, false);
                }
                CommunityPublishStateViewUtil.isTieZiPublishing = false;

            }
        }

    }

    /**
     * Refreshes the page two seconds after a community detail is deleted; other states and actions
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(CommunityCommEvent commEvent) {
        if (commEvent.getState() == CommunityCommEvent.EVENT_REFRESH_HOME_LIST) {
            if (commEvent.getAction() == CommunityConstants.Action.DELETE_COMMUNITY_DETAIL) {
                delayRefresh();
            }
        }
    }

}

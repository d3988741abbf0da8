/*
 * Hosts the community home screen. It shows a banner, a hot-topic row and a category row above a
 * ViewPager holding three feeds: attention, hottest and newest. initView builds the views and
 * child fragments, and initData asks the presenter for the banner and for the topic and category
 * lists. Those results come back through the CommunityView callbacks. A pull-to-refresh, or a
 * second tap on the tab, reloads both requests and the visible feed. Through EventBus it posts
 * guide-location events for the onboarding overlay and shows publish results.
 */
package com.dalverix.community.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalverix.common.event.CommunityPublishEvent;
import com.dalverix.common.widget.view.CommunityPublishStateViewUtil;
import com.dalverix.community.R;
import com.dalverix.community.adapter.CommunityHomeBannerAdapter;
import com.dalverix.community.adapter.CommunityHomeCategoryAdapter;
import com.dalverix.community.adapter.CommunityHomeTopicAdapter;
import com.dalverix.community.adapter.PersonalPagerAdapter;
import com.dalverix.community.event.CommunityGuideEvent;
import com.dalverix.community.event.CommunityGuideScrollEvent;
import com.dalverix.community.listerer.ScrollStateListener;
import com.dalverix.community.module.CommunityHomeBannerModule;
import com.dalverix.community.module.CommunityHomeTopicModule;
import com.dalverix.community.module.CommunityPersonalModule;
import com.dalverix.community.mvp.p.CommunityPresenter;
import com.dalverix.community.mvp.v.CommunityView;
import com.dalverix.community.publish.model.UnreadMsgBean;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider;
import com.elbevik.widget.toast.VTNToast;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 臻社区首页（社区 Tab 0）：顶部 banner、热议话题与品类，下方 关注 / 最热 / 最新 三个信息流
 */
public class CommunityFragment extends BaseFragment<CommunityPresenter> implements CommunityView {
    /**
     * This key and the next one identify the ad slot whose entries fill the banner.
     */
    private static final String AD_CATEGORY_KEY = "vBlog";
    private static final String AD_POSITION_KEY = "vBlogHome";
    /**
     * The order must match the fragments list built in initView, because ViewPager index 0, 1 and
     * 2 are read as attention, hottest and newest by refreshData and backToTop.
     */
    private static final String[] TAB_TITLES = {"关注", "最热", "最新"};

    private SmartRefreshLayout smartRefreshLayout;
    private Banner banner;
    private RecyclerView rvTopic;
    private RecyclerView rvCategory;
    private ViewPager vpContent;
    private CommunityHomeTopicAdapter topicAdapter;
    private CommunityHomeCategoryAdapter categoryAdapter;
    private CommunityAttentionFeedFragment attentionFeedFragment;
    private TopicCardListFragment hottestFragment;
    private TopicCardListFragment newestFragment;
    /**
     * Holds the last non-empty banner response. openBanner indexes into it by the clicked
     * position, so an empty response leaves the old list in place while the banner is hidden.
     */
    private List<CommunityHomeBannerModule.DataDTO> bannerList = new ArrayList<>();
    /**
     * Kept so that a listener set before initView has created the feeds can still be handed to
     * them once they exist.
     */
    private ScrollStateListener scrollStateListener;

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, not only while it is visible, so events
        // can arrive before initView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_fragment_community;
    }

    @Override
    public CommunityPresenter initPresenter() {
        return new CommunityPresenter(this);
    }

    @Override
    public void initView() {
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        // Load-more is turned off because paging belongs to the child feeds. A pull here only
        // reloads the header data and the current feed.
        smartRefreshLayout.setRefreshHeader(new CommunityRefreshHeader(getActivity()));
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshData());

        banner = findView(R.id.banner);
        // Starts with an empty adapter. setCommunityHomeBanner later replaces the data with
        // setDatas.
        banner.setAdapter(new CommunityHomeBannerAdapter(Collections.emptyList(), getActivity()));
        // Only the position is used, and it is looked up in bannerList.
        banner.setOnBannerListener((data, position) -> openBanner(position));

        rvTopic = findView(R.id.rv_topic);
        rvTopic.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        topicAdapter = new CommunityHomeTopicAdapter(getActivity());
        rvTopic.setAdapter(topicAdapter);
        rvCategory = findView(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        categoryAdapter = new CommunityHomeCategoryAdapter(getActivity());
        rvCategory.setAdapter(categoryAdapter);

        attentionFeedFragment = CommunityAttentionFeedFragment.newInstance("attention", CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_ATTENTION, null, null, null);
        hottestFragment = TopicCardListFragment.newInstance("hottest", CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_HOTTEST, null, null, null);
        newestFragment = TopicCardListFragment.newInstance("newest", CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_NEWEST, null, null, null);
        // Covers the case where setScrollStateListener ran before this method: at that time the
        // feed fragments were still null, so the listener was only stored.
        if (scrollStateListener != null) {
            setScrollStateListener(scrollStateListener);
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(attentionFeedFragment);
        fragments.add(hottestFragment);
        fragments.add(newestFragment);
        vpContent = findView(R.id.vp_content);
        // A limit of 3 keeps all three feeds alive, so switching tabs does not recreate them or
        // lose their scroll position.
        vpContent.setOffscreenPageLimit(fragments.size());
        vpContent.setAdapter(new PersonalPagerAdapter(getChildFragmentManager(), fragments, TAB_TITLES));
        // 默认停在“最热”
        vpContent.setCurrentItem(1);
        TabLayout tabLayout = findView(R.id.tl_tab);
        // Tab titles come from the adapter, which received TAB_TITLES.
        tabLayout.setupWithViewPager(vpContent);
    }

    @Override
    public void initData() {
        // Called both at start-up and on every refresh. A missing presenter makes it a no-op.
        if (getPresenter() != null) {
            getPresenter().getCommunityHomeBanner(AD_CATEGORY_KEY, AD_POSITION_KEY);
            getPresenter().getCommunityHomeTopicAndCategoryList();
        }
    }

    private void refreshData() {
        // Refreshing reloads the banner and the topic and category lists, then only the feed
        // currently shown. The spinner is stopped in setCommunityHomeTopicAndCategoryList, not
        // when the banner arrives.
        initData();
        if (vpContent == null) {
            return;
        }
        // Index 0 is attention and index 1 is hottest. Any other index, which can only be 2, falls
        // to newest.
        int current = vpContent.getCurrentItem();
        if (current == 0) {
            attentionFeedFragment.onRefresh();
        } else if (current == 1) {
            hottestFragment.onRefresh();
        } else {
            newestFragment.onRefresh();
        }
    }

    private void openBanner(int position) {
        // Guards against a click position outside the current list, for example after bannerList
        // was swapped for a shorter one.
        if (position < 0 || position >= bannerList.size()) {
            return;
        }
        CommunityHomeBannerModule.DataDTO bannerInfo = bannerList.get(position);
        String url = bannerInfo.getUrl();
        // skipType 1：url 为商品 id
        if (bannerInfo.getSkipType() == 1) {
            // Passes the url string as it stands to the goods opener. No title parameter is added
            // in this case.
            CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider.class).executeIntentToGoods(getActivity(), url);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                // Adds the banner's urlTitle as a title query parameter only if the url has none
                // yet. For example, a/page?x=1 with urlTitle Sale becomes a/page?x=1&title=Sale,
                // while a url that already carries title is left unchanged.
                if (uri.getQueryParameter("title") == null && !TextUtils.isEmpty(bannerInfo.getUrlTitle())) {
                    url = uri.buildUpon().appendQueryParameter("title", bannerInfo.getUrlTitle()).toString();
                }
            } catch (Exception e) {
                // If parsing fails, the original url is still opened below.
                e.printStackTrace();
            }
            // An empty url opens nothing.
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getActivity(), url);
        }
    }

    /**
     * 当前信息流回到顶部
     */
    public void backToTop() {
        if (vpContent == null) {
            return;
        }
        // Uses the same index-to-feed mapping as refreshData.
        int current = vpContent.getCurrentItem();
        if (current == 0) {
            attentionFeedFragment.scrollToTop();
        } else if (current == 1) {
            hottestFragment.scrollToTop();
        } else {
            newestFragment.scrollToTop();
        }
    }

    /**
     * 再次点击社区 Tab：回到顶部并刷新
     */
    public void backToTopWithRefreshData() {
        // Scrolls first and then refreshes, so the reloaded feed is seen from its top.
        backToTop();
        refreshData();
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
        // All three feeds are created together in initView, so checking one is enough to know the
        // others exist.
        if (attentionFeedFragment != null) {
            attentionFeedFragment.setScrollStateListener(scrollStateListener);
            hottestFragment.setScrollStateListener(scrollStateListener);
            newestFragment.setScrollStateListener(scrollStateListener);
        }
    }

    @Override
    public void setCommunityHomeTopicAndCategoryList(CommunityHomeTopicModule communityHomeTopicModule) {
        hideLoading();
        // The refresh spinner stops when this response arrives, even if the data turns out to be
        // null.
        finishRefresh();
        // A null module or null data leaves both rows and their visibility as they were.
        CommunityHomeTopicModule.DataDTO data = communityHomeTopicModule == null ? null : communityHomeTopicModule.getData();
        if (data == null) {
            return;
        }
        // A null list becomes an empty one, which hides the row in the next line.
        topicAdapter.setData(data.getTopicSayMostList() == null ? new ArrayList<>() : data.getTopicSayMostList());
        rvTopic.setVisibility(topicAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        categoryAdapter.setData(data.getTopicBigCategoryList() == null ? new ArrayList<>() : data.getTopicBigCategoryList());
        rvCategory.setVisibility(categoryAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        // 新手引导第 1、2 步：有热议话题、品类时，列表排好后告知其位置
        rvCategory.post(() -> {
            // Runs after layout, so getGuideLocation reads real sizes and positions. The check is
            // repeated here because the guide step is posted only for a row that has items.
            if (!topicAdapter.getData().isEmpty()) {
                EventBus.getDefault().post(getGuideLocation(CommunityConstants.GuideType.TYPE_V_COMMUNITY_GUIDE_I, rvTopic));
            }
            if (!categoryAdapter.getData().isEmpty()) {
                EventBus.getDefault().post(getGuideLocation(CommunityConstants.GuideType.TYPE_V_COMMUNITY_GUIDE_II, rvCategory));
            }
        });
    }

    private CommunityGuideEvent getGuideLocation(int level, View view) {
        int[] location = new int[2];
        // Coordinates are relative to the window, and the width and height are the view's laid-out
        // size.
        view.getLocationInWindow(location);
        return new CommunityGuideEvent(level, view.getWidth(), view.getHeight(), location[0], location[1]);
    }

    /**
     * 新手引导第 3 步：告知“最热”信息流首张卡片的位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideScroll(CommunityGuideScrollEvent event) {
        // Asks the hottest feed for its first card's position. If it returns null, no guide event
        // is posted.
        CommunityGuideEvent guide = hottestFragment.getRvTopicCardItemLocation();
        if (guide != null) {
            EventBus.getDefault().post(guide);
        }
    }

    /**
     * 在首页发布的帖子：发布成功 / 失败时提示并清除发布中状态（我的 Tab 打开过时由 MineHomeFragment 提示）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommunityPublishEvent(CommunityPublishEvent event) {
        // Skips the event when a result toast is flagged as handled elsewhere, when this page is
        // hidden or not resumed, or when the action is neither PUBLISH_ORDER nor PUBLISH_NOTES.
        if (CommunityPublishStateViewUtil.isToastPublishResult || isHidden() || !isResumed()
                || (event.getAction() != CommunityConstants.Action.PUBLISH_ORDER && event.getAction() != CommunityConstants.Action.PUBLISH_NOTES)) {
            return;
        }
        // If the parent manager holds a MineHomeFragment, that page shows the result and this one
        // stays silent, so the toast appears only once.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof MineHomeFragment) {
                return;
            }
        }
        // From ORDER_FROM_WEEX_ORDER picks the order-sharing wording. Any code other than success
        // or fail leaves the publishing flag set.
        if (event.getCode() == CommunityPublishEvent.CODE_SUCCESS) {
            VTNToast.showSuccessToast(event.getFrom() == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER ? "晒单发布成功" : "发布成功", 1, false);
            CommunityPublishStateViewUtil.isTieZiPublishing = false;
        } else if (event.getCode() == CommunityPublishEvent.CODE_FAIL) {
            VTNToast.showWarnToast(event.getFrom() == CommunityConstants.Route.ORDER_FROM_WEEX_ORDER ? "晒单发布失败" : "发布失败", 1, false);
            CommunityPublishStateViewUtil.isTieZiPublishing = false;
        }
    }

    @Override
    public void setCommunityHomeBanner(CommunityHomeBannerModule communityHomeBannerModule) {
        hideLoading();
        // A null or empty response hides the banner but leaves bannerList unchanged.
        if (communityHomeBannerModule == null || communityHomeBannerModule.getData() == null || communityHomeBannerModule.getData().isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        bannerList = communityHomeBannerModule.getData();
        banner.setVisibility(View.VISIBLE);
        banner.setDatas(bannerList);
        // Forces a rebind, because setDatas alone may not refresh pages already bound.
        banner.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void setCommunityPersonalInfo(CommunityPersonalModule communityPersonalModule) {
        // 首页不展示个人信息（个人主页见 MineHomeFragment）
    }

    @Override
    public void setUnreadMsgBean(UnreadMsgBean unreadMsgBean) {
        // 未读消息由关注流（CommunityAttentionFeedFragment）自行展示
    }
}

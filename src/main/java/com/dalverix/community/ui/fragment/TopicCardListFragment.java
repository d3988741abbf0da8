/*
 * Shows community topic cards in a two-column staggered grid, loads them page by page through
 * TopicCardPresenter, and reports clicks, likes and on-screen exposure to BuriedPointAgent.
 * Arguments packed by newInstance are read in initView, which builds the grid and adapter.
 * initData then requests page 1 and attaches the click and scroll listeners, so initView must run
 * first. Each response arrives in setNewestTopicCardList, which replaces the list on page 1,
 * appends on later pages or shows the empty view, while loadFailed lets the pull-up gesture retry.
 * Every reporting handler picks the analytics page from mFromInset and the tab value from
 * mFromType.
 */
package com.dalverix.community.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.ExposureEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.community.R;
import com.dalverix.community.adapter.TopicCardListAdapter;
import com.dalverix.community.event.CommunityGuideEvent;
import com.dalverix.community.listerer.OnWatchDataListener;
import com.dalverix.community.listerer.ScrollStateListener;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.mvp.p.TopicCardPresenter;
import com.dalverix.community.mvp.v.TopicCardView;
import com.dalverix.community.ui.activity.CommunityDetailActivity;
import com.dalverix.community.util.DeviceUtil;
import com.dalverix.community.widget.PersonalEmptyView;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.ScreenUtil;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import com.dalverix.community.constants.CommunityConstants;

/**
 * Implements TopicCardView so the presenter can hand results back, and OnRefreshLoadMoreListener
 * for the SmartRefreshLayout callbacks.
 */
public class TopicCardListFragment extends BaseFragment<TopicCardPresenter> implements TopicCardView, OnRefreshLoadMoreListener {
    /**
     * Bundle keys written by newInstance and read back in initView. The FROM_TYPE value is
     * compared against HOTTEST and NEWEST.
     */
    private static final String ARG_CATEGORY_ID = "categoryId";
    private static final String ARG_FROM_INSET = "fromInset";
    private static final String ARG_BRAND_ID = "brandId";
    private static final String FROM_TYPE = "type";
    private static final String HOTTEST = "hottest";
    private static final String NEWEST = "newest";
    private static final String OTHER_TYPE = "other";
    private static final String ARG_TOPIC_ID = "topicId";
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private TopicCardListAdapter mAdapter;
    private String mFromType;
    /**
     * Page last requested. It starts at 1, is reset to 1 by initData and onRefresh(), and is
     * incremented before each adapter load-more request.
     */
    private int currentPage = 1;
    /**
     * Records requested per page, passed unchanged to the presenter.
     */
    private int pageSize = 10;
    /**
     * cardId, topicFeedContent and recordsDTO are shared scratch fields, overwritten by each click
     * and like callback for the tapped position.
     */
    private int cardId;
    private TopicCardListModule.DataDTO.RecordsDTO.TopicFeedContentDTO topicFeedContent;
    private TopicCardListModule.DataDTO.RecordsDTO recordsDTO;
    /**
     * Route constant from CommunityConstants.Route for the screen hosting this list. It selects
     * the analytics page, decides whether brand_id or topic_id is added, and is forwarded to the
     * detail screen.
     */
    private int mFromInset;
    private String mCategoryId;
    private PersonalEmptyView mEmptyView;
    private String mBrandId;
    /**
     * Reassigned from mFromInset by each reporting handler before its event is sent.
     */
    private PageEnum pageEnum;
    /**
     * Analytics tab value: "hot" when mFromType equals HOTTEST, otherwise "new".
     */
    private String tabTypeValue = "hot";
    private OnWatchDataListener onWatchDataListener;
    private ScrollStateListener scrollStateListener;
    private SmartRefreshLayout smartRefreshLayout;
    private String mTopicId;

    public void setOnWatchDataListener(OnWatchDataListener onWatchDataListener) {
        this.onWatchDataListener = onWatchDataListener;
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    /**
     * Packs the five arguments into the fragment's Bundle so they survive fragment recreation.
     * Nothing is checked here, and initView reads them back under the same keys.
     */
    public static TopicCardListFragment newInstance(String fromType, int fromInset, String brandId, String categoryId, String topicId) {
        TopicCardListFragment fragment = new TopicCardListFragment();
        Bundle args = new Bundle();
        args.putString(FROM_TYPE, fromType);
        args.putInt(ARG_FROM_INSET, fromInset);
        args.putString(ARG_BRAND_ID, brandId);
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_TOPIC_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_community_fragment_topic_card;
    }

    @Override
    public void initView() {
        // Arguments are read first because mFromType is passed to the adapter below. Without a
        // Bundle, all five stay null or 0.
        if (getArguments() != null) {
            mFromType = getArguments().getString(FROM_TYPE);
            mFromInset = getArguments().getInt(ARG_FROM_INSET);
            mBrandId = getArguments().getString(ARG_BRAND_ID);
            mCategoryId = getArguments().getString(ARG_CATEGORY_ID);
            mTopicId = getArguments().getString(ARG_TOPIC_ID);
        }
        smartRefreshLayout = findView(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The refresh layout's own pull-down and pull-up are turned off, so paging runs through
        // the adapter's load-more callback instead. Only loadFailed turns pull-up back on.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        mRecyclerView = findView(R.id.rv_topicCardList);
        mEmptyView = new PersonalEmptyView(getActivity());
        // Two vertical spans, which is why getOutRange has to merge per-span positions.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new TopicCardListAdapter(getActivity(), mFromType);
        mAdapter.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter advances before the request. If that request fails, currentPage
                // still points at the failed page, and onLoadMore asks for the same page again.
                currentPage++;
                getData(currentPage);
            }
        });
    }

    /**
     * Requests one page only when a presenter exists. Results come back through
     * setNewestTopicCardList or loadFailed.
     */
    private void getData(int page) {
        int status;
        if (getPresenter() != null) {
            // The status sent is 1 for the hottest tab, and 0 for the newest tab or any other
            // value, including null.
            if (TextUtils.equals(mFromType, HOTTEST)) {
                status = 1;
            } else if (!TextUtils.equals(mFromType, NEWEST)) {
                status = 0;
            } else {
                status = 0;
            }
            getPresenter().getTopicCardListInfo(page, pageSize, status, mBrandId, mCategoryId, mTopicId);
        }
    }

    @Override
    public void initData() {
        // Starts again from page 1, then wires the listeners. This touches mAdapter and
        // mRecyclerView, so initView has to have run.
        currentPage = 1;
        getData(currentPage);
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemOnClickListener(new TopicCardListAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the tapped record. A record without feed content is ignored and opens
                // nothing.
                if (mAdapter != null && mAdapter.getData() != null) {
                    recordsDTO = mAdapter.getData().get(position);
                    if (recordsDTO != null) {
                        topicFeedContent = recordsDTO.getTopicFeedContent();
                        if (topicFeedContent != null) {
                            cardId = topicFeedContent.getId();
                        } else {
                            return;
                        }
                        TopicCardListModule.DataDTO.RecordsDTO.TopicFeedUserDTO topicFeedUser = recordsDTO.getTopicFeedUser();
                        Map<String, String> map = new HashMap<>();
                        // Picks the analytics page from the hosting route. Brand and topic hosts
                        // also add their id, while category and personal hosts add none.
                        if (mFromInset == CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_NEWEST) {
                            pageEnum = PageEnum.V_COMMUNITY;
                        } else if (mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST) {
                            pageEnum = PageEnum.COMMUNITY_BRAND;
                            map.put("brand_id", mBrandId);
                        } else if (mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST) {
                            pageEnum = PageEnum.COMMUNITY_TOPIC;
                            map.put("topic_id", mTopicId);
                        } else if (mFromInset == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST) {
                            pageEnum = PageEnum.COMMUNITY_CATEGORY;
                        } else if (mFromInset == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_LIKE || mFromInset == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_PUBLISH) {
                            pageEnum = PageEnum.V_COMMUNITY_PERSONAL;
                        }
                        map.put("content_id", String.valueOf(cardId));
                        // content_owner_id comes from the record's feed user, not from the
                        // content.
                        map.put("content_owner_id", topicFeedUser.getIdCode());
                        if (HOTTEST.equals(mFromType)) {
                            tabTypeValue = "hot";
                        } else {
                            tabTypeValue = "new";
                        }
                        map.put("tab_type", tabTypeValue);
                        // index is the adapter position of the tapped card.
                        map.put("index", String.valueOf(position));
                        BuriedPointAgent.onEvent(EventEnum.DC_content_1_5, pageEnum, map);
                        // Reports the click before opening the detail screen, passing the card id
                        // as a string along with the host route.
                        CommunityDetailActivity.startActivity(getActivity(), String.valueOf(cardId), mFromInset);
                    }
                }
            }

            @Override
            public void onCardLikeClick(int position, int likeState) {
                // Like taps are only reported here. The like state comes from the adapter, and
                // this fragment sends no request for it.
                if (mAdapter != null && mAdapter.getData() != null) {
                    recordsDTO = mAdapter.getData().get(position);
                    topicFeedContent = recordsDTO.getTopicFeedContent();
                    if (topicFeedContent != null) {
                        cardId = topicFeedContent.getId();
                    }
                    Map<String, String> map = new HashMap<>();
                    if (mFromInset == CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_NEWEST) {
                        pageEnum = PageEnum.V_COMMUNITY;
                    } else if (mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST) {
                        pageEnum = PageEnum.COMMUNITY_BRAND;
                        map.put("brand_id", mBrandId);
                    } else if (mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST) {
                        pageEnum = PageEnum.COMMUNITY_TOPIC;
                        map.put("topic_id", mTopicId);
                    } else if (mFromInset == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST) {
                        pageEnum = PageEnum.COMMUNITY_CATEGORY;
                    } else if (mFromInset == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_LIKE || mFromInset == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_PUBLISH) {
                        pageEnum = PageEnum.V_COMMUNITY_PERSONAL;
                    }
                    Log.d("CardLikeClick", "likeState:" + likeState);
                    map.put("content_id", String.valueOf(cardId));
                    // like_status carries the adapter's likeState as its decimal string.
                    map.put("like_status", String.valueOf(likeState));
                    if (HOTTEST.equals(mFromType)) {
                        tabTypeValue = "hot";
                    } else {
                        tabTypeValue = "new";
                    }
                    map.put("tab_type", tabTypeValue);
                    map.put("index", String.valueOf(position));
                    BuriedPointAgent.onEvent(EventEnum.DC_500, pageEnum, map);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is counted only when scrolling comes to rest.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Merges both spans into one range of positions currently on screen.
                        int[] outRange = getOutRange();
                        int firstPosition = outRange[0];
                        int lastPosition = outRange[1];
                        if (scrollStateListener != null) {
                            // Tells the listener whether the list has left the top. It reports
                            // false only while the first visible position is 0.
                            if (firstPosition == 0) {
                                scrollStateListener.onScrollStateIdle(false);
                            } else {
                                scrollStateListener.onScrollStateIdle(true);
                            }
                        }
                        // Reports only when the list is non-empty and the last visible position
                        // lies inside it. For example, with 20 records and a range of {4,12}, the
                        // nine records at positions 4 to 12 are collected.
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() - 1 >= lastPosition) {
                            ArrayList<TopicCardListModule.DataDTO.RecordsDTO> mExpValues = new ArrayList<>();
                            for (int i = firstPosition; i <= lastPosition; i++) {
                                mExpValues.add(mAdapter.getData().get(i));
                            }
                            if (EmptyUtil.isNotEmpty(mExpValues)) {
                                if (mFromInset == CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.FRAGMENT_V_COMMUNITY_FRAGMENT_NEWEST) {
                                    pageEnum = PageEnum.V_COMMUNITY;
                                } else if (mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST) {
                                    pageEnum = PageEnum.COMMUNITY_BRAND;
                                } else if (mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST) {
                                    pageEnum = PageEnum.COMMUNITY_TOPIC;
                                } else if (mFromInset == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_CATEGORY_TOGETHER_FRAGMENT_NEWEST) {
                                    pageEnum = PageEnum.COMMUNITY_CATEGORY;
                                } else if (mFromInset == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_LIKE || mFromInset == CommunityConstants.Route.FRAGMENT_MINE_PERSONAL_FRAGMENT_PUBLISH) {
                                    pageEnum = PageEnum.V_COMMUNITY_PERSONAL;
                                }
                                // Sends one exposure per visible record. index is firstPosition +
                                // j, so in the example above it runs from 4 to 12, matching
                                // adapter positions rather than 0 to 8.
                                int j = 0;
                                while (j < mExpValues.size()) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("content_id", String.valueOf(mExpValues.get(j).getTopicFeedContent().getId()));
                                    map.put("content_owner_id", mExpValues.get(j).getTopicFeedUser().getIdCode());
                                    if (HOTTEST.equals(mFromType)) {
                                        tabTypeValue = "hot";
                                    } else {
                                        tabTypeValue = "new";
                                    }
                                    if (mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_BRAND_TOGETHER_FRAGMENT_NEWEST) {
                                        map.put("brand_id", mBrandId);
                                    } else if (mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_HOTTEST || mFromInset == CommunityConstants.Route.ACTIVITY_TOPICS_TOGETHER_FRAGMENT_NEWEST) {
                                        map.put("topic_id", mTopicId);
                                    }
                                    map.put("tab_type", tabTypeValue);
                                    map.put("index", String.valueOf(firstPosition + j));
                                    BuriedPointAgent.onExposureToPvDB(ExposureEnum.DC_exp_content_1_5, pageEnum, map);
                                    j++;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    // Both a finger drag and a fling settling are forwarded as onScrollState, with
                    // no position.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (scrollStateListener != null) {
                            scrollStateListener.onScrollState();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Reduces the per-span visible positions to a single range. The start is the smallest
     * first-visible position across all spans, and the end is the largest last-visible position across all spans. For
     * example, first positions [4,5] and last positions [9,12] give {4,12}.
     */
    private int[] getOutRange() {
        int[] local = new int[2];
        int[] firstItems = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstItems);
        int[] endItems = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findLastVisibleItemPositions(endItems);
        // The loop skips negative span values, and a negative seed is replaced by the first
        // non-negative one. The result is therefore negative only when every span reports a
        // negative position.
        local[0] = firstItems[0];
        for (int first : firstItems) {
            if (first >= 0 && (local[0] < 0 || first < local[0])) {
                local[0] = first;
            }
        }
        // Sorting puts the largest last-visible position at the end of the array.
        Arrays.sort(endItems);
        local[1] = endItems[endItems.length - 1];
        return local;
    }

    /**
     * Pull-down refresh is switched off in initView, so this stays empty. Callers reload through
     * the public onRefresh() instead.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Reached only after loadFailed enables pull-up. It requests currentPage without advancing
        // it, so the page that failed is retried.
        getData(currentPage);
    }

    /**
     * Reloads from page 1. The response path then sees data.getCurrent() == 1 and replaces the
     * list.
     */
    public void onRefresh() {
        currentPage = 1;
        getData(1);
    }

    @Override
    public void setNewestTopicCardList(TopicCardListModule topicCardListModule) {
        // The pull-up spinner is finished on every response, whatever it contains.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
        if (topicCardListModule != null) {
            TopicCardListModule.DataDTO data = topicCardListModule.getData();
            if (data != null) {
                if (this.onWatchDataListener != null) {
                    // The host receives the total count before any paging decision is made.
                    this.onWatchDataListener.watchTotalScan(data.getTotal());
                }
                // While the server reports more pages, the adapter's load-more is reopened with
                // the current page; otherwise -1 is passed. For example, page 2 of 5 reopens it,
                // and page 5 of 5 passes -1.
                if (data.getCurrent() < data.getTotalPage()) {
                    mAdapter.loadComplete();
                    mAdapter.openLoadMore(currentPage);
                } else {
                    mAdapter.openLoadMore(-1);
                }
                if (smartRefreshLayout != null) {
                    // Pull-up is disabled again after a success, undoing what loadFailed enabled.
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                if (data.getRecords() == null || data.getRecords().size() <= 0) {
                    // An empty page is treated as the end of data, except page 1 with a total of
                    // 0, which is the only case that shows the empty view. For example, page 3
                    // with no records calls finishLoad(true), while page 1 with total 0 clears the
                    // list.
                    if (currentPage != 1 || data.getTotal() != 0) {
                        mAdapter.finishLoad(true);
                    } else if (mAdapter.getData() != null) {
                        mAdapter.getData().clear();
                        setEmptyStateView();
                    } else {
                        setEmptyStateView();
                    }
                } else {
                    // The last page is marked by comparing the local counter, not
                    // data.getCurrent(), with the page count.
                    if (currentPage == data.getTotalPage()) {
                        mAdapter.setLastPage(true);
                    }
                    // Page 1 replaces the whole list; any later page is appended.
                    if (data.getCurrent() == 1) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter.setNewData(data.getRecords());
                    } else {
                        mAdapter.addData(data.getRecords());
                    }
                    if (!mAdapter.getData().isEmpty()) {
                        // Once cards are present, a guide event with zero size and zero position
                        // is posted on the default EventBus.
                        EventBus.getDefault().post(new CommunityGuideEvent(CommunityConstants.GuideType.TYPE_V_COMMUNITY_GUIDE_III, 0, 0, 0, 0));
                    }
                }
            } else {
                // A response without a data block shows the empty view. A null module does nothing
                // beyond finishing the spinner.
                setEmptyStateView();
            }
        }
    }

    @Override
    public void loadFailed() {
        // Closes the adapter's loading state and finishes the spinner, then enables pull-up so the
        // user can retry through onLoadMore.
        if (mAdapter != null && currentPage > 0) {
            mAdapter.loadComplete();
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    private void setEmptyStateView() {
        // Does nothing while records are shown, so an empty later page never hides existing cards.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            if (mEmptyView != null) {
                mEmptyView.setData(R.drawable.lib_community_publish_empty_img, getString(R.string.lib_community_card_empty));
            }
            if (mAdapter.getData() != null) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            }
            // Turns on the adapter's empty view from initView and paints the list white behind it.
            mAdapter.isUseEmpty(true);
            mRecyclerView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public TopicCardPresenter initPresenter() {
        return new TopicCardPresenter(this);
    }

    /**
     * Returns null when detached from an activity. rvWidth is the screen width minus two side
     * margins. The event width is rvWidth plus three card gaps, and the height is (rvWidth / 2 -
     * gap) * 1.33, truncated, plus two vertical margins. For example, with a 1080 px screen and
     * dp2px giving 36, 30 and 18, rvWidth is 1008, the width is 1062 and the height is 646 + 60 =
     * 706. The x and y values are the list's position in the window.
     */
    public CommunityGuideEvent getRvTopicCardItemLocation() {
        if (getActivity() == null || getActivity().getResources() == null) {
            return null;
        }
        int[] rvTopicCard = new int[2];
        mRecyclerView.getLocationInWindow(rvTopicCard);
        int horLRMargin = DeviceUtil.dp2px(getActivity(), 12.0f);
        int verTBMargin = DeviceUtil.dp2px(getActivity(), 10.0f);
        int itemCard = DeviceUtil.dp2px(getActivity(), 6.0f);
        int allRoomWidth = ScreenUtil.getScreenWidth();
        int rvWidth = allRoomWidth - (horLRMargin * 2);
        return new CommunityGuideEvent(CommunityConstants.GuideType.TYPE_V_COMMUNITY_GUIDE_III, rvWidth + (itemCard * 3), ((int) (((rvWidth / 2) - itemCard) * 1.33d)) + (verTBMargin * 2), rvTopicCard[0], rvTopicCard[1]);
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            // Jumps to the first card without animation. The null check covers calls made before
            // initView.
            mRecyclerView.scrollToPosition(0);
        }
    }
}

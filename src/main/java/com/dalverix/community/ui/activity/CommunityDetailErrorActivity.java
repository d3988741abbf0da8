/*
 * Shows an error reason above a two-column staggered feed of cards loaded page by page from the
 * presenter, and opens a card's detail screen when a card is tapped. initData fills the header
 * from the "reason" extra, shows the optional "toast" extra, loads page one and registers for
 * EventBus events. Load-more raises currentPage, and setNewestTopicCardList replaces or appends
 * rows using the server's current page. When a detail screen opened from here posts a delete event
 * tagged with this screen's route, the list reloads from page one two seconds later; onDestroy
 * cancels any reload that is still pending.
 */
package com.dalverix.community.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.adapter.TopicCardListAdapter;
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.mvp.p.TopicCardPresenter;
import com.dalverix.community.mvp.v.TopicCardView;
import com.dalverix.community.widget.PersonalEmptyView;
import com.dalverix.library.recycleview.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.CommunityConstants;

public class CommunityDetailErrorActivity extends BaseBuriedPointActivity<TopicCardPresenter> implements TopicCardView {
    /**
     * Sent as the card type with every list request.
     */
    public static final int CARD_TYPE_HOTTEST = 1;

    /**
     * Id of the card most recently opened; it keeps its old value when a tapped card has no feed
     * content.
     */
    private int cardId;
    private RecyclerView rvCardList;
    private int currentPage = 1;
    private int pageSize = 10;
    private TopicCardListAdapter mAdapter;
    private static final String OTHER_TYPE = "other";
    private PersonalEmptyView mEmptyView;
    private TextView tvErrorReason;
    private String mTopicId;
    private String mBrandId;
    private String mCategoryId;
    /**
     * Runs the delayed reload on the main thread; its callbacks are cleared in onDestroy.
     */
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initView() {
        rvCardList = findViewById(R.id.rv_topicCardList);
        mEmptyView = new PersonalEmptyView(this);
        rvCardList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new TopicCardListAdapter(this, OTHER_TYPE);
        // The reason view is added as an adapter header, so it scrolls with the cards and stays
        // visible above the empty view.
        View headerView = View.inflate(this, R.layout.lib_community_card_error_header, null);
        tvErrorReason = headerView.findViewById(R.id.tv_errorReason);
        mAdapter.addHeaderView(headerView);
        mAdapter.setEmptyView(mEmptyView);
        rvCardList.setAdapter(mAdapter);
        // currentPage is raised before the request; setNewestTopicCardList later overwrites it
        // with the page number the server reports.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                getListData();
            }
        });
        mAdapter.setOnItemOnClickListener(new TopicCardListAdapter.OnItemOnClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mAdapter != null && mAdapter.getData() != null) {
                    TopicCardListModule.DataDTO.RecordsDTO recordsDTO = mAdapter.getData().get(position);
                    if (recordsDTO != null) {
                        TopicCardListModule.DataDTO.RecordsDTO.TopicFeedContentDTO topicFeedContent = recordsDTO.getTopicFeedContent();
                        if (topicFeedContent != null) {
                            cardId = topicFeedContent.getId();
                        }
                        // The route tag travels to the detail screen and comes back in
                        // CommunityCommEvent, where onRefreshList uses it to match the event.
                        CommunityDetailActivity.startActivity(CommunityDetailErrorActivity.this, String.valueOf(cardId), CommunityConstants.Route.ACTIVITY_DETAIL_ERROR);
                    }
                }
            }

            @Override
            public void onCardLikeClick(int position, int type) {
            }
        });
    }

    private void getListData() {
        // Every request uses the fixed page size of 10, the hottest card type and the same brand,
        // category and topic filters.
        getPresenter().getTopicCardListInfo(currentPage, pageSize, CARD_TYPE_HOTTEST, mBrandId, mCategoryId, mTopicId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String reason = getIntent().getStringExtra("reason");
        String toast = getIntent().getStringExtra("toast");

        // An empty reason leaves the header text from the layout unchanged.
        if (!TextUtils.isEmpty(reason)) {
            tvErrorReason.setText(reason);
        }
        if (!TextUtils.isEmpty(toast)) {
            showToast(toast);
        }
        getListData();
        // Registered until onDestroy, so the event from the detail screen opened above arrives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(CommunityCommEvent communityCommEvent) {
        // All three must match: a refresh-list state, this screen's route as the origin, and the
        // delete-detail action.
        if (communityCommEvent.getState() == CommunityCommEvent.EVENT_REFRESH_HOME_LIST && CommunityConstants.Route.ACTIVITY_DETAIL_ERROR == communityCommEvent.getFromInsert() && communityCommEvent.getAction() == CommunityConstants.Action.DELETE_COMMUNITY_DETAIL) {
            // The reload is posted 2000 ms later and then fetches page one.
            mRefreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentPage = 1;
                    getListData();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending reloads are removed before teardown so none runs after the activity is gone.
        mRefreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_detail_error;
    }

    @Override
    public TopicCardPresenter initPresenter() {
        return new TopicCardPresenter(CommunityDetailErrorActivity.this);
    }

    @Override
    public void setNewestTopicCardList(TopicCardListModule topicCardListBean) {
        if (topicCardListBean == null) {
            return;
        }
        TopicCardListModule.DataDTO dataBean = topicCardListBean.getData();
        if (dataBean != null && dataBean.getRecords() != null && dataBean.getRecords().size() > 0) {
            currentPage = dataBean.getCurrent();
            // For example, current 1 of 3 keeps load-more open, while current 3 of 3 passes -1.
            if (dataBean.getCurrent() < dataBean.getTotalPage()) {
                mAdapter.loadComplete();
                mAdapter.openLoadMore(currentPage);
            } else {
                // 没有更多数据
                mAdapter.openLoadMore(-1);

            }
            // On page one the old rows are cleared before the new records are set, so a reload
            // after a delete does not keep stale cards.
            if (dataBean.getCurrent() == 1) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mAdapter.setNewData(dataBean.getRecords());
            } else {
                mAdapter.addData(dataBean.getRecords());
            }

        } else {
            // currentPage still holds the page that was requested. An empty first page shows the
            // empty image and text on a white background, while an empty later page ends
            // load-more.
            if (currentPage == 1) {
                if (mEmptyView != null) {
                    mEmptyView.setData(R.drawable.lib_community_publish_empty_img, getString(R.string.lib_community_card_empty));
                }
                mAdapter.isUseEmpty(true);
                rvCardList.setBackgroundColor(Color.WHITE);
            } else {
                mAdapter.finishLoad(true);
            }
        }
    }

    @Override
    public void loadFailed() {

    }
}

/*
 * Shows a paged, pull-to-refresh list of community topics and opens a topic's screen when a row is
 * tapped. initData, refresh and load-more each ask the presenter for page pageNum. The presenter
 * answers through setCommunityTopicList, which replaces rows on page 1, appends later pages and
 * shows an empty view when a reply has no records. The empty view starts visible and keeps
 * load-more off until a page with records arrives.
 */
package com.dalverix.community.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.adapter.TopicListAdapter;
import com.dalverix.community.publish.model.TopicListBean;
import com.dalverix.community.publish.mvp.p.CommunityTopicsPresenter;
import com.dalverix.community.publish.mvp.v.CommunityTopicsView;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elbevik.widget.view.VTNErrView;

import java.util.List;

public class TopicListActivity extends BaseBuriedPointActivity<CommunityTopicsPresenter> implements OnRefreshLoadMoreListener, CommunityTopicsView {
    private SmartRefreshLayout smartRefreshLayout;
    private VTNErrView viewErr;

    private RecyclerView rvTopics;
    private TopicListAdapter topicListAdapter;
    /**
     * Advanced only after a page with records arrives, and reset to 1 by onRefresh.
     */
    private int pageNum = 1;//分页数
    private final int pageSize = 20;//分页大小
    private int bigCategoryId;//大分类id
    private int brandId;//品牌id

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_topic_list;
    }

    @Override
    public void initView() {
        rvTopics = findViewById(R.id.rv_topics);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        // A custom header replaces the layout's default one, and the footer stays under the last
        // row once no more data is left.
        CommunityRefreshHeader refreshHeader = new CommunityRefreshHeader(this);
        smartRefreshLayout.setRefreshHeader(refreshHeader);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        viewErr = findViewById(R.id.view_err);
        viewErr.setContentTop(getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_64));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvTopics.setLayoutManager(layoutManager);
        topicListAdapter = new TopicListAdapter(this);
        rvTopics.setAdapter(topicListAdapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts in the empty state, which also turns load-more off until data arrives.
        setEmptyViewStatus(true);
        ACGSystemBarUtils.setContentViewArea(findViewById(R.id.ll_topic_list), false, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getCommunityTopicList();
        initListener();
    }

    /**
     * 获取话题列表
     */
    private void getCommunityTopicList() {
        getPresenter().getCommunityTopicList(bigCategoryId, brandId, pageNum, pageSize);
    }

    private void initListener() {
        topicListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Opens the topic screen with the tapped record's id and name, and skips the tap
                // when the data list or that record is null.
                if (topicListAdapter.getData() != null && topicListAdapter.getData().get(position) != null) {
                    TopicsTogetherActivity.startActivity(TopicListActivity.this, topicListAdapter.getData().get(position).getId(), topicListAdapter.getData().get(position).getName());
                }
            }
        });
    }

    @Override
    public CommunityTopicsPresenter initPresenter() {
        return new CommunityTopicsPresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getCommunityTopicList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A reply reporting page 1 makes setCommunityTopicList replace the rows rather than
        // append.
        pageNum = 1;
        getCommunityTopicList();
    }

    @Override
    public void setCommunityTopicList(TopicListBean bean) {
        // Stopped first so every reply ends the spinners; a null bean changes nothing else.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (bean != null) {
            if (bean.getData() != null) {
                int nowPage = bean.getData().getCurrent();
                List<TopicListBean.DataDTO.RecordsDTO> list = bean.getData().getRecords();
                if (list != null && list.size() > 0) {
                    setEmptyViewStatus(false);
                    pageNum++;
                    if (nowPage == 1) {
                        topicListAdapter.setData(list);
                    } else {
                        topicListAdapter.addData(list);
                    }
                    // Checked only for pages with records: current 2 of totalPage 2 marks no more
                    // data, while current 1 of 2 keeps load-more on.
                    if (nowPage >= bean.getData().getTotalPage()) {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    // An empty or missing page shows the empty view and turns load-more off, even
                    // on a later page, while rows already in the adapter stay there.
                    setEmptyViewStatus(true);
                }
            } else {
                setEmptyViewStatus(true);
            }
        }
    }

    private void setEmptyViewStatus(boolean isNoData) {
        if (isNoData) {
            // Turning load-more off stops the empty state from firing more requests; hide() does
            // not turn it back on, which setCommunityTopicList does for pages below totalPage.
            smartRefreshLayout.setEnableLoadMore(false);
            viewErr.showCustomView(getResources().getString(R.string.lib_community_card_empty), "", R.drawable.lib_community_list_icon_empty, "");
        } else {
            viewErr.hide();
        }
    }
}

/*
 * Lists selectable topics for the category and brand ids from the launching intent, requesting
 * them 20 per page through CommunityTopicsPresenter and showing them in a SelectTopicsAdapter.
 * Pull-to-refresh and load-more both send requests, and every reply comes back through
 * setCommunityTopicList. That method replaces or appends rows according to the server's page
 * number and turns load-more off on the last page. Tapping a topic flips its selected flag, posts
 * the loaded list in a CommunitySelectedTopicsEvent over EventBus and closes the screen.
 */
package com.dalverix.community.publish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.event.CommunitySelectedTopicsEvent;
import com.dalverix.community.publish.model.TopicListBean;
import com.dalverix.community.publish.mvp.p.CommunityTopicsPresenter;
import com.dalverix.community.publish.mvp.v.CommunityTopicsView;
import com.dalverix.community.publish.ui.adapter.SelectTopicsAdapter;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elbevik.widget.view.VTNErrView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择话题
 */
public class SelectTopicsActivity extends BaseBuriedPointActivity<CommunityTopicsPresenter> implements View.OnClickListener, OnRefreshLoadMoreListener, CommunityTopicsView{
    /**
     * Refresh resets pageNum to 1 and load-more asks for the page after it. pageNum takes the
     * server's page only once its rows are listed, so a failed load-more asks for the same page.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView topicsRv;//话题列表
    private SelectTopicsAdapter selectTopicAdapter;
    private int pageNum = 1;
    private final int pageSize = 20;

    private int bigCategoryId;//一级类目id
    private boolean isLoadMoreData;//是否加载更多数据
    private VTNErrView viewErr;//空数据视图

    private int brandId;//品牌id

    @Override
    public int getLayoutId(Bundle saveInstanceState) {
        return R.layout.lib_community_activity_select_topics;
    }

    @Override
    public CommunityTopicsPresenter initPresenter() {
        return new CommunityTopicsPresenter(this);
    }

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With auto load-more on, reaching the list end calls onLoadMore without a pull whenever
        // load-more is enabled; setCommunityTopicList switches it by page count.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        CommunityRefreshHeader communityRefreshHeader = new CommunityRefreshHeader(this);
        smartRefreshLayout.setRefreshHeader(communityRefreshHeader);

        topicsRv = findViewById(R.id.rv_topics);
        linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        topicsRv.setLayoutManager(linearLayoutManager);
        topicsRv.setHasFixedSize(true);

        selectTopicAdapter = new SelectTopicsAdapter(this);
        topicsRv.setAdapter(selectTopicAdapter);

        // Must come after setAdapter above, because initListener registers on selectTopicAdapter
        // and would fail while it is null.
        initListener();

        viewErr = findViewById(R.id.view_err);
        // viewErr must be found first because setEmptyViewStatus draws into it; while the adapter
        // holds no rows this shows the empty view and disables load-more until a page arrives.
        setEmptyViewStatus(true);
    }

    @Override
    public void initData(Bundle saveInstanceState) {

        // Both ids fall back to 0 when the intent lacks them and are sent unchanged with every
        // page request.
        bigCategoryId = getIntent().getIntExtra("bigCategoryId",0);
        brandId = getIntent().getIntExtra("brandId",0);

        getCommunityTopicList();
    }

    /**
     * 获取话题列表
     */
    private void getCommunityTopicList() {
        getPresenter().getCommunityTopicList(bigCategoryId,brandId,pageNum,pageSize);
    }

    private void initListener() {
        selectTopicAdapter.setOnItemClickListener(new SelectTopicsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                List<TopicListBean.DataDTO.RecordsDTO> data = selectTopicAdapter.getData();
                if (data != null && !data.isEmpty()) {
                    TopicListBean.DataDTO.RecordsDTO item = data.get(position);
                    item.setSelected(!item.isSelected());
                    selectTopicAdapter.notifyDataSetChanged();
                }
                //通知发布页显示
                CommunitySelectedTopicsEvent communitySelectedTopicsEvent = new CommunitySelectedTopicsEvent();
                // The event carries every loaded record, selected or not, each with its current
                // flag; if the adapter returned null, the list sent is null.
                communitySelectedTopicsEvent.setList(data);
                EventBus.getDefault().post(communitySelectedTopicsEvent);

                SelectTopicsActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back){
            finish();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMoreData = true;
        // Asks for pageNum + 1 without moving pageNum: with page 2 shown it requests page 3, and
        // pageNum becomes 3 only in setCommunityTopicList.
        getPresenter().getCommunityTopicList(bigCategoryId,brandId,pageNum + 1,pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 before the request makes the reply page 1, which replaces the list
        // instead of appending.
        pageNum = 1;
        isLoadMoreData = false;
        getCommunityTopicList();
    }


    @Override
    public void setCommunityTopicList(TopicListBean data) {
        // Both spinners are stopped on every reply, whichever gesture started it, and before any
        // early return.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A null reply or null data shows the empty view only if no rows are listed yet; existing
        // rows and pageNum stay as they were.
        if (data == null) {
            setEmptyViewStatus(true);
            return;
        }
        TopicListBean.DataDTO tempData = data.getData();
        if (null == tempData) {
            setEmptyViewStatus(true);
            return;
        }
        viewErr.hide();

        int current = tempData.getCurrent();
        List<TopicListBean.DataDTO.RecordsDTO> records = tempData.getRecords();
        // An empty page keeps the current rows, and load-more is switched off only when the list
        // is also empty, because setEmptyViewStatus checks the adapter first.
        if (records == null || records.size() <= 0) {
            setEmptyViewStatus(true);
            return;
        }
        setEmptyViewStatus(false);

        // Page 1 replaces the list and any other page is appended; refreshing after three pages
        // returns current 1 and drops the old rows.
        if (current == 1){
            selectTopicAdapter.setData(records);
        }else {
            selectTopicAdapter.addData(records);
        }
        pageNum = current;

        // With totalPage 3, current 3 disables load-more, while current 2 keeps it on so the next
        // load-more asks for page 3.
        if (current >= tempData.getTotalPage()) {
            smartRefreshLayout.setEnableLoadMore(false);
            return;
        }
        smartRefreshLayout.setEnableLoadMore(true);
    }

    /**
     * true shows the empty view and disables load-more only when the adapter is missing or holds
     * no rows, so an empty or failed reply never hides rows already shown; false only hides the
     * view.
     */
    private void setEmptyViewStatus(boolean isEmpty) {
        if (isEmpty) {
            if (selectTopicAdapter == null || selectTopicAdapter.getData().isEmpty()) {
                smartRefreshLayout.setEnableLoadMore(false);
                viewErr.showCustomView(getResources().getString(R.string.lib_community_card_empty), "", R.drawable.lib_community_list_icon_empty, "");
            }
        } else {
            viewErr.hide();
        }

    }
}

/*
 * Lets the user search a paged goods list, tick up to five items, and on confirm post the picks as
 * a CommunitySelectedGoodsEvent before closing. Items picked earlier arrive through the
 * SELECTED_LIST extra and are held in selectedPublishNoteGoodsList, which taps keep in step and
 * which re-marks every newly loaded page. Paging is cursor based: the presenter gets brandId,
 * keyWord, sortValueLast and pageSize, and setCommunityNoteGoodsList stores the next cursor.
 * Refresh and new search text reset the cursor to null and pageNum to 1, so the adapter data is
 * replaced rather than appended. initData writes to confirmTv and tipTv, so it relies on initView
 * having found those views first.
 */
package com.dalverix.community.publish.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.event.CommunitySelectedGoodsEvent;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.dalverix.community.publish.model.publish.CommunityOrderGoodsBean;
import com.dalverix.community.publish.mvp.p.CommunityGoodsPresenter;
import com.dalverix.community.publish.mvp.v.CommunityGoodsView;
import com.dalverix.community.publish.ui.adapter.SelectNoteGoodsAdapter;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elbevik.widget.toast.VTNToast;
import com.elbevik.widget.view.VTNErrView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 社区选择商品
 */
public class SelectNoteGoodsActivity extends BaseBuriedPointActivity<CommunityGoodsPresenter> implements View.OnClickListener, OnRefreshLoadMoreListener, CommunityGoodsView {

    /**
     * BRADN_ID holds the same string value as PublishActivity.BRAND_ID, so either constant reads
     * the extra.
     */
    public static final String SELECTED_LIST = "selecrted_list";
    public static final String BRADN_ID = "BRAND_ID";
    public static final String FROM = "from";

    private ImageView clearIv;
    private RecyclerView goodsRv;
    private EditText publishEt;
    private TextView confirmTv;
    private VTNErrView viewErr;
    private TextView tipTv;
    /**
     * pageNum is never sent in the request; it only decides whether a response replaces the
     * adapter data (1) or appends to it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private LinearLayoutManager linearLayoutManager;
    private SelectNoteGoodsAdapter selectGoodsAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvNoMore;
    /**
     * The cursor for the next page: null asks for the first page, and an empty value in a response
     * marks the end of the data.
     */
    private String sortValueLast = null;
    private String keyWord;
    private String brandId;
    /**
     * The count of ticked items, seeded from the incoming list size and capped at 5 by the
     * item-click handler.
     */
    private int selectedNum = 0;
    private int from;

    /**
     * The list goes in as a Serializable extra, so its runtime class must be serializable, as
     * ArrayList is.
     */
    public static void startActivity(Context context, int from, List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> datas, String brandId) {
        Intent intent = new Intent(context, SelectNoteGoodsActivity.class);
        intent.putExtra(FROM, from);
        intent.putExtra(SELECTED_LIST, (Serializable) datas);
        intent.putExtra(BRADN_ID, brandId);
        context.startActivity(intent);
    }

    @Override
    public CommunityGoodsPresenter initPresenter() {
        return new CommunityGoodsPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_select_goods;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        publishEt = findViewById(R.id.et_publish);
        confirmTv = findViewById(R.id.tv_confirm);
        confirmTv.setOnClickListener(this);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // With auto load more on, scrolling near the end calls onLoadMore;
        // setCommunityNoteGoodsList later switches loading on or off against the total.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        CommunityRefreshHeader refreshHeader = new CommunityRefreshHeader(this);
        smartRefreshLayout.setRefreshHeader(refreshHeader);

        goodsRv = findViewById(R.id.rv_goods);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        goodsRv.setLayoutManager(linearLayoutManager);
        goodsRv.setHasFixedSize(true);
        selectGoodsAdapter = new SelectNoteGoodsAdapter(this);
        goodsRv.setAdapter(selectGoodsAdapter);


        tipTv = findViewById(R.id.tv_tip);
        tvNoMore = findViewById(R.id.tv_noMore);
        viewErr = findViewById(R.id.view_err);
        clearIv = findViewById(R.id.iv_search_x);


        // The empty view shows, and load more stays off, until the first response arrives.
        setEmptyViewStatus(true);
        initListener();
    }

    private void initListener() {
        // textChanges emits the current text on subscribe, and skip(1) drops that first value so
        // opening the screen does not add a second request to the one from initData. observeOn is
        // needed because debounce emits on a background scheduler.
        bindDisposable(RxTextView.textChanges(publishEt)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)//没有事件流进来后，才取最后的时间
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(key -> {
                    if (key.trim().length() > 0) {
                        clearIv.setVisibility(View.VISIBLE);
                    } else {
                        clearIv.setVisibility(View.INVISIBLE);
                    }
                    // Each new keyword restarts paging so its first response replaces the list.
                    pageNum = 1;
                    sortValueLast = null;
                    keyWord = key.trim();
                    getOrderGoodsList();
                }));

        selectGoodsAdapter.setOnItemClickListener(new SelectNoteGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The guard checks the last page received, not the adapter's accumulated data.
                if (datas == null || datas.isEmpty()) {
                    return;
                }
                CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO dataDTO = selectGoodsAdapter.getData().get(position);
                // The count changes before the flag flips. With 5 already ticked, tapping an
                // unticked item only shows the toast and changes nothing, while tapping a ticked
                // one drops the count to 4.
                if (dataDTO.isSelected()) {
                    selectedNum--;
                } else {
                    if (selectedNum >= 5) {
                        VTNToast.showToast("最多只能添加5个好物哦");
                        return;
                    }
                    selectedNum++;
                }
                dataDTO.setSelected(!dataDTO.isSelected());

                if (selectedNum > 0) {
                    confirmTv.setText("确定(" + selectedNum + ")");
                } else {
                    confirmTv.setText("确定");
                }
                confirmTv.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);

                //更新已选好物
                CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO dataDTO2 = null;

                // flag becomes true only when the tapped item is found by id in the selected list
                // and is now unticked, in which case that entry is removed. In every other case
                // the tapped item is appended.
                boolean flag = false;
                int index = 0;
                for (int i = 0; i < selectedPublishNoteGoodsList.size(); i++) {
                    dataDTO2 = selectedPublishNoteGoodsList.get(i);
                    if (dataDTO.getId() == dataDTO2.getId()) {
                        flag = !dataDTO.isSelected();
                        index = i;
                        break;
                    }
                }
                if (flag) {
                    selectedPublishNoteGoodsList.remove(index);
                } else {
                    selectedPublishNoteGoodsList.add(dataDTO);
                }
                // The whole adapter is redrawn so the tick and label changes show.
                selectGoodsAdapter.notifyDataSetChanged();

            }
        });
        // The clear icon is looked up again here and given this activity as its click listener.
        clearIv = findViewById(R.id.iv_search_x);
        clearIv.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the field's initial empty list with the extra as-is. A non-empty list sets
            // the count and shows it on the confirm button right away.
            selectedPublishNoteGoodsList = (List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO>) intent.getSerializableExtra(SELECTED_LIST);
            if (selectedPublishNoteGoodsList != null && selectedPublishNoteGoodsList.size() > 0) {
                selectedNum = selectedPublishNoteGoodsList.size();
                confirmTv.setText("确定(" + selectedNum + ")");
                confirmTv.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
            }
            brandId = getIntent().getStringExtra(BRADN_ID);
            from = getIntent().getIntExtra(FROM, 0);
        }
        // The tip text differs only for the brand route.
        if (from == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER) {
            tipTv.setText("勾选你推荐的本品牌宝藏好物");
        } else {
            tipTv.setText("勾选你推荐的宝藏好物");
        }
        // The first request is sent with a null keyword and a null cursor.
        getOrderGoodsList();
    }

    //已选的商品列表
    List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> selectedPublishNoteGoodsList = new ArrayList<>();
    /**
     * Holds only the most recent page from the presenter, replaced on every non-empty response.
     */
    private List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> datas = new ArrayList<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_confirm) {

            // Merges the adapter rows with the selected list. Example: the selected list is [A,
            // B], and the adapter shows A unticked and C ticked. A is removed, selectList starts
            // as [C], and B, which is absent from the adapter, is appended to give [C, B].
            List<CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO> selectList = new ArrayList<>();
            //先更新 已选列表的状态
            CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO dataDTO = null;
            CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO dataDTO2 = null;
            boolean flag = false;
            int index = 0;
            for (int i = 0; i < selectGoodsAdapter.getData().size(); i++) {
                dataDTO = selectGoodsAdapter.getData().get(i);
                flag = false;
                index = 0;
                for (int j = 0; j < selectedPublishNoteGoodsList.size(); j++) {
                    dataDTO2 = selectedPublishNoteGoodsList.get(j);
                    if (dataDTO.getId() == dataDTO2.getId()) {
                        flag = !dataDTO.isSelected();
                        index = j;
                        break;
                    }
                }
                // The size check keeps the removal inside the list bounds.
                if (flag && selectedPublishNoteGoodsList.size() > index) {
                    selectedPublishNoteGoodsList.remove(index);
                }
                if (dataDTO.isSelected()) {
                    selectList.add(dataDTO);
                }
            }
            boolean isContainId = false;
            for (CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO selectedData : selectedPublishNoteGoodsList) {
                isContainId = false;
                for (CommunityNoteGoodsBean.DataDTO.SearchDataDTO.ListDTO data : selectList) {
                    if (selectedData.getId() == data.getId()) {
                        isContainId = true;
                        break;
                    }
                }
                if (!isContainId) {
                    selectList.add(selectedData);
                }
            }
            CommunitySelectedGoodsEvent communitySelectedGoodsEvent = new CommunitySelectedGoodsEvent();
            communitySelectedGoodsEvent.setNoteGoodsList(selectList);
            EventBus.getDefault().post(communitySelectedGoodsEvent);
            finish();
        } else if (id == R.id.iv_search_x) {
            // Clearing the text fires the debounced text watcher, which resets paging and searches
            // with an empty keyword.
            publishEt.setText("");
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        sortValueLast = null;
        getOrderGoodsList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves past 1 so the response is appended; the next page itself comes from
        // sortValueLast.
        pageNum++;
        getOrderGoodsList();
    }

    private void getOrderGoodsList() {
        getPresenter().getCommunityNoteGoodsList(brandId, keyWord, sortValueLast, pageSize);
    }

    @Override
    public void setCommunityNoteGoodsList(CommunityNoteGoodsBean bean) {
        // Both indicators are stopped because this one callback serves refresh and load more
        // alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        if (bean != null) {
            CommunityNoteGoodsBean.DataDTO data = bean.getData();
            if (data != null) {
                CommunityNoteGoodsBean.DataDTO.SearchDataDTO searchData = data.getSearchData();
                if (searchData != null && searchData.getList().size() > 0) {
                    setEmptyViewStatus(false);
                    datas = data.getSearchData().getList();
                    int id = 0;
                    // Every loaded item whose id is in the selected list is marked ticked, so
                    // picks stay visible across searches and pages.
                    for (int i = 0; i < datas.size(); i++) {
                        id = datas.get(i).getId();
                        for (int j = 0; j < selectedPublishNoteGoodsList.size(); j++){
                            if (id == selectedPublishNoteGoodsList.get(j).getId()) {
                                datas.get(i).setSelected(true);
                            }
                        }
                    }
                    sortValueLast = searchData.getSortValueLast();
                    // An empty cursor tells the layout there is no more data.
                    if (TextUtils.isEmpty(sortValueLast)) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Page 1 replaces the adapter data; any later page appends to it.
                    if (pageNum == 1) {
                        selectGoodsAdapter.setData(datas);
                    } else {
                        selectGoodsAdapter.addData(datas);
                    }
                    // Load more stays on until the adapter holds the total. With a total of 45 and
                    // pages of 20, it stays on after 20 and 40 items, then turns off with the
                    // no-more text at 45.
                    int total = data.getSearchData().getTotal();
                    if (selectGoodsAdapter.getData().size() >= total) {
                        smartRefreshLayout.setEnableLoadMore(false);
                        tvNoMore.setText("没有更多了");
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                        tvNoMore.setText("");
                    }
                    return;
                }
                // A response missing its data, search data or items shows the empty view.
                setEmptyViewStatus(true);
                return;
            }
            setEmptyViewStatus(true);
            return;
        }
        setEmptyViewStatus(true);
    }

    @Override
    public void setCommunityOrderGoodsList(CommunityOrderGoodsBean bean) {

    }

    /**
     * The empty state disables load more and picks its message and icon by the search box. Blank
     * text shows the default no-data pair, and any text shows the not-found pair. Passing false
     * only hides the view.
     */
    private void setEmptyViewStatus(boolean showEmpty) {
        if (showEmpty) {
            smartRefreshLayout.setEnableLoadMore(false);

            boolean isDefaultReq = true;
            if (publishEt.getText() != null) {
                isDefaultReq = TextUtils.isEmpty(publishEt.getText().toString().trim());
            }
            String msg = isDefaultReq ? "暂无数据" : "未搜索到您想要找的好物";
            viewErr.showCustomView(msg, "", isDefaultReq ? R.drawable.lib_community_icon_empty : R.drawable.lib_community_icon_search_empty, "");

            return;
        }
        viewErr.hide();
    }
    @Override
    public void checkShowGoods() {
    }
}

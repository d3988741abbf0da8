/*
 * Lets the user pick goods they have bought from a paged, searchable order list and carry that
 * selection into a community post. Launch extras give an entry code, optional brand, topic and
 * order filters, and an earlier selection. initData reads them and asks the presenter for page 1,
 * and the reply arrives in setCommunityOrderGoodsList. A click asks the presenter to check the
 * goods, and its callback checkShowGoods toggles the item, keeping selectedNum, the confirm label
 * and selectedPublishOrderGoodsList in step. Confirm either posts the merged selection over
 * EventBus or opens PublishActivity, and CommunityCommEvent can close or reset the screen while it
 * is started.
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
import com.dalverix.community.event.CommunityCommEvent;
import com.dalverix.community.event.CommunitySelectedGoodsEvent;
import com.dalverix.community.publish.model.publish.CommGoodsInfoBean;
import com.dalverix.community.publish.model.publish.CommunityNoteGoodsBean;
import com.dalverix.community.publish.model.publish.CommunityOrderGoodsBean;
import com.dalverix.community.publish.mvp.p.CommunityGoodsPresenter;
import com.dalverix.community.publish.mvp.v.CommunityGoodsView;
import com.dalverix.community.publish.ui.adapter.SelectOrderGoodsAdapter;
import com.dalverix.community.util.DoubleClickCheckUtils;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.dalverix.community.constants.CommunityConstants;

/**
 * @Description 选择订单商品页面
 */
public class SelectOrderGoodsActivity extends BaseBuriedPointActivity<CommunityGoodsPresenter> implements View.OnClickListener, OnRefreshLoadMoreListener, CommunityGoodsView {

    /**
     * Intent extra keys. START carries one of the entry codes below, and SELECTED_LIST carries an
     * earlier selection that is read back as a List of CommGoodsInfoBean.
     */
    public static final String START = "start";
    public static final String TOPIC_ID = "TOPIC_ID";
    public static final String TOPIC_NAME = "TOPIC_NAME";
    public static final String BRAND_ID = "BRAND_ID";
    public static final String SELECT_ORDER_GOODS = "select_order_goods";
    public static final String SELECTED_LIST = "selected_list";
    public static final String ORDER_SN = "orderSn";
    /**
     * Entry codes stored in start. Only START_FROM_PUBLISH returns the result over EventBus; the
     * others are mapped to a route type for PublishActivity.
     */
    public static final int START_FROM_HOME = 300;
    public static final int START_FROM_BRANDS_TOGETHER = 301;
    public static final int START_FROM_TOPICS_TOGETHER = 302;
    public static final int START_FROM_CATEGORY_TOGETHER = 303;
    public static final int START_FROM_WEEX_ORDER = 304;
    public static final int START_FROM_PUBLISH = 400;

    /**
     * Entry code from the intent, or -1 when the extra is absent. initData changes -1 to
     * START_FROM_WEEX_ORDER when an order number was passed.
     */
    private int start;

    private String topicId;
    private String topicName;
    private String brandId;

    private ImageView clearIv;
    private EditText publishEt;

    private TextView confirmTv;

    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvNoMore;
    private VTNErrView viewErr;
    private TextView tipTv;

    private SelectOrderGoodsAdapter selectGoodsAdapter;
    private RecyclerView goodsRv;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Identity of the last clicked item, kept from the click until the presenter calls
     * checkShowGoods, which finds the item again by these two values.
     */
    private int goodsSkuId;
    private String goodsOrderSn;
    private boolean isLoadMoreData;
    /**
     * One-based page requested next. It is reset to 1 by a new search and by pull-to-refresh, and
     * raised by load-more.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String keyWord;
    /**
     * Count of selected goods. It drives the confirm label, blocks confirm at zero and caps new
     * selections at five in checkShowGoods.
     */
    private int selectedNum = 0;

    /**
     * Selection that lasts across pages and searches; checkShowGoods and the list callback match
     * its items to loaded goods by skuId plus orderSn.
     */
    List<CommGoodsInfoBean> selectedPublishOrderGoodsList = new ArrayList();

    private String orderSn;
    /**
     * Adapter position of the last clicked item.
     */
    private int selectPosition;

    public static void startActivity(Context context, int start) {
        Intent intent = new Intent(context, SelectOrderGoodsActivity.class);
        intent.putExtra(START, start);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int start, String brandId) {
        Intent intent = new Intent(context, SelectOrderGoodsActivity.class);
        intent.putExtra(START, start);
        intent.putExtra(BRAND_ID, brandId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int start, String topicId, String topicName) {
        Intent intent = new Intent(context, SelectOrderGoodsActivity.class);
        intent.putExtra(START, start);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(TOPIC_NAME, topicName);
        context.startActivity(intent);
    }

    /**
     * The list is cast to Serializable for the extra, so it must be a serializable List
     * implementation such as ArrayList, or the cast throws.
     */
    public static void startActivity(Context context, int start, List<CommGoodsInfoBean> selectPublishOrderGoodsList,String brandId,String orderSn) {
        Intent intent = new Intent(context, SelectOrderGoodsActivity.class);
        intent.putExtra(START, start);
        intent.putExtra(BRAND_ID, brandId);
        intent.putExtra(ORDER_SN, orderSn);
        intent.putExtra(SELECTED_LIST, (Serializable) selectPublishOrderGoodsList);
        context.startActivity(intent);
    }

    @Override
    public CommunityGoodsPresenter initPresenter() {
        return new CommunityGoodsPresenter(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_select_order_goods;
    }

    @Override
    public void initView() {
        ImageView backIv = findViewById(R.id.iv_back);
        backIv.setOnClickListener(this);
        publishEt = findViewById(R.id.et_publish);

        confirmTv = findViewById(R.id.tv_confirm);
        confirmTv.setOnClickListener(this);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        CommunityRefreshHeader header = new CommunityRefreshHeader(this);
        smartRefreshLayout.setRefreshHeader(header);

        goodsRv = findViewById(R.id.rv_goods);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        goodsRv.setLayoutManager(linearLayoutManager);
        goodsRv.setHasFixedSize(true);
        selectGoodsAdapter = new SelectOrderGoodsAdapter(this);
        goodsRv.setAdapter(selectGoodsAdapter);

        tipTv = findViewById(R.id.tv_tip);

        tvNoMore = findViewById(R.id.tv_noMore);
        viewErr = findViewById(R.id.view_err);
        clearIv = findViewById(R.id.iv_search_x);

        initListener();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a launch without an entry code.
            start = intent.getIntExtra(START, -1);
            topicId = intent.getStringExtra(TOPIC_ID);
            topicName = intent.getStringExtra(TOPIC_NAME);
            brandId = getIntent().getStringExtra(BRAND_ID);
            // This replaces the field's initial empty list and may be null; the check below puts
            // an empty list back in that case.
            selectedPublishOrderGoodsList = (List<CommGoodsInfoBean>) intent.getSerializableExtra(SELECTED_LIST);

            if (brandId == null) {
                brandId = "";
            }

            orderSn = getIntent().getStringExtra(ORDER_SN);
            if (orderSn == null){
                orderSn = "";
            }
            // An order number with no entry code counts as a launch from an order, which later
            // selects ORDER_FROM_WEEX_ORDER on confirm.
            if (!TextUtils.isEmpty(orderSn) && start == -1){
                start = START_FROM_WEEX_ORDER;
            }

            // A preselected list shows its size on the confirm button. For example, two passed
            // items give "确定(2)" and the dark background, and selectedNum starts at 2.
            if (selectedPublishOrderGoodsList != null && selectedPublishOrderGoodsList.size() > 0) {
                selectedNum = selectedPublishOrderGoodsList.size();
                confirmTv.setText("确定("+selectedNum+")");
                confirmTv.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
            } else {
                selectedPublishOrderGoodsList = new ArrayList<>();
            }

            if (start == START_FROM_BRANDS_TOGETHER) {
                tipTv.setText("勾选你买过的本品牌心动好物 (每件商品只能晒2次)");
            } else {
                tipTv.setText("勾选你买过的心动好物 (每件商品只能晒2次)");
            }
        }
        // First request: page 1 with a null keyword, filtered by brandId and orderSn, which are
        // never null here.
        getOrderGoodsList();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // skip(1) drops the value textChanges emits at once on subscribe, and debounce sends a
        // query only after 300 ms without typing. observeOn moves the result back to the main
        // thread, because debounce emits off it and the views are touched below.
        bindDisposable(RxTextView.textChanges(publishEt)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(CharSequence::toString)
                .subscribe(s -> {
                    if (s.trim().length() > 0) {
                        clearIv.setVisibility(View.VISIBLE);
                    } else {
                        clearIv.setVisibility(View.INVISIBLE);
                    }
                    // A new keyword restarts at page 1, so the reply replaces the list instead of
                    // appending to it.
                    pageNum = 1;
                    keyWord = s;
                    getOrderGoodsList();
                }));

        selectGoodsAdapter.setOnItemClickListener(new SelectOrderGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Fast repeated taps are ignored, so one tap sends one check request.
                if (!DoubleClickCheckUtils.isFastDoubleClick()) {
                    selectPosition = position;
                    // The skuId and orderSn are stored instead of the position. The list may be
                    // reloaded before the presenter answers, so checkShowGoods searches for the
                    // item again.
                    goodsSkuId = selectGoodsAdapter.getData().get(position).getSkuId();
                    goodsOrderSn = selectGoodsAdapter.getData().get(position).getOrderSn();
                    getPresenter().checkShowGoods(goodsOrderSn,goodsSkuId + "");

                }
            }
        });
        findViewById(R.id.iv_search_x).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.tv_confirm) {
            // With nothing selected, confirm does nothing.
            if (selectedNum <= 0){
                return;
            }
            // 从发布页跳转过来，则用eventbus 通信返回上一层
            if (start == START_FROM_PUBLISH) {
                if (selectedPublishOrderGoodsList == null) {
                    selectedPublishOrderGoodsList = new ArrayList();
                }
                List<CommGoodsInfoBean> tempList = new ArrayList();
                for (int i = 0; i < selectGoodsAdapter.getData().size(); i++) {
                    CommGoodsInfoBean bean = selectGoodsAdapter.getData().get(i);
                    boolean isChanged = false;
                    int changedPosition = 0;
                    // If this loaded item is in the saved list but now unselected, its saved entry
                    // is removed. For example, saved [A,B] with A shown unselected becomes [B].
                    for (int k = 0; k < selectedPublishOrderGoodsList.size(); k++) {
                        CommGoodsInfoBean listBean = selectedPublishOrderGoodsList.get(k);
                        if (bean.getSkuId() == listBean.getSkuId()) {
                            isChanged = !bean.isSelected();
                            changedPosition = k;
                            break;
                        }
                    }
                    if (isChanged) {
                        if (selectedPublishOrderGoodsList.size() > changedPosition) {
                            selectedPublishOrderGoodsList.remove(changedPosition);
                        }
                    }

                    if (bean.isSelected()) {
                        tempList.add(bean);
                    }
                }
                // Saved entries not already in tempList are appended. Continuing the example, with
                // C selected on screen tempList is [C], and then B is added to give [C,B].
                for (CommGoodsInfoBean listBean : selectedPublishOrderGoodsList) {
                    boolean exist = false;
                    for (CommGoodsInfoBean goodsBean : tempList) {
                        if (listBean.getSkuId() == goodsBean.getSkuId()) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        tempList.add(listBean);
                    }
                }

                // The publish screen receives the result as a CommunitySelectedGoodsEvent, and
                // this screen closes.
                CommunitySelectedGoodsEvent selectedGoodsEvent = new CommunitySelectedGoodsEvent();
                selectedGoodsEvent.setOrderGoodsList(tempList);
                EventBus.getDefault().post(selectedGoodsEvent);
                finish();
            } else {
                // Home is the default, so -1 and any unknown codes also use ORDER_FROM_HOME.
                int type = CommunityConstants.Route.ORDER_FROM_HOME;

                if (start == START_FROM_BRANDS_TOGETHER) {
                    type = CommunityConstants.Route.ORDER_FROM_BRANDS_TOGETHER;
                } else if (start == START_FROM_CATEGORY_TOGETHER) {
                    type = CommunityConstants.Route.ORDER_FROM_CATEGORY_TOGETHER;
                } else if (start == START_FROM_TOPICS_TOGETHER) {
                    type = CommunityConstants.Route.ORDER_FROM_TOPICS_TOGETHER;
                } else if (start == START_FROM_WEEX_ORDER) {
                    type = CommunityConstants.Route.ORDER_FROM_WEEX_ORDER;
                }

                // This screen stays open here; a later CommunityCommEvent with the finish state
                // closes it.
                PublishActivity.startActivity(this, type, brandId, topicId, topicName,orderSn, selectedPublishOrderGoodsList);
            }
        } else if(vId == R.id.iv_search_x){
            publishEt.setText("");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page. Whether the reply is appended depends on the page number the
        // server returns, not on this field.
        pageNum += 1;
        isLoadMoreData = true;
        getOrderGoodsList();
    }

    private void getOrderGoodsList() {
        getPresenter().getCommunityGoodsList(brandId, orderSn, keyWord, pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        isLoadMoreData = true;
        getOrderGoodsList();
    }

    @Override
    public void setCommunityOrderGoodsList(CommunityOrderGoodsBean communityOrderGoodsBean) {
        // Both indicators are stopped on every reply, whichever gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (communityOrderGoodsBean != null) {
            CommunityOrderGoodsBean.DataDTO data = communityOrderGoodsBean.getData();
            if (data != null) {
                // This local pageNum hides the field and holds the server's current page, which
                // decides between replacing and appending.
                int pageNum = data.getCurrent();
                List<CommunityOrderGoodsBean.DataDTO.RecordsDTO> list = data.getRecords();
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the adapter data and hides the empty view, and later pages
                    // are added after the existing data.
                    if (pageNum == 1) {
                        setEmptyViewStatus(false);
                        List<CommGoodsInfoBean> commGoodsBeans = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            // Each record holds a list of goods. They are flattened into one list,
                            // and each good that matches a saved entry by skuId and orderSn is
                            // marked selected before display.
                            List<CommGoodsInfoBean> tempGoodsList = list.get(j).getGoodsInfoDTOS();
                            for (int i = 0; i < tempGoodsList.size(); i++) {
                                int skuId = tempGoodsList.get(i).getSkuId();
                                String orderSn = tempGoodsList.get(i).getOrderSn();

                                for (int k = 0; k < selectedPublishOrderGoodsList.size(); k++) {
                                    String listOrderSn = selectedPublishOrderGoodsList.get(k).getOrderSn();
                                    if (skuId == selectedPublishOrderGoodsList.get(k).getSkuId() && orderSn.equals(listOrderSn)) {
                                        tempGoodsList.get(i).setSelected(true);
                                    }
                                }
                            }
                            commGoodsBeans.addAll(tempGoodsList);
                        }
                        selectGoodsAdapter.setData(commGoodsBeans);
                    } else {
                        List<CommGoodsInfoBean> commGoodsBeans = new ArrayList<>();
                        for (int j = 0; j < list.size(); j++) {
                            List<CommGoodsInfoBean> tempGoodsList = list.get(j).getGoodsInfoDTOS();
                            for (int i = 0; i < tempGoodsList.size(); i++) {
                                int skuId = tempGoodsList.get(i).getSkuId();
                                String orderSn = tempGoodsList.get(i).getOrderSn();
                                for (int k = 0; k < selectedPublishOrderGoodsList.size(); k++) {
                                    String listOrderSn = selectedPublishOrderGoodsList.get(k).getOrderSn();
                                    if (skuId == selectedPublishOrderGoodsList.get(k).getSkuId() && orderSn.equals(listOrderSn)) {
                                        tempGoodsList.get(i).setSelected(true);
                                    }
                                }
                            }
                            commGoodsBeans.addAll(tempGoodsList);
                        }
                        selectGoodsAdapter.addData(commGoodsBeans);
                    }
                } else {
                    // An empty later page leaves the shown list unchanged, and only an empty first
                    // page shows the empty view.
                    if (pageNum == 1) {
                        setEmptyViewStatus(true);
                    }
                }

                // When the current page reaches the total, load-more stops and "没有更多了" is shown.
                // For example, current 3 with totalPage 3 ends paging, while current 1 of 3 keeps
                // it on.
                if (pageNum >= data.getTotalPage()){
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    tvNoMore.setText("没有更多了");
                }else{
                    smartRefreshLayout.setEnableLoadMore(true);
                    tvNoMore.setText("");
                }
            } else {
                // A reply without data shows the empty view. A null reply only stops the
                // indicators.
                setEmptyViewStatus(true);
            }
        }
    }

    /**
     * This is the presenter's answer to the check started by an item click. It toggles the clicked
     * item, found again by its skuId and orderSn, not at a position passed in. Deselecting is always allowed, but with 5
     * already selected a sixth only shows the toast and nothing changes.
     */
    @Override
    public void checkShowGoods() {
        // Nothing to toggle when no goods are loaded.
        if (selectGoodsAdapter == null || selectGoodsAdapter.getData() == null || selectGoodsAdapter.getData().isEmpty()) {
            return;
        }
        CommGoodsInfoBean commGoodsInfoBean = null;
        for (CommGoodsInfoBean bean : selectGoodsAdapter.getData()) {
            if (bean.getSkuId() == goodsSkuId && TextUtils.equals(bean.getOrderSn(), goodsOrderSn)) {
                commGoodsInfoBean = bean;
                break;
            }
        }
        // The clicked item may be gone after a new search or refresh, and then the check result is
        // dropped.
        if (commGoodsInfoBean == null) {
            return;
        }

        if (commGoodsInfoBean.isSelected()){
            selectedNum--;
            //取消选中的
        } else {
            // Only a new selection is capped. For example, with five selected a sixth returns here
            // before anything changes, while deselecting always goes through.
            if (selectedNum >= 5) {
                VTNToast.showToast("最多只能添加5个好物哦");
                return;
            }
            selectedNum++;
        }

        commGoodsInfoBean.setSelected(!commGoodsInfoBean.isSelected());
        // Label and background follow the count: "确定(n)" with the dark background when n is above
        // zero, and plain "确定" with the grey background at zero.
        if (selectedNum > 0){
            confirmTv.setText("确定("+selectedNum+")");
            confirmTv.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        } else {
            confirmTv.setText("确定");
            confirmTv.setBackgroundResource(R.drawable.lib_common_bg_d2d2d2_r1);
        }
        boolean isChanged = false;
        int changedPosition = 0;
        // The item was already toggled above, so isSelected() holds its new state. A match by
        // skuId and orderSn that is now unselected is removed; anything else is appended, so this toggle must
        // stay before the loop.
        for (int i = 0; i < selectedPublishOrderGoodsList.size(); i++) {
            CommGoodsInfoBean bean = selectedPublishOrderGoodsList.get(i);
            if (commGoodsInfoBean.getSkuId() == bean.getSkuId() && TextUtils.equals(commGoodsInfoBean.getOrderSn(), bean.getOrderSn())) {
                isChanged = !commGoodsInfoBean.isSelected();
                changedPosition = i;
                break;
            }
        }
        if (isChanged) {
            selectedPublishOrderGoodsList.remove(changedPosition);
        } else {
            selectedPublishOrderGoodsList.add(commGoodsInfoBean);
        }

        // The whole list is redrawn, since the item was found by identity and not by a position.
        selectGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * When status is true, load-more is turned off and the message and icon depend on whether the
     * search box holds text. Only a later reply with more pages turns load-more back on.
     */
    private void setEmptyViewStatus(boolean status) {
        if (status) {
            smartRefreshLayout.setEnableLoadMore(false);
            boolean noInput = publishEt.getText() == null || TextUtils.isEmpty(publishEt.getText().toString().trim());
            String textTipDesc = noInput ? "暂无数据" : "未搜索到您想要找的好物";
            viewErr.showCustomView(textTipDesc, "", noInput ? R.drawable.lib_community_icon_empty : R.drawable.lib_community_icon_search_empty, "");
        } else {
            viewErr.hide();
        }
    }

    @Override
    public void setCommunityNoteGoodsList(CommunityNoteGoodsBean communityNoteGoodsBean) {

    }

    /**
     * The activity gets events only between onStart and onStop, so a non-sticky event posted while
     * it is stopped is not delivered here.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCommunityCommEvent(CommunityCommEvent communityCommEvent) {
        // The finish state closes the screen. Any other state clears the selection, the count, the
        // search text and the confirm button.
        if (communityCommEvent.getState() == CommunityCommEvent.STATE_FINISH_SELECT_ORDER_ACTIVITY){
            finish();
            return;
        }
        if (selectGoodsAdapter != null && selectGoodsAdapter.getData() != null) {
            for (CommGoodsInfoBean bean : selectGoodsAdapter.getData()) {
                if (bean.isSelected()) {
                    bean.setSelected(false);
                }
            }
            selectGoodsAdapter.notifyDataSetChanged();
        }
        selectedNum = 0;
        if (selectedPublishOrderGoodsList != null){
            selectedPublishOrderGoodsList.clear();
        }
        if (publishEt != null){
            // Clearing the text fires the search listener, so after the debounce page 1 is loaded
            // again without a keyword.
            publishEt.setText("");
        }
        if (confirmTv != null){
            confirmTv.setText("确定");
            confirmTv.setBackgroundResource(R.drawable.lib_common_bg_d2d2d2_r1);
        }
    }
}

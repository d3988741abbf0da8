/*
 * Shows the orders that match a keyword passed in the intent, in a list with refresh and load-more
 * callbacks. A refresh resets the page and replaces the list. Load-more advances the page and
 * appends, or marks the list as having no more when the page cannot advance. Each fetch is a GET
 * to "list_order" built from the stored token, shared constants, paging values and the keyword.
 * Order events from the event bus call remove(-1) on the list.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrderCenterOrderListAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.OrderBean;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_OrderSearchActivity extends BaseActivity {
    @BindView(R.id.rv_orderCenterOrderList)
    LRecyclerView orderCenterOrderRv;
    @BindView(R.id.parent)
    RelativeLayout parentLayout;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;

    /**
     * Paging state shared by refresh, load-more and every request; its page and size go into each
     * query.
     */
    protected PageEntry pageModel = new PageEntry();
    private OrderCenterOrderListAdapter mOrderCenterOrderListAdapter;
    private String searchKey;

    /**
     * Intent extra key for the search keyword. ABM_OrderManagersActivity sets it and initData
     * reads it.
     */
    public final static String SEARCH_ORDER_KEY = "search_order_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_fragment_order_center_order_list);
        addFloatingView(this, parentLayout);
        mTitle.setCenterTextTop(getResources().getString(R.string.order_search_title))
                .setHideLine();
        // initAdapter must run before initData, because the first fetch's callback writes into
        // mOrderCenterOrderListAdapter.
        initAdapter();
        initData();
    }

    private void initData() {
        searchKey = getIntent().getStringExtra(SEARCH_ORDER_KEY);
        refreshOrder();
    }

    /**
     * When isClean is true the returned page is appended to the list; when false it replaces the
     * list. loading passes true and both refresh paths pass false.
     */
    protected void getOrders(final boolean isClean) {

        RequestModel model = new RequestModel();
        model.put("token", SharedPreferencesUtil.getString("token", ""));
        model.put("code", Constant.code);
        // The day filter is sent only when Constant.DateDay is neither null nor empty.
        if (Constant.DateDay != null && !Constant.DateDay.equals("")) {
            model.put("day", Constant.DateDay);
        }
        model.put("page", pageModel.getPage());
        model.put("size", pageModel.getSize());
        model.put("keyword",searchKey);
        OkHttpHelper.requestInterface_GET("list_order", model, new BaseCallBack<OrderBean>() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Each outcome calls refreshComplete, so the list's pending refresh or load-more
                // ends even when the request fails.
                orderCenterOrderRv.refreshComplete(pageModel.getSize());
            }

            @Override
            public void onSuccess(String json, OrderBean orderBean) {
                orderCenterOrderRv.refreshComplete(pageModel.getSize());
                // Only code 0 updates the list, and it stores the number of returned items as the
                // current size. Any other code shows the server's message as a toast.
                if (orderBean.getCode() == 0) {
                    pageModel.setCurrent_size(orderBean.getData().size());
                    if (isClean) {
                        mOrderCenterOrderListAdapter.addAll(orderBean.getData());
                    } else {
                        mOrderCenterOrderListAdapter.setDataList(orderBean.getData());
                    }
                } else {
                    showErrToast(orderBean.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                orderCenterOrderRv.refreshComplete(pageModel.getSize());
            }
        });




    }


    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderCenterOrderRv.setLayoutManager(layoutManager);
        orderCenterOrderRv.setHasFixedSize(true);
        orderCenterOrderRv.setRefreshProgressStyle(23);
        mOrderCenterOrderListAdapter = new OrderCenterOrderListAdapter(this, orderCenterOrderRv);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(mOrderCenterOrderListAdapter);
        orderCenterOrderRv.setAdapter(adapter);


        // empty_parent is registered as the list's empty view.
        orderCenterOrderRv.setEmptyView(empty_parent);

        orderCenterOrderRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loading();
            }
        });

        orderCenterOrderRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing();
            }
        });
    }





    protected void refreshing() {
        pageModel.resetPage();

        getOrders(false);
    }

    protected void loading() {
        // increment decides whether another page is fetched. When it returns false, no request is
        // sent and the list is set to no-more.
        if (pageModel.increment()) {
            getOrders(true);
        } else {
            orderCenterOrderRv.setNoMore(true);
        }
    }

    /**
     * 刷新
     */
    public void refreshOrder() {

        // Same steps as refreshing: the page is reset and the fetch replaces the list.
        pageModel.resetPage();
        getOrders(false);
    }

    public void remove(int status) {
        // The int is passed straight to the adapter's removePosition; onEventMainThread here
        // passes -1.
        mOrderCenterOrderListAdapter.removePosition(status);
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        EnumEventTag enumEventTag = EnumEventTag.valueOf(event.getTagInt());
        switch (enumEventTag) {
            // All three order events are handled alike with remove(-1), without refetching the
            // list.
            case CONFIRM_ALL_ORDER_SUCCESS:
            case CANCEL_ORDER_SUCCESS:
            case CONTINUE_PAY_SUCCESS:
                remove(-1);
                break;
            default:
                break;
        }
    }
}

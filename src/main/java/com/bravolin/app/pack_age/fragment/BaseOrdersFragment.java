/*
 * Shows a paged order list in an LRecyclerView that handles its own pull-to-refresh and load-more
 * gestures. initAdapter connects those gestures to the refreshing() and loading() hooks, which are
 * empty in this class. getOrders builds a GET request from the saved token, Constant.code,
 * optional status and day filters and the PageEntry page and size, then replaces or appends
 * adapter data. Every response path calls refreshComplete, so the list's progress state ends
 * whether the request succeeds or fails. remove deletes a single row by adapter position.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.OrderCenterOrderListAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.OrderBean;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc: 所有列表的基类,statu为-1则查全部
 */
public class BaseOrdersFragment extends BaseFragment{
    @BindView(R.id.rv_orderCenterOrderList)
    LRecyclerView orderCenterOrderRv;//订单列表
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;


    private OrderCenterOrderListAdapter mOrderCenterOrderListAdapter;

    /**
     * Paging state: getOrders reads the page and size, and records how many orders the last
     * successful response held through setCurrent_size.
     */
    protected PageEntry pageModel=new PageEntry();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_fragment_order_center_order_list);
    }

    @Override
    protected void init() {
        initAdapter();
    }


    /**
     * With isClean true the page is appended through addAll; with false it replaces the list
     * through setDataList. A statu of -1 means no status filter.
     */
    protected void getOrders(final boolean isClean,int statu ){
        RequestModel model=new RequestModel();
        model.put("token", SharedPreferencesUtil.getString("token",""));
        model.put("code", Constant.code);
        // For example, getOrders(false, -1) sends no status parameter at all, while
        // getOrders(false, 2) sends status=2.
        if (statu != -1) {
            model.put("status", statu);
        }
        // The day filter comes from the static Constant.DateDay and is sent only when it is
        // neither null nor empty, so setting it anywhere affects every order list that loads
        // afterwards.
        if (Constant.DateDay !=null && !Constant.DateDay.equals("")){
            model.put("day", Constant.DateDay);
        }
        model.put("page",pageModel.getPage());
        model.put("size",pageModel.getSize());
        OkHttpHelper.requestInterface_GET("list_order", model, new BaseCallBack<OrderBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Passing the page size to refreshComplete ends the list's refresh or load-more
                // state on failure too.
                orderCenterOrderRv.refreshComplete(pageModel.getSize());
            }

            @Override
            public void onSuccess(String response, OrderBean actModel) {
                orderCenterOrderRv.refreshComplete(pageModel.getSize());
                if (actModel.getCode() == 0) {
                    // Stores the number of orders in this response, taken before the rows are
                    // added or replaced.
                    pageModel.setCurrent_size(actModel.getData().size());
                    if (isClean){
                        mOrderCenterOrderListAdapter.addAll(actModel.getData());
                    }else {
                        mOrderCenterOrderListAdapter.setDataList(actModel.getData());
                    }
                } else {
                        showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                orderCenterOrderRv.refreshComplete(pageModel.getSize());
            }
        });



    }

    private void initAdapter() {
        //订单列表
        LinearLayoutManager orderCenterOrderLlm = new LinearLayoutManager(getActivity());
        orderCenterOrderRv.setLayoutManager(orderCenterOrderLlm);
        orderCenterOrderRv.setHasFixedSize(true);
        orderCenterOrderRv.setRefreshProgressStyle(23);
        mOrderCenterOrderListAdapter = new OrderCenterOrderListAdapter(getActivity(), orderCenterOrderRv);
        // The list receives the LRecyclerViewAdapter wrapper; mOrderCenterOrderListAdapter is kept
        // separately for the data calls in getOrders and remove.
        orderCenterOrderRv.setAdapter(new LRecyclerViewAdapter(mOrderCenterOrderListAdapter));
        // empty_parent is registered as the list's empty view, so its visibility is left to the
        // LRecyclerView rather than set in this class.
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
        });//刷新

    }

    /**
     * Called on pull-to-refresh; empty in this class, so a pull does nothing unless a subclass
     * overrides it.
     */
    protected void refreshing(){
    }

    /**
     * Called on load-more; empty here, like refreshing().
     */
    protected void loading(){
    }

    //移除指定位置的条目
    public void remove(int id){
        // The argument is passed to the adapter as a row position, not as an order id.
        mOrderCenterOrderListAdapter.removePosition(id);
    }
}

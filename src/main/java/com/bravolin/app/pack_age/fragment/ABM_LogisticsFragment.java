/*
 * Shows shipping details for one order. init reads the order id and transport number from the
 * arguments, then requests "get_order_transport" with them. On code 0, bindData fills the tracking
 * number, carrier name, copy action and step list from the first record. Failures, errors and
 * other codes only show a toast.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.LogisticsItemAdapter;
import com.bravolin.app.pack_age.entity.FeeListBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.CopytextUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 物流详情视图
 */

public class ABM_LogisticsFragment extends BaseFragment {
    @BindView(R.id.stepView)
    LRecyclerView logisticsContent;
    @BindView(R.id.rl_top)
    RelativeLayout topLayout;//顶部布局
    @BindView(R.id.copy)
    TextView copy;//复制运单号的点击事件
    @BindView(R.id.sn)
    TextView sn;//物流单号
    @BindView(R.id.item_logistics_company)
    TextView itemLogisticsCompany;//物流公司
    @BindView(R.id.parent)
    RelativeLayout parentLayout;

    /**
     * These defaults hold only until getBundleValue replaces them at the start of init.
     */
    private String transportNo = "";
    private int orderId = 0;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_frag_logistics);
    }

    @Override
    protected void init() {
        // The arguments must be read first, because getData builds the request from orderId and
        // transportNo.
        getBundleValue();
        getData();
    }

    /**
     * 获取传递的参数
     */
    private  void getBundleValue(){
        // Requires arguments to be set. A missing "order_id" gives 0 and a missing "transportNo"
        // gives null, both of which are still sent.
        orderId = getArguments().getInt("order_id");
        transportNo = getArguments().getString("transportNo");
    }

    /**
     * 获取订单号的详情
     */
    private void getData() {
        RequestModel requestModel = RequestModelManager.getInstance().getfeeList(orderId, transportNo);
        // Failures, errors and a non-zero code show a toast.
        OkHttpHelper.requestInterface_GET("get_order_transport", requestModel, new BaseCallBack<FeeListBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                showErrToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(String response, FeeListBean actModel) {
                if (actModel.getCode() == 0) {
                    bindData(actModel);
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showErrToast("加载物流信息失败，请稍后重试");
            }
        });
    }

    /**
     * 数据填充
     */
    private void bindData(FeeListBean actModel) {
        // A null or empty record list changes nothing on screen, and topLayout is shown only when
        // a record exists.
        if ( actModel.getData() != null && !isEmpty(actModel.getData())) {
            SDViewUtil.show( topLayout );
            // Only the first record is shown, and any others are ignored.
            final FeeListBean.Content content = actModel.getData().get(0);
            SDViewBinder.setTextView( sn, "物流单号：" + content.getTransferNo());//物流订单号
            SDViewBinder.setTextView(itemLogisticsCompany, "物流公司：" + content.getTransferName());//物流公司的名称
            //复制事件
            if ( !StringUtils.isEmpty(content.getTransferNo())) {
                copy.setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        CopytextUtil.copy(content.getTransferNo(), getActivity());
                        showSuccessToast("复制成功");
                    }
                });
            }
            LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
            logisticsContent.setHasFixedSize(true);
            logisticsContent.setLayoutManager(linearLayout);
            // The list works as a single static display: nested scrolling, pull refresh and load
            // more are all turned off.
            logisticsContent.setNestedScrollingEnabled(false);
            LogisticsItemAdapter logisticsItemAdapter = new LogisticsItemAdapter(getActivity());
            LRecyclerViewAdapter mRecyclerViewAdapter = new LRecyclerViewAdapter(logisticsItemAdapter);
            logisticsContent.setAdapter(mRecyclerViewAdapter);
            logisticsContent.setPullRefreshEnabled(false);
            logisticsContent.setLoadMoreEnabled(false);
            logisticsItemAdapter.setDataList(content.getList());
        }
    }
}

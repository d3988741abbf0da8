/*
 * Shows a list of levels fetched from the server, plus a row that opens a help page in a web view
 * activity. init sets the click listener on the agreement row, builds the RecyclerView adapter
 * over an empty list, and then requests the levels using the saved token. A successful response
 * replaces the adapter's data. A nonzero code shows the server message as a toast instead.
 */
package com.bravolin.app.pack_age.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.adapter.ProxyLevelAdapter;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.entity.LevelBean;
import com.bravolin.app.pack_age.entity.LevelLVBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.SingleClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_RechargeProxyFragment extends BaseFragment {
    @BindView(R.id.proxy_rv) RecyclerView proxyRV;

    @BindView(R.id.click_agreement) RelativeLayout clickAgreement;
    /**
     * Starts empty and is handed to the adapter in initAdapter, so the list shows no rows until
     * getLevels succeeds.
     */
    private List<LevelBean> list = new ArrayList<>();
    private ProxyLevelAdapter proxyLevelAdapter;
    @BindView(R.id.msg) TextView msg;
    @BindView(R.id.agreement) TextView agreement;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_recharge_proxy);
    }

    @Override
    protected void init() {
        // initAdapter must run before getLevels, because the success callback calls
        // proxyLevelAdapter.setNewData and would hit a null adapter otherwise.
        initListener();
        initAdapter();
        getLevels();
        // The label is made gray and underlined through HTML markup rather than by styling the
        // TextView directly.
        SDViewBinder.setTextView(agreement, Html.fromHtml("<font color='#7d7d7d'><u>充值须知</u>"));
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium,agreement);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular,msg);
    }

    private void getLevels() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("can_update_brand_provider_level", requestModel, new BaseCallBack<LevelLVBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, LevelLVBean actModel) {
                // A code of 0 marks success. Any other code leaves the current rows as they are
                // and shows the server's msg.
                if (actModel.getCode() == 0) {
                    proxyLevelAdapter.setNewData(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void initListener() {
        clickAgreement.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The title and page URL are passed as intent extras. The URL is the web server
                // base plus the help list path with type=2.
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                intent.putExtra("extra_title", "充值须知");
                intent.putExtra("extra_url", AppConfig.getWebServerApi()+"app/help/list?type=2");
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        proxyRV.setLayoutManager(layoutManager);
        // The adapter is created with the list field, which is still empty at this point.
        proxyLevelAdapter = new ProxyLevelAdapter(list,getActivity());
        proxyRV.setAdapter(proxyLevelAdapter);
    }
}

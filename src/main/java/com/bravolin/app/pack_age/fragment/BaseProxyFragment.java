/*
 * Loads a paged list of group members for one level into a RecyclerView inside a pull-to-refresh
 * layout. init() runs the base setup first, then builds the adapter with a hidden empty view, then
 * registers this fragment as both the pull and the push listener. Subclasses call getProxyLv with
 * a level; the callback stops the indicators, toggles the empty view, stores the server's total
 * count, and replaces or appends rows. pageModel is shared with subclasses, which supply the page
 * before each call, since this class does not reset it.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ProxyManageMineListAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.PageModel;
import com.bravolin.app.pack_age.entity.ProxyManageMineList;
import com.bravolin.app.pack_age.entity.ProxyManageMineLvBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseProxyFragment extends BaseFragment {
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.proxy_Rv)
    RecyclerView proxyRv;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refresh;

    private int position;
    private List<ProxyManageMineList> list = new ArrayList<>();
    private ProxyManageMineListAdapter proxyManageMineListAdapter;
    private View emptyView;
    /**
     * Page and size are read by getProxyLv at call time; the total from each successful response
     * is written back here.
     */
    protected PageModel pageModel = new PageModel();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_frag_proxy_manager);
    }

    @Override
    protected void init() {
        // The base class's init runs before the views here are set up, so its work happens first.
        super.init();
        initAdapter();
        initListener();
    }


    private void initListener() {
        refresh.setHeaderView(createHeaderView(refresh));
        refresh.setFooterView(createFooterView(refresh));
        refresh.setOnPullRefreshListener(this);
        refresh.setOnPushLoadMoreListener(this);
    }

    private void initAdapter() {

        // A vertical, non-reversed list, the same layout as the default LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        proxyRv.setLayoutManager(layoutManager);
        proxyManageMineListAdapter = new ProxyManageMineListAdapter(list);

        // Inflated with the RecyclerView's parent only for layout parameters and not attached; the
        // adapter displays it.
        emptyView = SDViewUtil.inflate(R.layout.abm_layout_empty, (ViewGroup) proxyRv.getParent(), false);
        // Starts hidden so it is not shown before the first response arrives.
        SDViewUtil.hide(emptyView);
        SDViewBinder.setTextView((TextView) emptyView.findViewById(R.id.alter_content), "暂无数据");
        proxyManageMineListAdapter.setEmptyView(false,true,emptyView);
        proxyRv.setAdapter(proxyManageMineListAdapter);
    }

    /**
     * Requests one page of members at the given level. isLoad true appends the result for
     * load-more, and false replaces the rows for refresh.
     */
    protected void getProxyLv(final boolean isLoad, int level){
        RequestModel requestModel=new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.getString("token",""));
        requestModel.put("code", Constant.code);
        requestModel.put("level",level);
        requestModel.put("page", pageModel.getPage());
        requestModel.put("size", pageModel.getSize());
        OkHttpHelper.requestInterface_GET("user_brandprovider_group_list", requestModel, new BaseCallBack<ProxyManageMineLvBean>() {
            @Override
            public void onStart(Request request) {
                // Both indicators are started whichever gesture triggered the request, and both
                // are stopped again in every callback.
                loadStart(refresh);
                refreshStart(refresh);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure only the indicators stop; the rows and empty view keep
                // their previous state.
                refresh.setLoadMore(false);
                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response, ProxyManageMineLvBean actModel) {
                loadSuccess(refresh);
                refreshSuccess(refresh);
                // A code of 0 means success; otherwise the server message goes to showErrToast and
                // the list is left as it was.
                if (actModel.getCode()==0){
                    // A null list and an empty list both count as no data and show the empty view.
                    if (actModel.getData().getList()==null||SDCollectionUtil.isEmpty(actModel.getData().getList())){
                        SDViewUtil.show(emptyView);

                    }else {
                        SDViewUtil.hide(emptyView);

                    }
                    // The total is overwritten on every successful page, including load-more
                    // pages.
                    pageModel.setData_total(actModel.getData().get_count());
                    if (isLoad){
                        proxyManageMineListAdapter.addData(actModel.getData().getList());
                    }else {
                        proxyManageMineListAdapter.setNewData(actModel.getData().getList());
                    }
                }else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // An error response is handled like a network failure: the indicators stop and
                // nothing else changes.
                refresh.setLoadMore(false);
                refresh.setRefreshing(false);
            }
        });
    }
}

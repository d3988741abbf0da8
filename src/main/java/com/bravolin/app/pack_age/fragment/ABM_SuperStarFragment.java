/*
 * Shows a paged, pull-to-refresh list of star products for one category, with an empty view when
 * there are no rows. setTitle and setCategoryID only take effect if called before init, because
 * initAdapter hands strTitle to the adapter when it is built and every request sends mCategoryID.
 * Each request carries the token plus the page and size from pageEntry. Pull-to-refresh resets the
 * page and replaces the rows, while load-more advances the page and appends. Every response path
 * calls refreshComplete so the list's loading indicator ends.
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
import com.bravolin.app.pack_age.adapter.ABM_HomeTablesAdapter;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.entity.SuperLvBean;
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

public class ABM_SuperStarFragment extends BaseFragment {
    @BindView(R.id.frag_rv) LRecyclerView frag_rv;
    @BindView(R.id.empty_parent) RelativeLayout empty_parent;
    private ABM_HomeTablesAdapter abm_homeTablesAdapter;
    private PageEntry pageEntry = new PageEntry();
    private String strTitle = "";
    private int mCategoryID;

    public void setTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public void setCategoryID(int cid) {
        mCategoryID = cid;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_super_star);
    }

    @Override
    protected void init() {
        super.init();
        initAdapter();
        getLvs(false);
    }

    /**
     * loadmore decides how a successful page is applied. false replaces the adapter's rows (first
     * load or refresh), and true appends them after the rows already shown.
     */
    private void getLvs(final boolean loadmore) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // cid is whatever setCategoryID stored. It is 0 if the setter was never called, as with
        // any unset int field.
        requestModel.put("cid", mCategoryID);
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        OkHttpHelper.requestInterface_GET("starproduct", requestModel, new BaseCallBack<SuperLvBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // This is also called on failure, so a network error still stops the refresh or
                // load-more indicator.
                frag_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, SuperLvBean actModel) {
                frag_rv.refreshComplete(pageEntry.getSize());
                if (actModel.getCode() == 0) {
                    // Records in pageEntry how many items this page returned.
                    pageEntry.setCurrent_size(actModel.getData().getStarproduct().getData().size());
                    if (!loadmore) {
                        abm_homeTablesAdapter.setDataList(actModel.getData().getStarproduct().getData());
                    } else {
                        abm_homeTablesAdapter.addAll(actModel.getData().getStarproduct().getData());
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                frag_rv.refreshComplete(pageEntry.getSize());
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        frag_rv.setHasFixedSize(true);
        frag_rv.setLayoutManager(layoutManager);
        frag_rv.setRefreshProgressStyle(23);
        abm_homeTablesAdapter = new ABM_HomeTablesAdapter(R.layout.layout_home_super_tables, getActivity(), strTitle);
        frag_rv.setAdapter(new LRecyclerViewAdapter(abm_homeTablesAdapter));

        frag_rv.setEmptyView(empty_parent);
        frag_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment() returns true, another page is requested and appended. Otherwise
                // the list is told there is nothing more to load.
                if (pageEntry.increment()) {
                    getLvs(true);
                } else {
                    frag_rv.setNoMore(true);
                }
            }
        });
        frag_rv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page first makes the refresh request the first page again. Passing
                // loadmore as false makes it replace all rows.
                pageEntry.resetPage();
                getLvs(false);
            }
        });
    }
}

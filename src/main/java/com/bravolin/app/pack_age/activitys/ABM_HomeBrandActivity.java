/*
 * Shows a paged list of brand-trace entries fetched from the brandtrace endpoint into an
 * ABM_BrandLvAdapter. getLvs loads the page held by pageEntry and either replaces the list (first
 * load and pull-to-refresh, after resetting the page) or appends to it (load-more, after advancing
 * the page). The title starts as the intent's title and is replaced by the server's title on each
 * successful response. When pageEntry refuses to advance, the list is marked as having no more
 * items.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_BrandLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BrandLvBean;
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
 * 品牌溯源
 */
public class ABM_HomeBrandActivity extends BaseActivity {

    @BindView(R.id.babiesRus_rv)
    LRecyclerView babiesRus_rv;
    private ABM_BrandLvAdapter abm_BrandLvAdapter;
    /**
     * Paging state shared by getLvs, onRefresh and onLoadMore; getLvs also records in it how many
     * items the last page returned.
     */
    private PageEntry pageEntry = new PageEntry();
    private String strTitle = "";
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_babiesrus);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        strTitle = getIntent().getStringExtra("title");
    }

    private void init() {
        initTitle();
        initAdapter();
        getLvs(false);
    }

    /**
     * bt false replaces the adapter's data and true appends to it; every outcome calls
     * refreshComplete so the refresh or load-more indicator stops even on failure.
     */
    private void getLvs(final boolean bt) {
        final RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        OkHttpHelper.requestInterface_GET("brandtrace", requestModel, new BaseCallBack<BrandLvBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, BrandLvBean actModel) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
                // Code 0 is success; any other code shows the server message and leaves the
                // current list as it is.
                if (actModel.getCode() == 0) {
                    mTitle.setCenterTextTop(actModel.getData().getBrandtrace().getTitle());
                    pageEntry.setCurrent_size(actModel.getData().getBrandtrace().getData().size());
                    if (!bt) {
                        abm_BrandLvAdapter.setDataList(actModel.getData().getBrandtrace().getData());
                    } else {
                        abm_BrandLvAdapter.addAll(actModel.getData().getBrandtrace().getData());
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        babiesRus_rv.setHasFixedSize(true);
        babiesRus_rv.setLayoutManager(layoutManager);
        babiesRus_rv.setRefreshProgressStyle(23);
        // strTitle must be read from the intent before this runs, since the adapter receives it at
        // construction.
        abm_BrandLvAdapter = new ABM_BrandLvAdapter(this, strTitle);
        babiesRus_rv.setAdapter(new LRecyclerViewAdapter(abm_BrandLvAdapter));
        babiesRus_rv.setEmptyView(empty_parent);
        babiesRus_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // increment() decides whether another page is requested; when it returns false no
                // request is made and the list is marked as having no more data.
                if (pageEntry.increment()) {
                    getLvs(true);
                } else {
                    babiesRus_rv.setNoMore(true);
                }
            }
        });
        babiesRus_rv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before reloading so the refresh asks for the page resetPage
                // sets rather than the last one loaded.
                pageEntry.resetPage();
                getLvs(false);
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
    }
}

/*
 * Shows a two-column grid of items from the "recommend" endpoint, with pull-to-refresh and
 * load-more. init sets the title, wires the grid and its adapter, and then makes the first request
 * through getLvs. getLvs sends the saved token with the page and size from pageEntry. Its code
 * flag decides whether a successful page replaces the adapter's rows or is appended. Here
 * pageEntry is given the row count of each returned page instead of a server total, and the
 * load-more listener asks it whether to fetch again.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_RecommendLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.entity.RecommendLvBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.itemDecoration.SpacesItemDecoration;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_HomeRecommendActivity extends BaseActivity {

    @BindView(R.id.babiesRus_rv)
    LRecyclerView babiesRus_rv;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    private ABM_RecommendLvAdapter abm_RecommendLvAdapter;
    private String strTitle = "";
    /**
     * A PageEntry rather than a PageModel; it is fed the size of each page received, not a total.
     */
    private PageEntry pageEntry = new PageEntry();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_babiesrus);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // strTitle is null if the intent carries no "title" extra.
        strTitle = getIntent().getStringExtra("title");
    }

    private void init() {
        initTitle();
        initAdapter();
        // initAdapter has already created abm_RecommendLvAdapter, which this request's callbacks
        // need.
        getLvs(false);
    }

    /**
     * code is false for the first load and for refresh, and true for load-more.
     */
    private void getLvs(final boolean code) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        OkHttpHelper.requestInterface_GET("recommend", requestModel, new BaseCallBack<RecommendLvBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

                // Each outcome stops the indicator with refreshComplete, so a failure does not
                // leave it running.
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, RecommendLvBean actModel) {

                babiesRus_rv.refreshComplete(pageEntry.getSize());
                // Any code other than 0 shows the server's message; the rows and the stored count
                // stay as they were.
                if (actModel.getCode() == 0) {
                    // Stores the number of rows this page returned, where the two list screens
                    // above store a server total instead.
                    pageEntry.setCurrent_size(actModel.getData().getRecommend().getData().size());
                    if (!code) {
                        // On refresh the whole grid is replaced, losing rows that load-more
                        // appended.
                        abm_RecommendLvAdapter.setDataList(actModel.getData().getRecommend().getData());
                    } else {
                        abm_RecommendLvAdapter.addAll(actModel.getData().getRecommend().getData());
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorId, Exception e) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }
        });
    }

    private void initAdapter() {
        // Two columns; getSpanCount below reads this same 2 back for the spacing decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        babiesRus_rv.setHasFixedSize(true);
        babiesRus_rv.setLayoutManager(layoutManager);
        babiesRus_rv.setRefreshProgressStyle(23);
        abm_RecommendLvAdapter = new ABM_RecommendLvAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(abm_RecommendLvAdapter);
        babiesRus_rv.setAdapter(lRecyclerViewAdapter);
        babiesRus_rv.setEmptyView(empty_parent);
        // dp_3 converted to whole pixels for the current screen density.
        int spacings = getResources().getDimensionPixelSize(R.dimen.dp_3);
        babiesRus_rv.addItemDecoration(SpacesItemDecoration.newInstance(spacings, 0, layoutManager.getSpanCount(), -1));
        babiesRus_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment returns false, no request is made and the footer shows its
                // no-more state.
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
                // Resetting before the replacing fetch keeps the page counter in line with the
                // rebuilt grid.
                pageEntry.resetPage();
                getLvs(false);
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
    }

}

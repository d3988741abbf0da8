/*
 * Shows a paged vertical list from the "newproduct" endpoint, with pull-to-refresh and load-more.
 * init sets the title, wires the list and its adapter, and then requests the first page through
 * getLvs. getLvs sends pageEntry's page and size along with the saved token. Its code flag chooses
 * between replacing the adapter's rows and appending to them once a page arrives. Refresh resets
 * pageEntry and replaces the rows; load-more advances it and appends, or marks the list finished.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_HomeExpressAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ExpressBean;
import com.bravolin.app.pack_age.entity.PageModel;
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

public class ABM_HomeExpressActivity extends BaseActivity {

    @BindView(R.id.babiesRus_rv)
    LRecyclerView babiesRus_rv;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    private ABM_HomeExpressAdapter abm_HomeExpressAdapter;
    private String strTitle = "";
    /**
     * Paging state read by getLvs and both listeners; it supplies the page and size that are sent
     * and holds the server's total.
     */
    private PageModel pageEntry = new PageModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_babiesrus);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // A missing "title" extra leaves strTitle null, and that null reaches the title view.
        strTitle = getIntent().getStringExtra("title");
    }

    private void init() {
        initTitle();
        // The adapter has to exist before getLvs runs, because its callbacks fill
        // abm_HomeExpressAdapter.
        initAdapter();
        getLvs(false);
    }

    /**
     * code is false for the first load and for refresh, and true for load-more.
     */
    private void getLvs(final boolean code) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("newproduct", requestModel, new BaseCallBack<ExpressBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Every outcome calls refreshComplete with the page size, so the indicator stops
                // even when no rows come back.
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, ExpressBean actModel) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
                // A non-zero code shows the server's message and changes neither the rows nor the
                // stored total.
                if (actModel.getCode() == 0) {
                    pageEntry.setData_total(actModel.getData().getNewproduct().getTotalnum());
                    if (!code) {
                        // A refresh replaces the rows, discarding any that load-more appended
                        // earlier.
                        abm_HomeExpressAdapter.setDataList(actModel.getData().getNewproduct().getData());
                    } else {
                        abm_HomeExpressAdapter.addAll(actModel.getData().getNewproduct().getData());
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        babiesRus_rv.setLayoutManager(layoutManager);
        babiesRus_rv.setHasFixedSize(true);
        babiesRus_rv.setRefreshProgressStyle(23);
        abm_HomeExpressAdapter = new ABM_HomeExpressAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(abm_HomeExpressAdapter);
        babiesRus_rv.setAdapter(lRecyclerViewAdapter);
        babiesRus_rv.setEmptyView(empty_parent);
        babiesRus_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // If increment returns false, nothing is fetched and the footer shows its no-more
                // state.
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
                // The reset comes before the fetch so that the page counter matches the rebuilt
                // list.
                pageEntry.resetPage();
                getLvs(false);
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
    }

}

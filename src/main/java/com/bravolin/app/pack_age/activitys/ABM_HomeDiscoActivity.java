/*
 * Shows a paged vertical list from the "todaymajor" endpoint, with pull-to-refresh and load-more.
 * init sets the title, wires the list and its adapter, and then makes the first request through
 * getLvs, which is the only request path. getLvs sends the page and size held in pageEntry
 * together with the saved token. Its code flag decides whether a successful page replaces the
 * adapter's rows or is appended to them. Refresh resets pageEntry and replaces the rows; load-more
 * advances it and appends, or marks the list finished.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_HomeDiscoAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.PageModel;
import com.bravolin.app.pack_age.entity.TodayDiscoBean;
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

public class ABM_HomeDiscoActivity extends BaseActivity{

    @BindView(R.id.babiesRus_rv)
    LRecyclerView babiesRus_rv;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    private ABM_HomeDiscoAdapter abm_HomeDiscoAdapter;
    private String strTitle = "";
    /**
     * Paging state shared by getLvs and both listeners: it supplies the page and size that are
     * sent and keeps the total the server reports.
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
        // If the starting intent has no "title" extra, strTitle becomes null and initTitle passes
        // that null on.
        strTitle = getIntent().getStringExtra("title");
    }

    private void init() {
        initTitle();
        // Must come before getLvs, whose callbacks write into abm_HomeDiscoAdapter.
        initAdapter();
        getLvs(false);
    }

    /**
     * code is false for the first load and for pull-to-refresh, and true for load-more.
     */
    private void getLvs(final boolean code) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("todaymajor", requestModel, new BaseCallBack<TodayDiscoBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // All three outcomes end the indicator with refreshComplete, so a failed request
                // does not leave the header or footer spinning.
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, TodayDiscoBean actModel) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
                // Only code 0 counts as success; any other code shows the server's message and
                // leaves both the rows and the total unchanged.
                if (actModel.getCode() == 0) {
                    pageEntry.setData_total(actModel.getData().getTodaymajor().getTotalnum());
                    if (!code) {
                        // Replacing means a refresh drops every row added by earlier load-more
                        // calls.
                        abm_HomeDiscoAdapter.setDataList(actModel.getData().getTodaymajor().getData());
                    } else {
                        abm_HomeDiscoAdapter.addAll(actModel.getData().getTodaymajor().getData());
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
        abm_HomeDiscoAdapter = new ABM_HomeDiscoAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(abm_HomeDiscoAdapter);
        babiesRus_rv.setAdapter(lRecyclerViewAdapter);
        babiesRus_rv.setEmptyView(empty_parent);
        babiesRus_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment returns false, no request is sent and the footer switches to its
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
                // Resetting first keeps the page counter in step with the list that the replacing
                // fetch rebuilds.
                pageEntry.resetPage();
                getLvs(false);
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
    }
}

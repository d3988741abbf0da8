/*
 * Shows a two-column grid from the onebrand endpoint with pull-to-refresh and load-more, titled
 * with the title intent extra. pageEntry holds the page and size sent with every request. A
 * refresh resets the page and calls getLvs(false), which replaces the rows. A load-more advances
 * the page and calls getLvs(true), which appends. Every callback except onStart ends the list's
 * loading state with the page size.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_BabiesRusAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaBiesBusBean;
import com.bravolin.app.pack_age.entity.PageEntry;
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

public class ABM_BabiesRusActivity extends BaseActivity {
    @BindView(R.id.babiesRus_rv)
    LRecyclerView babiesRus_rv;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;

    private ABM_BabiesRusAdapter abm_BabiesRusAdapter;
    /**
     * Shared by refresh, load-more and each request. It is reset before a refresh and advanced
     * before a load-more, so the page sent always matches the action.
     */
    private PageEntry pageEntry = new PageEntry();
    private String strTitle = "";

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

    private void init(){
        initTitle();
        initAdapter();
        getLvs(false);
    }

    /**
     * The refresh flag decides how rows are applied: true appends them to the adapter, false
     * replaces its list.
     */
    private void getLvs(final boolean refresh){
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        OkHttpHelper.requestInterface_GET("onebrand", requestModel, new BaseCallBack<BaBiesBusBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Loading is ended on failure and on error too, so the spinner or footer stops
                // even when no data arrives.
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, BaBiesBusBean actModel) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
                if (actModel.getCode() == 0){
                    if (!refresh){
                        // The rows sit two levels down, under data, then onebrand, then data.
                        abm_BabiesRusAdapter.setDataList(actModel.getData().getOnebrand().getData());
                    }else{
                        abm_BabiesRusAdapter.addAll(actModel.getData().getOnebrand().getData());
                    }
                }else{
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }
        });
    }

    private void initAdapter(){
        // Two columns. The same span count goes to the spacing decoration below, so the gaps line
        // up with the columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        babiesRus_rv.setHasFixedSize(true);
        babiesRus_rv.setLayoutManager(layoutManager);
        babiesRus_rv.setRefreshProgressStyle(23);
        abm_BabiesRusAdapter = new ABM_BabiesRusAdapter(this);
        // The LRecyclerView is given this wrapper rather than the item adapter itself; rows are
        // still added through abm_BabiesRusAdapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(abm_BabiesRusAdapter);
        babiesRus_rv.setAdapter(lRecyclerViewAdapter);
        babiesRus_rv.setEmptyView(empty_parent);

        // The dp_2 dimension is converted to pixels, so the gap looks the same on every screen
        // density.
        int spacingInG = getResources().getDimensionPixelSize(R.dimen.dp_2);
        babiesRus_rv.addItemDecoration(SpacesItemDecoration.newInstance(spacingInG, 0, layoutManager.getSpanCount(), -1));

        babiesRus_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment returns false, no request is sent and the list is marked as
                // having no more pages, so it stops asking.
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
                pageEntry.resetPage();
                getLvs(false);
            }
        });
    }

    private void initTitle(){
        // The title is null when the intent had no title extra.
        mTitle.setCenterTextTop(strTitle);
    }
}

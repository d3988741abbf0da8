/*
 * Shows a paged news list fetched from the "index_notice" endpoint with the saved token, page and
 * size. A PageEntry tracks the paging. Pull-to-refresh resets the page and replaces the list,
 * while load-more advances the page and appends the results, or shows the no-more footer when
 * PageEntry refuses to advance. On code 0 the item count is stored in the PageEntry; any other
 * code shows the server's msg. Failures and errors only end the list's loading state.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_NewsLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.NewsEntity;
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

public class ABM_NewsLvActivity extends BaseActivity {
    @BindView(R.id.parent)
    RelativeLayout parentLayout;

    @BindView(R.id.news_rv)
    LRecyclerView news_rv;
    private ABM_NewsLvAdapter abm_NewsLvAdapter;
    /**
     * Holds the paging state that getData reads and that the refresh and load-more listeners
     * change.
     */
    private PageEntry pageEntry=new PageEntry();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_news_lv);
        init();
    }

    private void init(){
        initTitle();
        getData(false);
        initAdapter();
    }

    /**
     * When refresh is true the results are appended (load-more); when it is false they replace the
     * list (first load and pull-to-refresh).
     */
    private void getData(final boolean refresh) {
        RequestModel requestModel=new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // The page and size are read at call time, after load-more has already incremented the
        // page.
        requestModel.put("page",pageEntry.getPage());
        requestModel.put("size",pageEntry.getSize());
        OkHttpHelper.requestInterface_GET("index_notice", requestModel, new BaseCallBack<NewsEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Each outcome calls refreshComplete, so the LRecyclerView leaves its refreshing
                // or loading state even when no data arrives.
                news_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, NewsEntity actModel) {
                news_rv.refreshComplete(pageEntry.getSize());
                if (actModel.getCode()==0){
                    // The size of the returned page is stored in the PageEntry, which increment
                    // relies on for later load-more calls.
                    pageEntry.setCurrent_size(actModel.getData().size());
                    // For example, a pull-to-refresh that returns ten items shows exactly ten,
                    // while a load-more returning ten adds them after the existing rows.
                    if (!refresh){
                        abm_NewsLvAdapter.setDataList(actModel.getData());
                    }else {
                        abm_NewsLvAdapter.addAll(actModel.getData());
                    }
                }else {
                    // Only code 0 updates the list; any other code shows the server's message and
                    // keeps the current rows.
                    showErrToast(actModel.getMsg());
                }

            }

            @Override
            public void onError(Response response, int code, Exception e) {
                news_rv.refreshComplete(pageEntry.getSize());
            }

        });

    }

    private void initAdapter(){
        // The list is vertical and not reversed, so page one appears at the top and appended pages
        // follow below it.
        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        news_rv.setLayoutManager(layoutManager);
        news_rv.setRefreshProgressStyle(23);
        news_rv.setHasFixedSize(true);
        abm_NewsLvAdapter=new ABM_NewsLvAdapter(this);
        // The news adapter is wrapped in an LRecyclerViewAdapter; abm_NewsLvAdapter is the object
        // the callbacks fill.
        news_rv.setAdapter(new LRecyclerViewAdapter(abm_NewsLvAdapter));
        news_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment refuses to advance, no request is made and the footer shows the
                // no-more state.
                if (pageEntry.increment()){
                    getData(true);
                }else {
                    news_rv.setNoMore(true);
                }
            }
        });
        news_rv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset first, so the following getData(false) asks for the reset page
                // and replaces the list.
                pageEntry.resetPage();
                getData(false);
            }
        });

    }
    private void initTitle(){
        mTitle.setCenterTextTop("单创头条");
    }


}

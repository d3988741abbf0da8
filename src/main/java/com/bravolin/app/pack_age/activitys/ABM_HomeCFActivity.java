/*
 * Shows a two-column grid of items fetched page by page from the "gift" GET endpoint, titled first
 * from the intent's "title" extra and then from the server's reply. onCreate sets the title type
 * and layout, then init sets the title, wires the grid, and requests the first page.
 * Pull-to-refresh resets the shared pageEntry and replaces the list, while load-more advances
 * pageEntry and appends. pageEntry is the one paging state that the request builder, the callback
 * and both listeners read and write.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_CFLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.CFBean;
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

public class ABM_HomeCFActivity extends BaseActivity {
    @BindView(R.id.babiesRus_rv)
    LRecyclerView babiesRus_rv;
    private ABM_CFLvAdapter abm_CFLvAdapter;
    private PageEntry pageEntry = new PageEntry();
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    private String strTitle="";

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

    // refresh == false replaces the list, refresh == true appends the next page
    private void getLvs(final boolean refresh) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        OkHttpHelper.requestInterface_GET("gift", requestModel, new BaseCallBack<CFBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // The indicator is closed on every callback path, so a failed request never leaves
                // the spinner or the load-more footer running.
                babiesRus_rv.refreshComplete(pageEntry.getSize());
            }


            @Override
            public void onSuccess(String response, CFBean actModel) {
                // This is called before the code check, so a reply with a nonzero code still ends
                // the refresh or load-more state before the error toast.
                babiesRus_rv.refreshComplete(pageEntry.getSize());
                if (actModel.getCode() == 0) {
                    // Each successful page overwrites the title taken from the intent with the one
                    // the server returns.
                    mTitle.setCenterTextTop(actModel.getData().getGift().getTitle());
                    // The number of items in this page is stored on pageEntry, next to the page
                    // and size that were sent in the request.
                    pageEntry.setCurrent_size(actModel.getData().getGift().getData().size());
                    if (!refresh) {
                        abm_CFLvAdapter.setDataList(actModel.getData().getGift().getData());
                    } else
                        abm_CFLvAdapter.addAll(actModel.getData().getGift().getData());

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
        // The span count of 2 also goes to the spacing decoration below, so the gaps match the two
        // columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        babiesRus_rv.setHasFixedSize(true);
        babiesRus_rv.setLayoutManager(layoutManager);
        babiesRus_rv.setRefreshProgressStyle(23);
        abm_CFLvAdapter = new ABM_CFLvAdapter(this);
        babiesRus_rv.setAdapter(new LRecyclerViewAdapter(abm_CFLvAdapter));
        // empty_parent is registered as the list's empty view, for the case where the adapter
        // holds no items.
        babiesRus_rv.setEmptyView(empty_parent);
        // The gap is the pixel size of the dp_3 dimension, so it scales with screen density.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_3);
        babiesRus_rv.addItemDecoration(SpacesItemDecoration.newInstance(spacingInPixels, 0, layoutManager.getSpanCount(), -1));
        babiesRus_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // increment() decides whether another page exists. If it does, getLvs(true)
                // appends that page; if not, setNoMore stops further load-more requests.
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
                // The page is reset before the fetch so the request asks for the first page.
                // Without this, a refresh after scrolling would replace the list with a later
                // page.
                pageEntry.resetPage();
                getLvs(false);
            }
        });

    }

    private void initTitle() {
        mTitle.setCenterTextTop(strTitle);
    }
}

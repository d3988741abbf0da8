/*
 * Shows a paged list of refund records loaded from "/refund/list", with pull-to-refresh,
 * load-more, an empty view, and a button that opens the refund application screen. onCreate binds
 * the views, builds the list and then loads the first page. The refresh listener, the load-more
 * listener and the REFUND_COMMIT_SUCESS event all call getData, and they share one PageEntry as
 * the paging cursor. getData's flag decides whether a successful response replaces the adapter's
 * list or is appended to it.
 */
package com.bravolin.app.pack_age.activitys.refund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.adapter.ABM_RefundAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.entity.RefundEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.itemDecoration.DividerDecoration;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 展示退货信息列表
 * */
public class ABM_RefundActivity extends BaseActivity {
    @BindView(R.id.tv_refund)
    TextView tv_refund;
    @BindView(R.id.recycler_refund_list)
    LRecyclerView recycler_refund_list;
    private ABM_RefundAdapter mRefundAdapter;
    /**
     * Paging cursor shared by getData and the list listeners. It is only created in initAdapter,
     * so getData must not run before initAdapter.
     */
    private PageEntry pageEntry;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_refund);
        // Binding must happen before initTitle, initView and initAdapter, because they use the
        // @BindView fields and those stay null until bound.
        ButterKnife.bind(this);
        initTitle();
        initView();
        initAdapter();
        // Passing true makes the first load replace the list rather than append to it.
        getData(true);
    }

    private void initTitle() {
        mTitle.setCenterTextTop(getResources().getString(R.string.str_refund));
    }

    private void initView() {
        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ABM_RefundActivity.this, ABM_ApplyRefundActivity.class));
            }
        });
    }

    private void initAdapter(){
        pageEntry = new PageEntry();

        recycler_refund_list.setHasFixedSize(true);
        recycler_refund_list.setLayoutManager(new LinearLayoutManager(this));
        recycler_refund_list.setRefreshProgressStyle(23);

        mRefundAdapter = new ABM_RefundAdapter(this);
        recycler_refund_list.setAdapter(new LRecyclerViewAdapter(mRefundAdapter));

        DividerDecoration dividerDecoration = new DividerDecoration
                .Builder(this)
                .setColor(Color.parseColor("#f6f6f6"))
                .setHeight(R.dimen.dp_10)
                .build();
        recycler_refund_list.addItemDecoration(dividerDecoration);

        // The list shows empty_parent in place of rows while the adapter holds no items.
        recycler_refund_list.setEmptyView(empty_parent);

        recycler_refund_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested only when increment() returns true. Otherwise the
                // list is marked as having no more data, which stops further load-more requests.
                if (pageEntry.increment()) {
                    getData(false);
                } else {
                    recycler_refund_list.setNoMore(true);
                }
            }
        });
        recycler_refund_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset before reloading, so a refresh starts from the first page and
                // replaces the whole list.
                pageEntry.resetPage();
                getData(true);
            }
        });
    }

    private void getData(final boolean refresh) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());

        // Page and size are read at call time, so they reflect any increment or reset done just
        // before the call.
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("size", pageEntry.getSize());
        OkHttpHelper.requestInterface_GET("/refund/list", requestModel, new BaseCallBack<RefundEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // refreshComplete is called on failure, success and error alike, so the refresh or
                // load-more indicator stops whatever the outcome.
                recycler_refund_list.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, RefundEntity refundEntity) {
                recycler_refund_list.refreshComplete(pageEntry.getSize());
                if (refundEntity.getCode() == 0) {
                    // Stores how many items this page returned in pageEntry before the adapter is
                    // updated.
                    pageEntry.setCurrent_size(refundEntity.getData().size());
                    // On refresh the returned page replaces everything shown. On load-more it is
                    // appended after the rows already loaded.
                    if (refresh) {
                        mRefundAdapter.setDataList(refundEntity.getData());
                    } else {
                        mRefundAdapter.addAll(refundEntity.getData());
                    }
                } else {
                    // A non-zero code leaves the list untouched and only shows the server's
                    // message.
                    showErrToast(refundEntity.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                recycler_refund_list.refreshComplete(pageEntry.getSize());
            }
        });
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // The int tag is mapped to EnumEventTag, and every tag except REFUND_COMMIT_SUCESS is
        // ignored.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case REFUND_COMMIT_SUCESS:
                // After a refund is submitted, the list scrolls to the top and reloads from page
                // one with replacement, so the new record is shown.
                pageEntry.resetPage();
                recycler_refund_list.scrollToPosition(0);
                getData(true);
                break;
            default:
                break;
        }
    }
}

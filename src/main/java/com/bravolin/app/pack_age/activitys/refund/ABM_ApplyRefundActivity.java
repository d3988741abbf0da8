/*
 * Lists orders with a refundable amount, page by page, from the /refund/usable GET endpoint, and
 * lets the user open a refund form for the selected row. onCreate sets up the list and then loads
 * the first page as a refresh. Pull-to-refresh and load-more both call getData, which replaces or
 * appends rows and keeps pageEntry in step with what actually loaded. The apply button passes the
 * selected order's id and usable amount to ABM_ApplyRefundDetailsActivity, and a result code of 2
 * from that screen closes this list too.
 */
package com.bravolin.app.pack_age.activitys.refund;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.adapter.ABM_ApplyRefundAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.ApplyRefundEntity;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.itemDecoration.DividerDecoration;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 申请退款列表
 */
public class ABM_ApplyRefundActivity extends BaseActivity {

    @BindView(R.id.tv_apply_refund)
    TextView tv_apply_refund;
    @BindView(R.id.recycler_apply_refund_list)
    LRecyclerView recycler_apply_refund_list;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;

    /**
     * Holds the rows and the selection. The recycler is given a wrapping LRecyclerViewAdapter, so
     * every data change goes through this field.
     */
    private ABM_ApplyRefundAdapter mRefundAdapter;
    /**
     * Paging state shared by the load-more and refresh listeners and by getData's callbacks, which
     * step the page back when a load-more does not succeed.
     */
    private PageEntry pageEntry;
    /**
     * Request code used both when starting the details screen and when matching its result in
     * onActivityResult.
     */
    private int finishCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_apply_refund_list);
        // Binding must come before the init methods, which all touch the bound views.
        // getData(true) runs last so that the first page replaces the empty list.
        ButterKnife.bind(this);
        initTitle();
        initAdapter();
        initView();
        getData(true);
    }

    private void initTitle() {
        mTitle.setCenterTextTop(getResources().getString(R.string.str_aplay_refund));
    }

    private void initView() {
        tv_apply_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows the tap does nothing. Otherwise the adapter's selected row supplies
                // the order id and usable amount, and the form is started for a result so a
                // completed refund can close this screen.
                if (mRefundAdapter.getItemCount() != 0) {
                    ApplyRefundEntity.ApplyRefundData data = mRefundAdapter.getSelect();
                    Intent mIntent = new Intent(ABM_ApplyRefundActivity.this, ABM_ApplyRefundDetailsActivity.class);
                    mIntent.putExtra("order_id", data.getId());
                    mIntent.putExtra("refund_amount", data.getAmount_usable());
                    startActivityForResult(mIntent, finishCode);
                }
            }
        });
    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        // 初始化分页实体
        pageEntry = new PageEntry();
        recycler_apply_refund_list.setHasFixedSize(true);
        recycler_apply_refund_list.setLayoutManager(new LinearLayoutManager(this));
        recycler_apply_refund_list.setRefreshProgressStyle(23);

        mRefundAdapter = new ABM_ApplyRefundAdapter(this, recycler_apply_refund_list);
        LRecyclerViewAdapter mAdapter = new LRecyclerViewAdapter(mRefundAdapter);
        recycler_apply_refund_list.setAdapter(mAdapter);
        recycler_apply_refund_list.setEmptyView(empty_parent);

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setColor(getResources().getColor(R.color.text_e2e2e2))
                .setHeight(2f)
                .build();
        recycler_apply_refund_list.addItemDecoration(divider);

        recycler_apply_refund_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A true result from increment leads to a load-more request for whatever page
                // increment leaves in pageEntry. A false result tells the footer there is nothing
                // more to load.
                if (pageEntry.increment()) {
                    getData(false);
                } else {
                    recycler_apply_refund_list.setNoMore(true);
                }
            }
        });

        recycler_apply_refund_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset before the refresh request, so getData reads the reset page and
                // its result replaces the list instead of being appended to it.
                pageEntry.resetPage();
                getData(true);
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getData(final boolean refresh) {
        // The page is captured when the request is made, and each failure path steps back only if
        // pageEntry still holds that page. Example: a load-more for page 3 fails, the page becomes
        // 2, and the next increment asks for 3 again. If a refresh has reset paging in the
        // meantime, getPage no longer equals 3 and the reset is kept.
        final int page = pageEntry.getPage();
        RequestModel mRequestModel = new RequestModel();
        mRequestModel.put("token", SharedPreferencesUtil.gettoken());
        mRequestModel.put("page", pageEntry.getPage());
        mRequestModel.put("size", pageEntry.getSize());

        OkHttpHelper.requestInterface_GET("/refund/usable", mRequestModel, new BaseCallBack<ApplyRefundEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // refreshComplete is called on every outcome, failure included, so the refresh or
                // load-more indicator always stops. A failed load-more steps the page back, so the
                // next one asks the same page again (once per request: with no network both
                // onError and onFailure arrive).
                recycler_apply_refund_list.refreshComplete(pageEntry.getSize());
                if (!refresh && pageEntry.getPage() == page) pageEntry.setPage(page - 1);
            }

            @Override
            public void onSuccess(String response, ApplyRefundEntity mEntity) {
                recycler_apply_refund_list.refreshComplete(pageEntry.getSize());
                if (mEntity.getCode() == 0) {
                    pageEntry.setCurrent_size(mEntity.getData().size());
                    // The apply button is hidden only when a refresh returns no rows; an empty
                    // load-more page keeps it, since earlier pages stay listed.
                    if (refresh && isEmpty(mEntity.getData())) {
                        SDViewUtil.hide(tv_apply_refund);
                    } else {
                        SDViewUtil.show(tv_apply_refund);
                    }
                    /** 每次默认第一个选中*/
                    if (!isEmpty(mEntity.getData()) && pageEntry.getPage() == 1) {
                        mEntity.getData().get(0).setSelect(true);
                    }
                    // A refresh replaces every row, dropping the old selection, while a load-more
                    // appends after the existing rows.
                    if (refresh) {
                        mRefundAdapter.setDataList(mEntity.getData());
                    } else {
                        mRefundAdapter.addAll(mEntity.getData());
                    }
                } else {
                    // A non-zero code shows the server message and is treated like a failed
                    // request as far as paging goes.
                    showErrToast(mEntity.getMsg());
                    if (!refresh && pageEntry.getPage() == page) pageEntry.setPage(page - 1);
                }
            }

            @Override
            public void onError(Response response, int errorNo, Exception e) {
                recycler_apply_refund_list.refreshComplete(pageEntry.getSize());
                if (!refresh && pageEntry.getPage() == page) pageEntry.setPage(page - 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ABM_ApplyRefundDetailsActivity sets result 2 after a successful apply, so this list
        // closes as well. Backing out of the form returns a different code and leaves the list
        // open.
        if (requestCode == finishCode && resultCode == 2) {
            finish();
        }
    }
}

/*
 * Loads a paged list of withdrawal records into a RecyclerView inside a pull-to-refresh layout,
 * for subclasses to fill by status. init() registers this fragment as both the pull-to-refresh and
 * push-to-load-more listener, then builds the adapter with a hidden empty view. Subclasses call
 * getLv with a status string. Its callback stops the indicators, toggles the empty view, and
 * either replaces or appends adapter data. The shared pageModel supplies the page and size for
 * every request and receives the server's total count; refresh() resets its page after the base
 * refresh runs.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.DrawOutLvAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.DrawoutLvBean;
import com.bravolin.app.pack_age.entity.PageModel;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * desc:提现记录BaseFragment
 */
public class BaseDrawoutFragment extends BaseFragment {
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.drawout_Rv)
    RecyclerView drawoutRv;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refresh;

    /**
     * Backing list given to the adapter once at construction; later data changes go through the
     * adapter's setNewData and addData, not through this field.
     */
    private List<DrawoutLvBean.DataBean.ItemBean> list=new ArrayList<>();
    private DrawOutLvAdapter drawOutLvAdapter;
    private View emptyView;
    /**
     * Paging state shared with subclasses: getLv reads the page and size at call time and writes
     * the server's total count back after each successful response.
     */
    protected PageModel pageModel = new PageModel();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_frag_draw_out);
    }

    @Override
    protected void init() {
        initListener();
        initAdapter();
    }



    /**
     * Fetches one page of records for the given status. With isLoad true the page is appended to
     * the current rows (load more); with false it replaces them (refresh). The page number is
     * taken from pageModel when the call is made, so it must already be set.
     */
    protected void getLv(final boolean isLoad, String status){
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("code", Constant.code);
        requestModel.put("status",status);
        requestModel.put("page", pageModel.getPage());
        requestModel.put("size", pageModel.getSize());
        OkHttpHelper.requestInterface_GET("brand_provider_withdrawal_list_new", requestModel, new BaseCallBack<DrawoutLvBean>() {
            @Override
            public void onStart(Request request) {
                // Both the refresh and the load-more indicator are started on the same layout,
                // whichever gesture triggered the request.
                refreshStart(refresh);
                loadStart(refresh);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure both indicators are stopped, and the rows and empty view
                // are left as they were.
                refresh.setLoadMore(false);
                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response, DrawoutLvBean actModel) {
                refreshSuccess(refresh);
                loadSuccess(refresh);
                // A code of 0 means success; any other code passes the server message to
                // showErrToast and leaves the list unchanged.
                if (actModel.getCode()==0){
                    // A null data object is ignored: the indicators stop, but neither the empty
                    // view nor the adapter changes.
                    if (actModel.getData()!=null){
                        // A null item list and an empty one are both treated as having no data.
                        if (actModel.getData().getItem()==null||SDCollectionUtil.isEmpty(actModel.getData().getItem())){
                            SDViewUtil.show(emptyView);
                        }else {
                            SDViewUtil.hide(emptyView);
                        }
                        // The total is overwritten on every successful page, load-more pages
                        // included.
                        pageModel.setData_total(actModel.getData().get_count());
                        if (isLoad){
                            drawOutLvAdapter.addData(actModel.getData().getItem());
                        }else {
                            drawOutLvAdapter.setNewData(actModel.getData().getItem());
                        }

                    }
                }else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refresh.setLoadMore(false);
                refresh.setRefreshing(false);
            }
        });
    }


    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        drawoutRv.setLayoutManager(linearLayoutManager);
        drawOutLvAdapter = new DrawOutLvAdapter(list);
        // Inflated against the RecyclerView's parent for layout parameters only (attach is false);
        // the adapter hosts the view instead.
        emptyView = SDViewUtil.inflate(R.layout.abm_layout_empty, (ViewGroup) drawoutRv.getParent(), false);
        // Hidden at first so it does not appear before the first response arrives; onSuccess shows
        // or hides it afterwards.
        SDViewUtil.hide(emptyView);
        SDViewBinder.setTextView((TextView) emptyView.findViewById(R.id.alter_content), "暂无数据");
        drawOutLvAdapter.setEmptyView(false,true,emptyView);
        drawoutRv.setAdapter(drawOutLvAdapter);
    }

    private void initListener() {
        refresh.setHeaderView(createHeaderView(refresh));
        refresh.setFooterView(createFooterView(refresh));
        // Both gestures call back into this fragment, so the actual reload and load-more logic is
        // handled by BaseFragment or by a subclass.
        refresh.setOnPullRefreshListener(this);
        refresh.setOnPushLoadMoreListener(this);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The page is reset after super.refresh(), so the next getLv call asks for the first page
        // again.
        pageModel.resetPage();
    }
}

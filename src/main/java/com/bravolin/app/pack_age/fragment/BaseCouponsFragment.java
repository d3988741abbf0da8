/*
 * Runs a coupon list screen: it inflates a layout with a swipe-refresh container around a
 * RecyclerView, makes the fragment itself the pull and push listener, and fetches pages from the
 * "coupon" GET endpoint. getCoupons sends the type, the stored token and the page position from
 * pageModel. A response with code 0 either appends to or replaces the adapter's data, while
 * network or HTTP errors only stop both spinners. getCoupons is protected and is called by no
 * method in this class.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_CouponsLvAdapter;
import com.bravolin.app.pack_age.entity.CouponsEntity;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BaseCouponsFragment extends BaseFragment{

    protected ABM_CouponsLvAdapter abm_CouponsLvAdapter;//适配器
    @BindView(R.id.parent_layout)
    RelativeLayout relativeLayout;
    /**
     * Backing list handed to the adapter in initAdapter; later updates go through the adapter's
     * addData and setNewDataType, not through this field.
     */
    protected List<CouponsEntity.DataBean> lists = new ArrayList<>();
    /**
     * Supplies page and size for each request and receives the size of each returned page.
     */
    protected PageEntry pageModel = new PageEntry();
    @BindView(R.id.coupons_rv)
    RecyclerView couponsRv;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;
    protected SDRefreshListener mListener;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.abm_frag_coupons);
    }

    @Override
    protected void init() {
        // The listeners are attached before the adapter is created; both steps use views already
        // bound from the layout.
        initListener();
        initAdapter();
    }

    private void initListener() {
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setFooterView(createFooterView(refreshLayout));
        // Passing this means the fragment, through BaseFragment, receives the load-more and
        // pull-to-refresh callbacks.
        refreshLayout.setOnPushLoadMoreListener(this);
        refreshLayout.setOnPullRefreshListener(this);
    }

    /**
     * 获取服务器数据
     *
     * @param refresh 是否是加载更多
     * @param mType   显示类型
     */
    protected void getCoupons(boolean refresh, int mType) {
        // When refresh is true (load-more) the new page is appended; when false the list is
        // replaced and tagged with mType.
        RequestModel requestModel = new RequestModel();
        requestModel.put("type", mType);
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("page", pageModel.getPage());
        requestModel.put("size", pageModel.getSize());
        OkHttpHelper.requestInterface_GET("coupon", requestModel, new BaseCallBack<CouponsEntity>() {

            @Override
            public void onStart(Request request) {
                // Both start hooks run for every request, whichever gesture started it.
                BaseCouponsFragment.this.loadStart(refreshLayout);
                BaseCouponsFragment.this.refreshStart(refreshLayout);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure both the load-more footer and the refresh header are
                // stopped, and no message is shown.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response, CouponsEntity actModel) {
                // The success hooks run before the code check, so the spinners stop even when the
                // server reports an error.
                loadSuccess(refreshLayout);
                BaseCouponsFragment.this.refreshSuccess(refreshLayout);
                if(actModel.getCode()==0) {
                    // Records how many items this page returned in pageModel before the adapter is
                    // updated.
                    pageModel.setCurrent_size(actModel.getData().size());
                    if (refresh) {
                        abm_CouponsLvAdapter.addData(actModel.getData());
                    } else {
                        abm_CouponsLvAdapter.setNewDataType(actModel.getData(), mType);
                    }
                }else{
                    // A non-zero code leaves the list unchanged and shows the server's message.
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }

        });
    }

    protected void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        couponsRv.setLayoutManager(layoutManager);
        // The adapter receives the same lists instance that this fragment holds.
        abm_CouponsLvAdapter = new ABM_CouponsLvAdapter(getActivity(), lists);
        couponsRv.setAdapter(abm_CouponsLvAdapter);
    }

    public void setmListener(SDRefreshListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if init never ran; otherwise its timers are cancelled so they do not
        // keep running after the fragment is destroyed.
        if (abm_CouponsLvAdapter != null) {
            abm_CouponsLvAdapter.cancelAllTimers();
        }
    }

    //刷新回调
    public interface SDRefreshListener {
        void refresh();
    }
}

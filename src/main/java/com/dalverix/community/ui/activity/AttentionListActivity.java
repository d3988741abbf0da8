/*
 * Shows a paged list of the users someone follows: the signed-in user's own list when no idCode
 * extra is given, or another member's list when one is. Each row can follow or unfollow that user.
 * initView sets up the refresh layout and adapter, and initData reads the idCode, sets the title,
 * loads page one and then attaches the listeners. Presenter replies come back through
 * setAttentionList, attention, cancelAttention and getFansError. pageNum is shared by refresh,
 * load-more and retry. curPosition ties a follow reply back to the row that was tapped, and every
 * follow tap also logs an analytics event.
 */
package com.dalverix.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.adapter.AttentionListAdapter;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.AttentionsListBean;
import com.dalverix.community.publish.mvp.p.CommunityAttentionPresenter;
import com.dalverix.community.publish.mvp.v.CommunityAttentionView;
import com.dalverix.community.widget.pop.AttentionCancelCustomPopup;
import com.dalverix.community.widget.view.CommunityRefreshHeader;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.framework.utils.NetWorkUtil;
import com.dc.cache.SPFactory;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elbevik.widget.view.VTNErrView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionListActivity extends BaseBuriedPointActivity<CommunityAttentionPresenter> implements OnRefreshLoadMoreListener,
    CommunityAttentionView {
    /**
     * Intent extra key; a missing or empty value means the list belongs to the signed-in user,
     * both for the presenter call and for the uid sent with analytics.
     */
    public static final String ID_CODE = "idCode";
    private TextView titleTv;
    private AttentionListAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Next page to request; it is set back to 1 by refresh and by error retry, and it is advanced
     * in setAttentionList only when a page actually returns records.
     */
    private int pageNum = 1;
    private VTNErrView errorView;
    private final int pageSize = 20;
    /**
     * Holds only the most recently tapped row, so the attention and cancelAttention replies always
     * update whichever row was tapped last.
     */
    private int curPosition;
    private AttentionCancelCustomPopup attentionCancelCustomPopup;
    /**
     * getStringExtra may return null here; every check uses TextUtils.isEmpty, which treats null
     * and "" the same way.
     */
    private String idCode = "";

    /**
     * Passing a null or empty idCode opens the signed-in user's own list.
     */
    public static void startActivity(Context context, String idCode) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra(ID_CODE, idCode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.lib_community_activity_attention_list;
    }

    @Override
    public void initView() {
        titleTv = findViewById(R.id.tv_title);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        CommunityRefreshHeader commonRefreshHeader = new CommunityRefreshHeader(this);
        smartRefreshLayout.setRefreshHeader(commonRefreshHeader);
        // With no more data, the footer follows the last row instead of staying pinned at the
        // bottom.
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        errorView = findViewById(R.id.view_err);
        errorView.setContentTop(getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_64));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AttentionListAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title and idCode are set before getData, because getData chooses which presenter
        // call to make based on idCode.
        if (getIntent() != null) {
            idCode = getIntent().getStringExtra(ID_CODE);
            if (TextUtils.isEmpty(idCode)) {
                titleTv.setText("我的关注");
            } else {
                titleTv.setText("TA的关注");
            }
        }
        getData();
        initListener();
    }


    /**
     * Both branches request the current pageNum with a fixed page size of 20; only the
     * other-member branch sends the idCode.
     */
    private void getData() {
        if (TextUtils.isEmpty(idCode)) {
            getPresenter().getAttentionList(pageNum, pageSize);
        } else {
            getPresenter().getMemberAttentionList(pageNum, pageSize, idCode);
        }
    }


    private void initListener() {
        errorView.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view always starts over at page one.
                pageNum = 1;
                getData();
            }
        });
        adapter.setOnAttentionClickListener(new AttentionListAdapter.OnAttentionClicklistener() {
            @Override
            public void onAttention(int position, LinearLayout status2, TextView tvStatus) {
                // Ignores taps whose position is outside the current data, for example a stale
                // index after the list was cleared.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position || position <= -1) {
                    return;
                }
                curPosition = position;
                String attentionStatus = adapter.getData().get(curPosition).getAttentionStatus();
                final String targetIdCode = adapter.getData().get(curPosition).getUserInfo().getIdCode();

                // Status "2" or "3" is shown a confirmation popup before unfollowing; any other
                // status, including null, follows right away.
                if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {
                    // Closes a popup that is still open before a new one replaces it, so only one
                    // is ever referenced.
                    if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                        attentionCancelCustomPopup.dismiss();
                    }
                    attentionCancelCustomPopup = new AttentionCancelCustomPopup(AttentionListActivity.this, new AttentionCancelCustomPopup.ICallBack() {
                        @Override
                        public void confirm() {
                            // Long.parseLong throws on a non-numeric idCode; the exception is
                            // caught and printed, and no request is sent.
                            try {
                                if (getPresenter() != null) {
                                    getPresenter().cancelAttention(Long.parseLong(targetIdCode));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    new XPopup.Builder(AttentionListActivity.this)
                            .asCustom(attentionCancelCustomPopup)
                            .show();
                } else {
                    try {
                        if (getPresenter() != null) {
                            getPresenter().attention(Long.parseLong(targetIdCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //桩点
                String status;
                // The label describes the state before the tap, so tapping a followed user logs
                // "followed" even though that tap starts an unfollow.
                if ("2".equals(attentionStatus)) {
                    //已关注
                    status = "followed";
                } else if ("3".equals(attentionStatus)) {
                    //已互相关注
                    status = ("mutual_followed");
                } else {
                    //未关注
                    status = "follow";
                }
                // The uid is the owner of the list: the signed-in user's id for their own list,
                // otherwise the viewed member's idCode.
                Map<String, Object> params = new HashMap<>();
                if (TextUtils.isEmpty(idCode)){
                    UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
                    if (userInfoBean != null) {
                        params.put("uid", String.valueOf(userInfoBean.getIdCode()));
                    }
                }else {
                    params.put("uid", idCode);
                }
                params.put("id", String.valueOf(targetIdCode));
                params.put("status", status);
                // The event is logged when the row is tapped, before any popup is confirmed or any
                // reply arrives.
                BuriedPointAgent.onEvent(EventEnum.DC_content_2_13, PageEnum.V_COMMUNITY_MY_FOLLOWING, params);
            }
        });
    }

    @Override
    public CommunityAttentionPresenter initPresenter() {
        return new CommunityAttentionPresenter(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // No reset here: pageNum was already moved past the last page that loaded successfully.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing so it does not outlive the activity.
        if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
            attentionCancelCustomPopup.dismiss();
        }
    }

    @Override
    public void setAttentionList(AttentionsListBean response) {
        // Both indicators are stopped first, whatever the response holds.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (response != null && response.getData() != null) {
            AttentionsListBean.DataBean dataBean = response.getData();
            int current = dataBean.getCurrent();
            // The end of the list is decided from the server's page counters; for example current
            // 3 of totalPage 3 shows no more data, while 2 of 3 keeps load-more on.
            if (current >= dataBean.getTotalPage()) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }
            List<AttentionsListBean.DataBean.RecordsBean> list = dataBean.getRecords();
            if (list != null && list.size() > 0) {
                setEmptyViewStatus(false);

                pageNum++;
                // Replace or append is chosen from the server's current page rather than pageNum,
                // so a page-one reply after a refresh replaces the old rows.
                if (current == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
            } else {
                // An empty record list, even on a later page, clears the rows already shown and
                // then shows the empty state.
                if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
                setEmptyViewStatus(true);
            }
        } else {
            setEmptyViewStatus(true);
        }
    }

    @Override
    public void cancelAttention(AttentionInfoBean response) {
        // A non-empty data string is the new status, and it is written into the row at
        // curPosition.
        if (response != null && !TextUtils.isEmpty(response.getData())) {
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= curPosition || curPosition < 0) {
                return;
            }
            AttentionsListBean.DataBean.RecordsBean info = adapter.getData().get(curPosition);
            info.setAttentionStatus(response.getData());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void attention(AttentionInfoBean response) {
        // Only code 0 updates the row; the new status string comes from the response data.
        if (response.getCode() == 0) {
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= curPosition || curPosition < 0) {
                return;
            }
            AttentionsListBean.DataBean.RecordsBean info = adapter.getData().get(curPosition);
            info.setAttentionStatus(response.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFansError(String msg) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Connectivity decides between the generic error view and the network error view.
        if (NetWorkUtil.isNetworkConnected(this)) {
            errorView.showErrViewKeepDesc();
        } else {
            errorView.showNetWorkView();
        }
    }

    /**
     * 列表为空时显示空视图，否则隐藏
     */
    private void setEmptyViewStatus(boolean isEmpty) {

        // The error view is made visible first. When isEmpty is true, the empty message and
        // disabling load-more apply only if the adapter holds no rows.
        errorView.setVisibility(View.VISIBLE);
        if (isEmpty) {
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                smartRefreshLayout.setEnableLoadMore(false);
                errorView.showCustomView("还没有任何关注", "", R.drawable.lib_community_no_attention, "");
            }
        } else {
            errorView.hide();
        }
    }

    @Override
    protected PageBean getPageBean() {
        // The page descriptor is built once and cached in mPage for later calls.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.V_COMMUNITY_MY_FOLLOWING.getPageId());
            mPage.setPage_name(PageEnum.V_COMMUNITY_MY_FOLLOWING.getPageName());
        }
        return mPage;
    }

    @Override
    protected void extendBuilder() {
        //扩展参设置  业务属性
        if (mPvAttributeBean != null) {
            // The business uid follows the same rule as the follow-click event: the signed-in
            // user's id, or the viewed member's idCode.
            Map<String, Object> business = new HashMap<>();
            if (TextUtils.isEmpty(idCode)){
                UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
                if (userInfoBean != null) {
                    business.put("uid", String.valueOf(userInfoBean.getIdCode()));
                }
            }else {
                business.put("uid", idCode);
            }
            mPvAttributeBean.setBusiness(business);
        }
    }


}

/*
 * Shows a paged list of followers, either the signed-in user's own (no id code) or another
 * member's, and lets the user follow or unfollow each one. initView wires the views. initData then
 * picks the title from the id code and calls getData, which sends the matching presenter request.
 * The presenter answers through setFansList or getFansError for pages, and through attention or
 * cancelAttention for follow taps. pageNum is shared between requests and results: refresh and
 * retry reset it to 1, and each page that has records moves it on by one. curPosition carries the
 * tapped row from the click handler to the result callback.
 */
package com.dalverix.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.adapter.FansListAdapter;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.model.FansListBean;
import com.dalverix.community.publish.mvp.p.CommunityFansPresenter;
import com.dalverix.community.publish.mvp.v.CommunityFansView;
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

/**
 * 粉丝
 */
public class FansListActivity extends BaseBuriedPointActivity<CommunityFansPresenter> implements OnRefreshLoadMoreListener, CommunityFansView {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private VTNErrView errorView;
    private TextView titleTv;
    private FansListAdapter adapter;
    /**
     * Page number to request next; setFansList raises it only after a page that has records, so a
     * failed or empty load asks for the same page again.
     */
    private int pageNum = 1;
    private final int pageSize = 20;
    /**
     * Adapter index of the row whose follow button was tapped last; attention and cancelAttention
     * write the returned status into this row.
     */
    private int curPosition;

    /**
     * Kept so that a popup still on screen can be dismissed before a new one opens, and when the
     * activity is destroyed.
     */
    private AttentionCancelCustomPopup attentionCancelCustomPopup;
    /**
     * Null or empty means the signed-in user's own list; otherwise this is the member whose
     * followers are shown, and it is also reported as uid in analytics.
     */
    private String idCode = "";
    public static final String ID_CODE = "id_code";

    /**
     * Pass null or an empty id code to open the signed-in user's own follower list.
     */
    public static void startActivity(Context context, String idCode) {
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra(ID_CODE, idCode);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.lib_community_activity_fans_list;
    }

    @Override
    public void initView() {
        titleTv = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recycler_view);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Auto load-more calls onLoadMore when the list is scrolled to the end; setFansList
        // switches it off once the last page arrives.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        CommunityRefreshHeader refreshHeader = new CommunityRefreshHeader(this);
        smartRefreshLayout.setRefreshHeader(refreshHeader);
        // Lets the footer follow the content when the no-more-data state is set, so it does not
        // stay pinned at the bottom of a short list.
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        errorView = findViewById(R.id.view_err);
        //让placeholder视图下移一定距离
        errorView.setContentTop(getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_64));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new FansListAdapter(this);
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
        Intent intent = getIntent();
        // With no intent, idCode keeps its initial empty value, so the own list is loaded and the
        // title keeps its layout default.
        if (intent != null) {
            idCode = getIntent().getStringExtra(ID_CODE);
            if (TextUtils.isEmpty(idCode)) {
                titleTv.setText("我的粉丝");

            } else {
                titleTv.setText("TA的粉丝");
            }
        }
        // initData relies on titleTv, errorView and adapter already being set by initView.
        getData();
        initListener();
    }

    /**
     * Chooses the endpoint by idCode: the own-fans request when it is empty, the member request
     * otherwise. Both use the current pageNum and pageSize.
     */
    private void getData() {
        if (TextUtils.isEmpty(idCode)) {
            getPresenter().getFansList(pageNum, pageSize);
        } else {
            getPresenter().getMemberFansList(pageNum, pageSize, idCode);
        }
    }

    private void initListener() {
        errorView.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry starts again from page 1, so the server answers with current 1 and
                // setFansList replaces the rows instead of appending.
                pageNum = 1;
                getData();
            }
        });

        adapter.setOnAttentionClickListener(new FansListAdapter.OnAttentionClicklistener() {
            @Override
            public void onAttention(int position, LinearLayout llAttention, TextView attentionTv) {
                // Ignores taps whose position falls outside the rows the adapter currently holds.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position || position <= -1) {
                    return;
                }
                curPosition = position;
                //关注状态 2:已关注 3:互相关注
                String attentionStatus = adapter.getData().get(position).getAttentionStatus();
                String _idCode = adapter.getData().get(position).getUserInfo().getIdCode();
                // Already followed (2 or 3) asks for confirmation before unfollowing; any other
                // status follows at once.
                if ("2".equals(attentionStatus) || "3".equals(attentionStatus)) {//已关注  => 取消关注
                    // Only one confirmation popup is shown at a time.
                    if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                        attentionCancelCustomPopup.dismiss();
                    }
                    attentionCancelCustomPopup = new AttentionCancelCustomPopup(FansListActivity.this, new AttentionCancelCustomPopup.ICallBack() {
                        @Override
                        public void confirm() {
                            try {
                                if (getPresenter() != null) {
                                    // A non-numeric id makes Long.parseLong throw; the exception
                                    // is caught and printed, and no request is sent.
                                    getPresenter().cancelAttention(Long.parseLong(_idCode));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    new XPopup.Builder(FansListActivity.this)
                            .asCustom(attentionCancelCustomPopup)
                            .show();

                } else {//未关注 => 关注
                    try {
                        if (getPresenter() != null) {
                            getPresenter().attention(Long.parseLong(_idCode));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The reported status is the row's state before the tap: "follow" for anything
                // other than 2 or 3.
                String status = "follow";
                if (attentionStatus.equals("2")) {
                    status = "followed";
                } else if (attentionStatus.equals("3")) {
                    status = "mutual_followed";
                }
                Map<String, String> map = new HashMap<>();
                // uid is the owner of the list. It is the current user's id for the own list and
                // is left out if no user is stored.
                if (TextUtils.isEmpty(idCode)) {
                    UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
                    if (userInfoBean != null) {
                        map.put("uid", String.valueOf(userInfoBean.getIdCode()));
                    }
                } else {
                    map.put("uid", idCode);
                }
                map.put("id", String.valueOf(_idCode));
                map.put("status", status);
                BuriedPointAgent.onEvent(EventEnum.DC_content_2_13, PageEnum.V_COMMUNITY_MY_FOLLOWERS, map);
            }
        });
    }

    @Override
    public CommunityFansPresenter initPresenter() {
        return new CommunityFansPresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum already points one past the last loaded page, so this requests the next page.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新
        pageNum = 1;
        // Resetting to 1 makes the next setFansList replace the list rather than append to it.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
            attentionCancelCustomPopup.dismiss();
        }
    }

    @Override
    public void setFansList(FansListBean bean) {
        // Both indicators are stopped because this callback serves refresh and load-more alike.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        if (bean == null) {
            setEmptyViewStatus(true);
            return;
        }
        if (bean.getData() == null) {
            setEmptyViewStatus(true);
            return;
        }

        FansListBean.DataBean data = bean.getData();
        int current = data.getCurrent();                              // 第几页, 1为首页
        // The last page switches to no-more-data. For example, current 3 with totalPage 3 stops
        // further loads; current 1 of 3 keeps load-more on.
        if (current >= data.getTotalPage()) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }

        List<FansListBean.DataBean.RecordsBean> list = data.getRecords();

        if (list == null || list.size() <= 0) {
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                setEmptyViewStatus(true);
                return;
            } else {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                setEmptyViewStatus(true);
                return;
            }
        } else {
            setEmptyViewStatus(false);
        }
        // Advances only after a non-empty page: after page 1 is shown, the next load-more asks for
        // page 2.
        pageNum++;

        // Replace or append is decided by the server's current page, not by pageNum.
        if (current == 1) {  //首页直接设置数据
            adapter.setData(list);
        } else {    //加载更多
            adapter.addData(list);
        }
    }

    @Override
    public void getFansError(String msg) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // With a connection, the generic error view keeps its description; without one, the
        // network view is shown.
        if (NetWorkUtil.isNetworkConnected(this)) {
            errorView.showErrViewKeepDesc();
        } else {
            errorView.showNetWorkView();
        }
    }

    @Override
    public void cancelAttention(AttentionInfoBean bean) {
        //取消关注检测
        if (bean == null) {
            return;
        }
        // data is the new follow status returned by the server; an empty value leaves the row
        // unchanged.
        String data = bean.getData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (adapter == null) {
            return;
        }

        if (adapter.getData() == null) {
            return;
        }

        // Skips the update if the list shrank (for example after a refresh) so that curPosition no
        // longer fits.
        if (adapter.getData().size() <= curPosition || curPosition < 0) {
            return;
        }
        adapter.getData().get(curPosition).setAttentionStatus(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void attention(AttentionInfoBean bean) {
        //关注检测
        if (bean.getCode() == 0) {

            if (adapter == null) {
                return;
            }

            if (adapter.getData() == null) {
                return;
            }
            if (adapter.getData().size() <= curPosition || curPosition < 0) {
                return;
            }
            adapter.getData().get(curPosition).setAttentionStatus(bean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置无数据状态显示
     */
    private void setEmptyViewStatus(boolean isEmpty) {
        errorView.setVisibility(View.VISIBLE);
        if (isEmpty) {
            // The placeholder appears only when the adapter holds no rows; load-more is then
            // switched off until a refresh or retry.
            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                smartRefreshLayout.setEnableLoadMore(false);
                errorView.showCustomView("还没有任何粉丝", "", R.drawable.lib_community_no_attention, "");
            }
        } else {
            errorView.hide();
        }
    }

    @Override
    protected PageBean getPageBean() {
        // Built once and cached in mPage. The own and the member follower list both report the
        // same page id and name.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.V_COMMUNITY_MY_FOLLOWERS.getPageId());
            mPage.setPage_name(PageEnum.V_COMMUNITY_MY_FOLLOWERS.getPageName());
        }
        return mPage;
    }

    @Override
    protected void extendBuilder() {
        // Adds the list owner's uid to the page-view attributes, using the same rule as the
        // follow-click event.
        if (mPvAttributeBean != null) {
            Map<String, String> map = new HashMap<>();
            if (TextUtils.isEmpty(idCode)) {
                UserInfoBean userInfoBean = SPFactory.createUserSP().getCurrentUser();
                if (userInfoBean != null) {
                    map.put("uid", String.valueOf(userInfoBean.getIdCode()));
                }
            } else {
                map.put("uid", idCode);
            }
            mPvAttributeBean.setBusiness(map);
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of recommended users and lets each row follow or unfollow
 * its user. initData and the refresh layout's callbacks ask the presenter for a page. The
 * presenter answers through setRecommendList, which replaces or appends adapter rows and sets the
 * no-more-data state. A tap on a row's follow button stores that row's position and views in
 * shared fields, asks the presenter to follow (or to unfollow after a confirm popup) and logs an
 * analytics event. The presenter's attention or cancelAttention reply then writes the new status
 * into that row's model and redraws it through setAttentionState.
 */
package com.dalverix.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.community.R;
import com.dalverix.community.adapter.RecommendListAdapter;
import com.dalverix.community.listerer.OnRecommendActionListener;
import com.dalverix.community.module.RecommendListModule;
import com.dalverix.community.module.TopicCardListModule;
import com.dalverix.community.publish.model.AttentionInfoBean;
import com.dalverix.community.publish.mvp.p.AttentionFeedPresenter;
import com.dalverix.community.publish.mvp.v.AttentionFeedView;
import com.dalverix.community.widget.pop.AttentionCancelCustomPopup;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.elbevik.widget.view.VTNErrView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendListActivity extends BaseBuriedPointActivity<AttentionFeedPresenter> implements OnRefreshLoadMoreListener, AttentionFeedView {
    private RecommendListAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rv;
    private VTNErrView viewErr;
    /**
     * Next page to request, starting at 1; setRecommendList advances it after each non-empty page
     * and onRefresh resets it.
     */
    private int curPage = 1;
    private final int pageSize = 20;
    private TextView attentionTv;
    private LinearLayout attentionLL;
    /**
     * Row index of the latest follow tap, read when the presenter's reply arrives; together with
     * attentionTv and attentionLL it points the reply at the row tapped last.
     */
    private int attentionPosition = 0;
    /**
     * Kept so an earlier popup can be dismissed before a new one opens, and so onDestroy can close
     * one still showing.
     */
    private AttentionCancelCustomPopup attentionCancelCustomPopup;

    public static void startActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, RecommendListActivity.class));
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.lib_community_activity_recommend_list;
    }

    @Override
    public void initView() {
        rv = findViewById(R.id.recycler_view);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        viewErr = findViewById(R.id.view_err);
        viewErr.setContentTop(getResources().getDimensionPixelOffset(R.dimen.lib_widget_dp_64));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        adapter = new RecommendListAdapter(this);
        rv.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.setListener(new OnRecommendActionListener() {
            @Override
            public void onAttention(int position, LinearLayout attentionLL, TextView attentionTv) {
                // Drops taps whose position lies outside the current data list.
                if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                attentionPosition = position;
                TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO recommendUserDTO = adapter.getData().get(position);
                String idCode = recommendUserDTO.getUserInfoDTO().getIdCode();
                RecommendListActivity.this.attentionLL = attentionLL;
                RecommendListActivity.this.attentionTv = attentionTv;
                // Status "2" or "3" is an existing follow (the event below labels them followed
                // and mutual_followed), so unfollowing goes through a confirm popup; any other
                // status follows at once.
                if (recommendUserDTO.getAttentionStatus().equals("2") || recommendUserDTO.getAttentionStatus().equals("3")) {
                    // Closes an earlier popup still on screen so only one confirm dialog is open.
                    if (attentionCancelCustomPopup != null && !attentionCancelCustomPopup.isDismiss()) {
                        attentionCancelCustomPopup.dismiss();
                    }
                    attentionCancelCustomPopup = new AttentionCancelCustomPopup(RecommendListActivity.this, new AttentionCancelCustomPopup.ICallBack() {
                        @Override
                        public void confirm() {
                            try {
                                // Runs only when the user confirms; a non-numeric id makes
                                // parseLong throw, which is caught and printed, so no request is
                                // sent.
                                getPresenter().cancelAttention(Long.parseLong(idCode));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    new XPopup.Builder(RecommendListActivity.this).asCustom(attentionCancelCustomPopup).show();
                } else {
                    try {
                        // As above, a non-numeric id is caught here and no follow request is sent.
                        getPresenter().attention(Long.parseLong(idCode));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Maps the row's status to the event label: "2" gives followed, "3" gives
                // mutual_followed, anything else stays follow.
                String statusAction = "follow";
                if (recommendUserDTO.getAttentionStatus().equals("2")) {
                    statusAction = "followed";
                } else if (recommendUserDTO.getAttentionStatus().equals("3")) {
                    statusAction = "mutual_followed";
                }
                // The event is logged only with a non-empty id; it carries the id, the row index
                // as text and the label.
                if (recommendUserDTO.getUserInfoDTO() != null && !TextUtils.isEmpty(recommendUserDTO.getUserInfoDTO().getIdCode())) {
                    Map params = new HashMap<>();
                    params.put("id", recommendUserDTO.getUserInfoDTO().getIdCode());
                    params.put("index", String.valueOf(position));
                    params.put("status", statusAction);
                    BuriedPointAgent.onEvent(EventEnum.DC_content_2_11, PageEnum.V_COMMUNITY_COMMEND, params);
                }
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        requestData();
    }

    private void requestData() {
        getPresenter().getRecommendList(curPage, pageSize, true);
    }

    @Override
    public AttentionFeedPresenter initPresenter() {
        return new AttentionFeedPresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // curPage already points past the last page loaded, so this reply is appended rather than
        // replacing rows.
        getPresenter().getRecommendList(curPage, pageSize, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes the reply report page 1, which setRecommendList uses to replace the
        // rows instead of appending.
        curPage = 1;
        getPresenter().getRecommendList(curPage, pageSize, true);
    }

    @Override
    public void setRecommendList(RecommendListModule module) {
        // Both indicators are stopped first, so a null or empty reply still ends the spinner.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (module != null && module.getData() != null) {
            int nowPage = module.getData().getCurrent();
            int totalPage = module.getData().getTotalPage();
            List<TopicCardListModule.DataDTO.RecordsDTO.RecommendUserDTO> list = module.getData().getRecords();
            // An empty page leaves curPage and the rows unchanged, so the next load-more asks for
            // the same page again.
            if (list != null && list.size() > 0) {
                curPage++;
                if (nowPage == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
            }
            // Example: with totalPage 3, the reply for page 3 gives 3 >= 3 and the footer switches
            // to no more data, while page 2 keeps load-more on.
            if (nowPage >= totalPage) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void cancelAttention(AttentionInfoBean bean) {
        // An empty status leaves the row unchanged here, as it does in attention().
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            String status = bean.getData();
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= attentionPosition) {
                return;
            }
            // Stores the returned status in the row's model, so the next tap on that row chooses
            // follow or unfollow from the new value.
            adapter.getData().get(attentionPosition).setAttentionStatus(status);
            setAttentionState(status);
        }
    }

    @Override
    public void attention(AttentionInfoBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getData())) {
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= attentionPosition) {
                return;
            }
            // Same update as cancelAttention: the model first, then the views of the row tapped
            // last.
            adapter.getData().get(attentionPosition).setAttentionStatus(bean.getData());
            setAttentionState(bean.getData());
        }
    }

    /**
     * 根据关注状态刷新关注按钮
     *
     * @param attentionState 关注状态
     */
    private void setAttentionState(String attentionState) {
        // Nothing to redraw until a follow tap has captured a row's views.
        if (attentionLL == null || attentionTv == null) {
            return;
        }
        // Followed states get a grey label and outline with no icon; "2" and "3" differ only in
        // the text.
        if ("2".equals(attentionState) || "3".equals(attentionState)) {
            attentionLL.setVisibility(View.VISIBLE);
            if ("2".equals(attentionState)) {
                attentionTv.setText(getResources().getString(R.string.lib_community_attentioned));
            } else {
                attentionTv.setText(getResources().getString(R.string.lib_community_both_attention));
            }
            attentionTv.setCompoundDrawables(null, null, null, null);
            attentionTv.setTextColor(Color.parseColor("#999999"));
            attentionLL.setBackgroundResource(R.drawable.lib_community_bg_solid_f5f5f5_stroke_half_999999_r1);
        } else {
            attentionLL.setVisibility(View.VISIBLE);
            // Status "1" shows a plus icon before the label; any other non-followed status shows a
            // different label with no icon.
            if ("1".equals(attentionState)) {
                Drawable drawable = getResources().getDrawable(R.drawable.lib_community_white_plus);
                int size = getResources().getDimensionPixelSize(R.dimen.lib_widget_dp_10);
                // setCompoundDrawables draws with the drawable's own bounds, so the square size
                // from the 10dp dimension must be set first.
                drawable.setBounds(0, 0, size, size);
                attentionTv.setCompoundDrawables(drawable, null, null, null);
                attentionTv.setText(getResources().getString(R.string.lib_community_attention));
            } else {
                attentionTv.setCompoundDrawables(null, null, null, null);
                attentionTv.setText(getResources().getString(R.string.lib_community_reverse_attention));
            }
            attentionTv.setTextColor(Color.parseColor("#ffffff"));
            attentionLL.setBackgroundResource(R.drawable.lib_community_bg_000000_r1);
        }
    }

    @Override
    protected PageBean getPageBean() {
        // Built once and cached in mPage, so later calls return the same object tagged as a native
        // page with this page's id and name.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.V_COMMUNITY_COMMEND.getPageId());
            mPage.setPage_name(PageEnum.V_COMMUNITY_COMMEND.getPageName());
        }
        return mPage;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a confirm popup still showing when the screen is destroyed.
        if (null != attentionCancelCustomPopup && !attentionCancelCustomPopup.isDismiss()) {
            attentionCancelCustomPopup.dismiss();
        }
    }
}

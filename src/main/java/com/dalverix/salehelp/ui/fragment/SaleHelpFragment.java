/*
 * Pages through common questions of one type. initData resets the page counter to 1 and requests
 * the first page, onLoadMore advances the counter and requests the next page, and the presenter
 * answers through getHelpSolutions. The counter decides whether a response replaces or extends the
 * adapter's list. A page shorter than the page size gets a trailing marker record, which the
 * adapter draws with its bottom layout and the click handler ignores.
 */
package com.dalverix.salehelp.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.library.framework.base.BaseFragment;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.mvp.p.HelpSolutionsPresenter;
import com.dalverix.salehelp.mvp.v.HelpSolutionsView;
import com.dalverix.salehelp.ui.adapter.CommonProblemAdapter;
import com.dalverix.salehelp.ui.entity.HelpSolutionsBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常见问题Fragment
 */
public class SaleHelpFragment extends BaseFragment<HelpSolutionsPresenter> implements HelpSolutionsView, OnLoadMoreListener {
    private RecyclerView mRv_salehelp;
    private SmartRefreshLayout mSrl_refresh;
    /**
     * Page size sent as the size parameter, and the threshold below which a page gets the marker
     * record.
     */
    private static final int PAGE_NUM = 20;

    private CommonProblemAdapter mCommonProblemAdapter;

    /**
     * Sent as questionType on every request and read at request time, so setQuestionType affects
     * the next load.
     */
    private String questionType = "1";

    /**
     * One-based page index: 1 means the next response replaces the list, and any larger value
     * appends.
     */
    private int current = 1;

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    @Override
    public void initView() {
        mRv_salehelp = (RecyclerView) findView(R.id.rv_salehelp);
        mSrl_refresh = (SmartRefreshLayout) findView(R.id.srl_refresh);
        // Only pull-up loading is used, so pulling down does not reload the list.
        mSrl_refresh.setEnableRefresh(false);
        mSrl_refresh.setOnLoadMoreListener(this);
        mRv_salehelp.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCommonProblemAdapter = new CommonProblemAdapter();
        mRv_salehelp.setAdapter(mCommonProblemAdapter);
        mCommonProblemAdapter.setOnItemClickListener((v, position) -> {
            // 底部提示项不可点击
            if(mCommonProblemAdapter.getData().get(position).isBottom()){
                return;
            }
            // Navigation runs before tracking, so a failure while recording the event cannot stop
            // the jump. The event carries the record id as answer_id.
            HelpSolutionsBean.DataBean.RecordsBean recordsBean = mCommonProblemAdapter.getData().get(position);
            CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(getContext(), recordsBean.getJumpLink());
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("answer_id", recordsBean.getId());
                BuriedPointAgent.onEvent(EventEnum.DC_178, PageEnum.HELP_CUSTOMER_SERVICE, map);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    @Override
    public void initData() {
        // Resetting the counter to 1 makes the next response replace whatever the adapter held.
        current = 1;
        loadApiData();
    }

    private void loadApiData() {
        // Without a presenter, no request is sent and no response will arrive.
        if (getPresenter() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("questionType", questionType);
            params.put("current", String.valueOf(current));
            params.put("size", String.valueOf(PAGE_NUM));
            getPresenter().getHelpSolutions(params);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_salehelp_fragment_salehelp;
    }

    @Override
    public HelpSolutionsPresenter initPresenter() {
        return new HelpSolutionsPresenter(this);
    }

    @Override
    public void getHelpSolutions(HelpSolutionsBean data) {
        if (EmptyUtil.isNotEmpty(data) && EmptyUtil.isNotEmpty(data.getData())) {
            List<HelpSolutionsBean.DataBean.RecordsBean> records = data.getData().getRecords();
            if (EmptyUtil.isNotEmpty(records)) {
                // Example with size 20: a first page of 20 records is shown as it is. A second
                // page of 7 becomes 8 entries with the marker last, and these are appended after
                // the first 20.
                if(records.size() < PAGE_NUM){
                    HelpSolutionsBean.DataBean.RecordsBean recordsBean = new HelpSolutionsBean.DataBean.RecordsBean();
                    recordsBean.setBottom(true);
                    records.add(recordsBean);
                }
                if (current == 1) {
                    if(mCommonProblemAdapter != null){
                        mCommonProblemAdapter.setData(records);
                    }
                } else {
                    if(mCommonProblemAdapter != null){
                        mCommonProblemAdapter.addData(records);
                    }
                }
            }
            if(mSrl_refresh != null){
                mSrl_refresh.finishLoadMore();
                // Load-more stays enabled after any non-empty page, even a short one. Only a page
                // with no records turns it off.
                if (EmptyUtil.isEmpty(records)) {
                    mSrl_refresh.setEnableLoadMore(false);
                } else {
                    mSrl_refresh.setEnableLoadMore(true);
                }
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before the request, so the response sees current greater than 1 and
        // appends.
        current++;
        loadApiData();
    }
}

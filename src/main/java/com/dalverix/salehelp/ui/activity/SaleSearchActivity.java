/*
 * Drives a help search screen: it shows stored recent searches and a two-column hot-search grid,
 * turns typed text into debounced real-time match queries, and opens a tapped item's jump link
 * through the router. Typed text flows through a 300 ms debounced stream into mSearchInfo, then to
 * the presenter, whose getRealTimeSearch callback switches among the recent, match and no-result
 * panels. mSearchInfo is the shared query state read by history saving, the match adapter's
 * keyword and the analytics events. Views and listeners are bound in initView, while initData
 * separately asks the presenter for hot searches.
 */
package com.dalverix.salehelp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.agent.BuriedPointAgent;
import com.dalverix.buriedpoint.constants.EventEnum;
import com.dalverix.buriedpoint.constants.PageEnum;
import com.dalverix.buriedpoint.ui.BaseBuriedPointActivity;
import com.dalverix.library.bigdata.buriedpoint.bean.OldPageBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.SoftKeyboardUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.salehelp.R;
import com.dalverix.salehelp.mvp.p.SaleSearchPresenter;
import com.dalverix.salehelp.mvp.v.SaleSearchView;
import com.dalverix.salehelp.ui.adapter.HotSearchAdapter;
import com.dalverix.salehelp.ui.adapter.MatchSearchAdapter;
import com.dalverix.salehelp.ui.entity.HotSearchBean;
import com.dalverix.salehelp.ui.entity.RealTimeSearchBean;
import com.dalverix.salehelp.ui.view.GridSpaceItemDecoration;
import com.dalverix.salehelp.ui.view.flowlayout.ZFlowLayout;
import com.dalverix.salehelp.utils.SearchHistoryUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.elbevik.widget.toast.VTNToast;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 搜索页面
 */
public class SaleSearchActivity extends BaseBuriedPointActivity<SaleSearchPresenter> implements View.OnClickListener, TextView.OnEditorActionListener, SaleSearchView {
    private EditText mSearchEdit;
    private ImageView mIv_clear, mIv_search_delete;
    private RelativeLayout mRl_recent_search;
    /**
     * Three panels that the text handler and the response handler show one at a time: recent
     * history, match results, and the no-result view.
     */
    private LinearLayout mLl_recent_search, mLl_search_match, mLl_no_search;
    private ZFlowLayout mZl_recent_search;
    private RecyclerView mRv_hot_search, mRv_search_match;
    private TextView mTv_search_cancel, mTv_contact_service;
    private HotSearchAdapter mHotSearchAdapter;
    private MatchSearchAdapter mMatchSearchAdapter;
    /**
     * Reused holder for the inflated history tag views; it is cleared before every rebuild, so
     * tags from an earlier list never stay behind.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Current trimmed query, set by the debounced text stream, a history tag click or the keyboard
     * search action; history saving, match requests and analytics all read it.
     */
    private String mSearchInfo;

    @Override
    protected PageBean getPageBean() {
        // Built on the first call and cached in the inherited field, so later calls reuse the same
        // page description.
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("native");
            mPage.setPage_id(PageEnum.ANSWER_SEARCH.getPageId());
            mPage.setPage_name(PageEnum.ANSWER_SEARCH.getPageName());
        }
        return mPage;
    }

    @Override
    protected OldPageBean getOldPageBean() {
        if (mOldPageBean == null) {
            mOldPageBean = new OldPageBean(PageEnum.HELP_CUSTOMER_SERVICE.getPageId(), "native", PageEnum.HELP_CUSTOMER_SERVICE.getPageName());
        }
        return mOldPageBean;
    }

    @Override
    public void initView() {
        mRl_recent_search = findViewById(R.id.rl_recent_search);
        mZl_recent_search = findViewById(R.id.zl_recent_search);
        mTv_search_cancel = findViewById(R.id.tv_search_cancel);
        mTv_search_cancel.setOnClickListener(this);
        //搜索
        initSearch();
    }

    /**
     * 初始化搜索视图
     */
    private void initSearch() {
        mSearchEdit = findViewById(R.id.edit_search);
        mSearchEdit.setOnEditorActionListener(this);
        mIv_clear = findViewById(R.id.iv_clear);
        mIv_clear.setOnClickListener(this);
        mTv_contact_service = findViewById(R.id.tv_contact_service);
        mTv_contact_service.setOnClickListener(this);
        changeSearchEditStyle();
        // The hint is applied only when a query is already held; a null or empty value leaves the
        // layout's own hint.
        if (EmptyUtil.isNotEmpty(mSearchInfo)) {
            mSearchEdit.setHint(mSearchInfo);
        }
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke without debouncing, so the clear button appears and
                // disappears at once with the text.
                mIv_clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //历史搜索
        mLl_recent_search = findViewById(R.id.ll_recent_search);
        mLl_search_match = findViewById(R.id.ll_search_match);
        mIv_search_delete = findViewById(R.id.iv_search_delete);
        mIv_search_delete.setOnClickListener(this);
        //热门搜索
        mRv_hot_search = findViewById(R.id.rv_hot_search);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRv_hot_search.addItemDecoration(new GridSpaceItemDecoration(this));
        mRv_hot_search.setLayoutManager(layoutManager);
        mHotSearchAdapter = new HotSearchAdapter();
        mRv_hot_search.setAdapter(mHotSearchAdapter);
        mHotSearchAdapter.setOnItemClickListener((view, position) -> {
            List<HotSearchBean.DataBean> data = mHotSearchAdapter.getData();
            // Both the list and the tapped entry must be non-empty before navigating; the click
            // does not change mSearchInfo, so the history entry saved by loadDetailData is
            // whatever query is currently held.
            if (EmptyUtil.isNotEmpty(data) && EmptyUtil.isNotEmpty(data.get(position))) {
                loadDetailData(data.get(position).getJumpLink());
                // Navigation already happened on the line above, so a failure here only loses the
                // analytics event.
                try {
                    Map<String, String> map = new HashMap<>(1);
                    map.put("content", data.get(position).getTitle());
                    BuriedPointAgent.onEvent(EventEnum.DC_185, PageEnum.ANSWER_SEARCH, getOldPageBean(), map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //匹配搜索
        mLl_no_search = findViewById(R.id.ll_no_search);
        mRv_search_match = findViewById(R.id.rv_search_match);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRv_search_match.setLayoutManager(linearLayoutManager);
        mMatchSearchAdapter = new MatchSearchAdapter();
        mRv_search_match.setAdapter(mMatchSearchAdapter);
        mMatchSearchAdapter.setOnItemClickListener((view, position) -> {
            List<RealTimeSearchBean.DataBean> data = mMatchSearchAdapter.getData();
            // Only the list is checked for emptiness; this event records the tapped answer's id
            // rather than its title.
            if (EmptyUtil.isNotEmpty(data)) {
                loadDetailData(data.get(position).getJumpLink());
                try {
                    Map<String, Object> map = new HashMap<>();
                    map.put("answer_id", data.get(position).getId());
                    BuriedPointAgent.onEvent(EventEnum.DC_178, PageEnum.ANSWER_SEARCH, getOldPageBean(), map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Recent history is drawn at startup only when stored entries exist; otherwise the panel
        // keeps its layout visibility.
        List<String> searchHistory = SearchHistoryUtils.getSearchHistory();
        if (EmptyUtil.isNotEmpty(searchHistory)) {
            initZFlowLayout(searchHistory);
        }
    }

    /**
     * 输入内容变换监听
     */
    private void changeSearchEditStyle() {
        // textChanges emits the current text on subscribe, which skip(1) drops; debounce keeps
        // only the last value of a burst, so typing a, ab, abc within 300 ms yields a single abc.
        bindDisposable(RxTextView.textChanges(mSearchEdit)
                .skip(1)                                            //跳过第一次
                .debounce(300, TimeUnit.MILLISECONDS)   //过滤事件：300毫秒内事件（除最后一次事件）
                .observeOn(AndroidSchedulers.mainThread())          //回调到主线程（用于更新 UI）
                .map(CharSequence::toString)
                .subscribe(text -> {
                    LogUtils.e("111111111111111111111 editText", "textChanges:文本改变了:" + text);
                    // Trimmed, so input made only of spaces counts as empty and brings back the
                    // recent panel.
                    mSearchInfo = text.trim();
                    if (TextUtils.isEmpty(mSearchInfo)) {
                        List<String> searchHistory = SearchHistoryUtils.getSearchHistory();
                        if (EmptyUtil.isNotEmpty(searchHistory)) {
                            initZFlowLayout(searchHistory);
                        }
                        mLl_recent_search.setVisibility(View.VISIBLE);
                        mLl_search_match.setVisibility(View.GONE);
                        mLl_no_search.setVisibility(View.GONE);
                    } else {
                        // Panels are not switched here; getRealTimeSearch does that when the
                        // presenter answers.
                        initMatchSearchData();
                    }
                }));
    }

    /**
     * 加载自定义流式布局
     */
    private void initZFlowLayout(List<String> list) {
        mRl_recent_search.setVisibility(View.VISIBLE);
        mZl_recent_search.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        mViewList.clear();
        for (int i = 0; i < list.size(); i++) {
            // Each string gets a freshly inflated TextView created without attaching, so
            // setChildren alone places them in the flow layout.
            TextView textView = (TextView) inflater.inflate(R.layout.module_salehelp_item_recent_search, mZl_recent_search, false);
            textView.setText(list.get(i));
            mViewList.add(textView);
        }
        mZl_recent_search.setChildren(mViewList);
        // The listener captures this list, so a tag position maps to the entry at the same index
        // of the list last passed in.
        mZl_recent_search.setOnTagClickListener((view, position) -> {
            mSearchInfo = list.get(position);
            // setText also reaches the debounced stream, so about 300 ms later the same non-empty
            // query is sent to the presenter a second time.
            mSearchEdit.setText(list.get(position));
            mSearchEdit.setSelection(mSearchEdit.length());
            initMatchSearchData();
        });
    }

    /**
     * 加载详情页
     */
    private void loadDetailData(String url) {
        //保存历史搜索记录
        SearchHistoryUtils.saveSearchHistory(mSearchInfo);
        //加载详情页
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(this, url);
    }

    /**
     * 获取匹配搜索数据
     */
    private void initMatchSearchData() {
        // Without a presenter the request is skipped and the panels keep their current state.
        if (getPresenter() != null) {
            getPresenter().getRealTimeSearch(mSearchInfo);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //获取热门搜索数据
        if (getPresenter() != null) {
            getPresenter().getHotSearch();
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.module_salehelp_activity_sale_search;
    }

    @Override
    public SaleSearchPresenter initPresenter() {
        return new SaleSearchPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing history hides only the history container and its tags; the panel visibility
        // chosen by the text handlers is left as it is.
        if (id == R.id.iv_search_delete) {
            //删除搜索记录
            SearchHistoryUtils.clearALlSearchHistory();
            mRl_recent_search.setVisibility(View.GONE);
            mZl_recent_search.setVisibility(View.GONE);
        } else if (id == R.id.tv_search_cancel) {
            //返回
            onBackPressed();
        } else if (id == R.id.iv_clear) {
            //删除搜索输入框内容
            mSearchEdit.setText("");
            // Only makes sure the cached page description exists; the emptied text itself reaches
            // the debounced stream, which restores the recent-history panel.
            getPageBean();
        } else if (id == R.id.tv_contact_service) {
            CRouterHelper.getInstance().build("/ACGIM/openCustomerService").withString("entrance", "helpCenterNoResult").navigation();
            BuriedPointAgent.onEvent(EventEnum.DC_22, PageEnum.ANSWER_SEARCH, getOldPageBean(), null);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the keyboard search key; returning true consumes it, while any other action
        // returns false for default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            // Checks the raw text before trimming.
            if (TextUtils.isEmpty(v.getText())) {
                VTNToast.showToast(getString(R.string.module_salehelp_search_key));
            } else {
                mSearchInfo = v.getText().toString().trim();
                // Submitting stores the query in history and logs it; it sends no match request
                // itself, since those come from the debounced stream.
                SearchHistoryUtils.saveSearchHistory(mSearchInfo);
                try {
                    Map<String, String> map = new HashMap<>(1);
                    map.put("content", mSearchInfo);
                    BuriedPointAgent.onEvent(EventEnum.DC_184, PageEnum.ANSWER_SEARCH, getOldPageBean(), map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    private void agentResultPage(String info) {
        Map<String, String> map = new HashMap<>(1);
        map.put("content", info);
        // Attaches the query to the inherited page-view attributes before the browse event is
        // sent.
        mPvAttributeBean.setBusiness(map);
        getPageBean();
        sendBrowseEvent();
    }

    @Override
    public void getHotSearch(HotSearchBean hotSearchBean) {
        // A null response, empty data or a missing adapter leaves the existing hot list untouched.
        if (EmptyUtil.isNotEmpty(hotSearchBean) && EmptyUtil.isNotEmpty(hotSearchBean.getData()) && mHotSearchAdapter != null) {
            mHotSearchAdapter.getData().clear();
            mHotSearchAdapter.setData(hotSearchBean.getData());
        }
    }

    @Override
    public void getRealTimeSearch(RealTimeSearchBean realTimeSearchBean) {
        // A null response changes nothing; any non-null response, even one with no matches, sends
        // a result-page browse event for the current query.
        if (EmptyUtil.isNotEmpty(realTimeSearchBean)) {
            agentResultPage(mSearchInfo);
            if (EmptyUtil.isEmpty(realTimeSearchBean.getData())) {
                mLl_no_search.setVisibility(View.VISIBLE);
                mLl_recent_search.setVisibility(View.GONE);
                mLl_search_match.setVisibility(View.GONE);
            } else {
                mLl_recent_search.setVisibility(View.GONE);
                mLl_search_match.setVisibility(View.VISIBLE);
                mLl_no_search.setVisibility(View.GONE);
                // Keyword and rows both come from mSearchInfo and the response as they stand when
                // the answer arrives.
                mMatchSearchAdapter.setKeyWord(mSearchInfo);
                mMatchSearchAdapter.setData(realTimeSearchBean.getData());
            }
        }
    }
}

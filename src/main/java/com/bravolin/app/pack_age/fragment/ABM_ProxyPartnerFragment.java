/*
 * Shows a searchable, paged list of partner entries fetched from the "h5/my_buddy" endpoint with
 * type 2. The first load, a search action, blanking the text, tapping the clear drawable and a
 * pull-to-refresh all reset the paging and call getProxy with isLoad false, which replaces the
 * adapter's data. The load-more listener advances pageModel and calls getProxy with true, which
 * appends. mKeyWord and pageModel are state shared by all these paths and read when each request
 * is built, so they must be set before getProxy runs. Pull-to-refresh is enabled only while the
 * app bar is fully expanded.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_ProxyManagerAdapter;
import com.bravolin.app.pack_age.entity.PageModel;
import com.bravolin.app.pack_age.entity.Proxy_lvBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.RecycleViewDivider;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_ProxyPartnerFragment extends BaseFragment {

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.proxy_rv)
    LRecyclerView proxyRv;

    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;

    private ABM_ProxyManagerAdapter abm_ProxyManagerAdapter;
    /**
     * Holds the paging state: each request reads its page and size, load-more advances it,
     * refreshComplete receives the size, and a successful reply stores the total count here.
     */
    private PageModel pageModel = new PageModel();

    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.proxy_search)
    ClearEditText proxy_search;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_proxy_manager);
    }

    /**
     * The last submitted search term, reused by load-more and refresh so that later pages keep the
     * same filter; it stays empty while no search is active.
     */
    private String mKeyWord = "";

    @Override
    protected void init() {
        super.init();
        initAdapter();
        initListener();
        // Runs after initAdapter because the request callbacks use proxyRv and
        // abm_ProxyManagerAdapter.
        getProxy(false, mKeyWord);
    }

    private void initListener() {
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setOnPullRefreshListener(this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // An offset of 0 means the bar is fully expanded; any negative value, such as -40
                // while collapsing, disables the swipe layout so a downward drag moves the app bar
                // instead of starting a refresh.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });

        proxy_search.setPrivateImeOptions("search");
        proxy_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed; returning false for any other action leaves
                // it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软件盘
                    SDViewUtil.hideInputMethod(proxy_search, getActivity());
                    proxy_search.setCursorVisible(false);
                    // The term is captured first and the list and page are reset before the
                    // request, so the fetch starts from the first page with the new term.
                    mKeyWord = proxy_search.getText().toString();
                    proxyRv.scrollToPosition(0);
                    proxyRv.setReset();
                    pageModel.resetPage();
                    getProxy(false, mKeyWord);
                    flag = true;
                }

                return flag;
            }
        });

        proxy_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires only when the text becomes blank or whitespace only, and then restores the
                // unfiltered list; typing non-blank text sends nothing until the search action.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    proxyRv.scrollToPosition(0);
                    proxyRv.setReset();
                    mKeyWord = "";

                    pageModel.resetPage();
                    getProxy(false, mKeyWord);
                }
            }
        });

        proxy_search.setmListenerOnClickDrawableRight(new ClearEditText.OnClickDrawableRightListener() {
            @Override
            public boolean onClick(View v) {
                // Same reset as blanking the text: scroll to the top, clear the term, go back to
                // the first page and reload.
                proxyRv.scrollToPosition(0);
                proxyRv.setReset();
                mKeyWord = "";
                pageModel.resetPage();
                getProxy(false, mKeyWord);
                proxy_search.setCursorVisible(false);
                return false;
            }
        });

        proxy_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor is hidden after a search or a clear and shown again only when the
                // field is tapped.
                proxy_search.setCursorVisible(true);
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        proxyRv.setHasFixedSize(true);
        proxyRv.setLayoutManager(layoutManager);
        proxyRv.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, R.color.text_e2e2e2));
        abm_ProxyManagerAdapter = new ABM_ProxyManagerAdapter(getActivity());
        // The adapter is wrapped for LRecyclerView, but the inner abm_ProxyManagerAdapter
        // reference is kept because the data calls setDataList and addAll go to it directly.
        proxyRv.setAdapter(new LRecyclerViewAdapter(abm_ProxyManagerAdapter));
        proxyRv.setEmptyView(empty_parent);
        // The list's own pull-refresh is turned off so that pulling is handled only by the outer
        // SuperSwipeRefreshLayout.
        proxyRv.setPullRefreshEnabled(false);

        proxyRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment reports true the next page is fetched with the current term and
                // appended; when it reports false no request is sent and the list shows its
                // no-more state.
                if (pageModel.increment()) {
                    getProxy(true, mKeyWord);
                } else {
                    proxyRv.setNoMore(true);
                }
            }
        });
    }

    /**
     * 获取数据
     *
     * @param isLoad
     */
    private void getProxy(final boolean isLoad, String keyword) {
        // isLoad true appends the results as a next page; false replaces the list.
        final RequestModel requestModel = new RequestModel();
        // The query carries the stored token, a fixed type 2, the current page size and number,
        // and the keyword, which is sent even when empty.
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("type", 2);
        requestModel.put("size", pageModel.getSize());
        requestModel.put("page", pageModel.getPage());
        requestModel.put("keyword", keyword);

        OkHttpHelper.requestInterface_GET("h5/my_buddy", requestModel, new BaseCallBack<Proxy_lvBean>() {

            @Override
            public void onStart(Request request) {
                refreshStart(refreshLayout);

                // A refresh resets the list's footer state, but a load-more in progress keeps it
                // so the list can finish that load.
                if (!proxyRv.isLoading()) {
                    proxyRv.setReset();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                refreshLayout.setRefreshing(false);
                // refreshComplete runs on failure, error and success alike, so the list always
                // leaves its loading state.
                proxyRv.refreshComplete(pageModel.getSize());
            }

            @Override
            public void onSuccess(String response, Proxy_lvBean actModel) {
                refreshSuccess(refreshLayout);
                proxyRv.refreshComplete(pageModel.getSize());

                // A code of 0 means success; any other code shows the server message and leaves
                // the list unchanged.
                if (actModel.getCode() == 0) {
                    pageModel.setData_total(actModel.getData().get_count());
                    if (isLoad) {//加载非第一页的数据
                        abm_ProxyManagerAdapter.addAll(actModel.getData().getItem());
                    } else {
                        // The first page replaces the whole list, so rows from an earlier keyword
                        // do not remain.
                        abm_ProxyManagerAdapter.setDataList(actModel.getData().getItem());
                    }

                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.setRefreshing(false);
                proxyRv.refreshComplete(pageModel.getSize());
            }
        });
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Pull-to-refresh always starts again from the first page with the current term.
        pageModel.resetPage();
        getProxy(false, mKeyWord);
    }

    public void setRefresh(){
        // Reloads with the current term and replaces the list, using whatever page pageModel holds
        // at that moment, since the page is not reset here.
        getProxy(false, mKeyWord);
    }

}

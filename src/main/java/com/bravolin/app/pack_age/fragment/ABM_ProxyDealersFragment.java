/*
 * Shows a searchable, paged list of dealers from the "h5/my_buddy" GET endpoint, filtered by a
 * provider level picked in a drop-down menu. Initial load, pull refresh, search submit, emptying
 * or clearing the search box, choosing a level and setRefresh all call getProxy with the current
 * provider_level and mKeyWord and replace the list; only load-more passes isLoad true and appends.
 * pageModel is the shared paging state: most replacing paths call resetPage first, and load-more
 * advances it with increment. Each successful response also refreshes providerLists, which feeds
 * the level menu.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.bravolin.app.pack_age.adapter.ABM_MenuAdapter;
import com.bravolin.app.pack_age.adapter.ABM_ProxyManagerAdapter;
import com.bravolin.app.pack_age.entity.PageModel;
import com.bravolin.app.pack_age.entity.Proxy_lvBean;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.SDPopMenu;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc 经销商列表
 */

public class ABM_ProxyDealersFragment extends BaseFragment {
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.proxy_rv)
    LRecyclerView proxyRv;
    @BindView(R.id.proxy_search)
    ClearEditText proxy_search;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    private ABM_ProxyManagerAdapter abm_ProxyManagerAdapter;
    /**
     * Page, size and total shared by every request; reset before replacing fetches and advanced by
     * load-more.
     */
    private PageModel pageModel = new PageModel();
    /**
     * Sent as provider_level; starts at 0 and becomes the id of the menu entry last chosen.
     */
    private int provider_level = 0;
    /**
     * Level options from the latest successful response, handed to the menu adapter when it is
     * first built.
     */
    private List<Proxy_lvBean.DataBean.ProviderList> providerLists;

    //弹出用
    private SDPopMenu sdPopMenu = null;
    private ABM_MenuAdapter abm_MenuAdapter = null;
    /**
     * Keyword sent with every request; set only on search submit and cleared to empty by the clear
     * paths, so typing alone does not change it.
     */
    private String mKeyWord = "";

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_proxy_manager);
    }

    @Override
    protected void init() {
        // The adapter must exist before the first fetch, because the response callback writes
        // straight into abm_ProxyManagerAdapter.
        super.init();
        initAdapter();
        initListener();
        getProxy(false, provider_level, mKeyWord);
    }

    private void initListener() {
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setOnPullRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0 or
                // more); any collapse gives a negative offset and disables it.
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
                boolean handled = false;
                // Only the keyboard's search action triggers a query; the keyword is read from the
                // field at this moment, and the list is scrolled to the top, setReset is called
                // and paging goes back to page one before the fetch replaces the results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //关闭软键盘
                    SDViewUtil.hideInputMethod(proxy_search, getActivity());
                    proxy_search.setCursorVisible(false);
                    //请求搜索数据
                    mKeyWord = proxy_search.getText().toString();
                    proxyRv.scrollToPosition(0);
                    proxyRv.setReset();
                    pageModel.resetPage();
                    getProxy(false, provider_level, mKeyWord);
                    handled = true;
                }
                return handled;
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
                // Reloads only when the text becomes empty or whitespace-only, for example after
                // deleting the last character; non-empty edits never search on their own.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    proxyRv.scrollToPosition(0);
                    proxyRv.setReset();
                    mKeyWord = "";
                    pageModel.resetPage();
                    getProxy(false, provider_level, mKeyWord);
                }
            }
        });

        proxy_search.setmListenerOnClickDrawableRight(new ClearEditText.OnClickDrawableRightListener() {
            @Override
            public boolean onClick(View v) {
                // The clear icon runs the same reload with an empty keyword and hides the cursor.
                proxyRv.scrollToPosition(0);
                proxyRv.setReset();
                mKeyWord = "";
                pageModel.resetPage();
                getProxy(false, provider_level, mKeyWord);
                proxy_search.setCursorVisible(false);
                return false;
            }
        });

        proxy_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                proxy_search.setCursorVisible(true);
            }
        });
        proxyRv.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

            }

            @Override
            public void onScrollStateChanged(int state) {
                // Hides the keyboard whenever the list settles after scrolling.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    SDViewUtil.hideInputMethod(proxy_search, getActivity());
                }
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        proxyRv.setHasFixedSize(true);
        proxyRv.setLayoutManager(layoutManager);
        abm_ProxyManagerAdapter = new ABM_ProxyManagerAdapter(getActivity());
        proxyRv.setAdapter(new LRecyclerViewAdapter(abm_ProxyManagerAdapter));
        proxyRv.setEmptyView(empty_parent);
        // The list's own pull refresh is turned off; pull refresh comes from refreshLayout
        // instead.
        proxyRv.setPullRefreshEnabled(false);
        proxyRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page and appends it if increment() allows; otherwise marks the
                // list as having no more items.
                if (pageModel.increment()) {
                    getProxy(true, provider_level, mKeyWord);
                } else {
                    proxyRv.setNoMore(true);
                }
            }
        });
    }

    /**
     * 经销代理集合
     *
     * @param isLoad
     * @param level
     */
    private void getProxy(final boolean isLoad, int level, String keyword) {
        // Builds the query from the stored token, type 1, the paging values and the given level
        // and keyword.
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("type", 1);
        requestModel.put("size", pageModel.getSize());
        requestModel.put("page", pageModel.getPage());
        requestModel.put("provider_level", level);
        requestModel.put("keyword", keyword);
        OkHttpHelper.requestInterface_GET("h5/my_buddy", requestModel, new BaseCallBack<Proxy_lvBean>() {
            @Override
            public void onStart(Request request) {
                refreshStart(refreshLayout);
                // Skips setReset while the list is loading more, so the load-more state stays in
                // place until refreshComplete.
                if (!proxyRv.isLoading()) {
                    proxyRv.setReset();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Stops both indicators on a network failure; the list content stays unchanged.
                refreshLayout.setRefreshing(false);
                proxyRv.refreshComplete(pageModel.getSize());
            }

            @Override
            public void onSuccess(String response, Proxy_lvBean actModel) {
                refreshSuccess(refreshLayout);
                proxyRv.refreshComplete(pageModel.getSize());
                // Code 0 counts as success here: the level list and the total count are stored,
                // then the items either replace the list or, for load-more, are appended.
                if (actModel.getCode() == 0) {
                    providerLists = actModel.getData().getProvider_list();
                    pageModel.setData_total(actModel.getData().get_count());
                    if (isLoad) {
                        abm_ProxyManagerAdapter.addAll(actModel.getData().getItem());
                    } else {
                        abm_ProxyManagerAdapter.setDataList(actModel.getData().getItem());
                    }
                } else {
                    // Any other code shows the server message and leaves the list and
                    // providerLists as they were.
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
        // Pull-refresh path: restarts at page one with the current level and keyword.
        super.refresh();
        pageModel.resetPage();
        getProxy(false, provider_level, mKeyWord);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the popup if it is showing, before the fragment's view goes away.
        if (sdPopMenu != null && sdPopMenu.isShowing()) {
            sdPopMenu.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * @param v    锚点view
     * @param text 修改的text
     * @param bg   改锚点大小的view
     */
    public void showMenu(View v, final View text, View bg) {
        // Popup and menu adapter are created on the first call and reused, so the adapter keeps
        // the providerLists it got then; the listener is attached again on each call so it updates
        // the latest text view.
        if (sdPopMenu == null) {
            sdPopMenu = new SDPopMenu(getActivity(), bg);
        }
        if (abm_MenuAdapter == null) {
            abm_MenuAdapter = new ABM_MenuAdapter(getActivity(), providerLists, sdPopMenu);
        }
        abm_MenuAdapter.setmListener(new ABM_MenuAdapter.SDSelectorListener() {
            @Override
            public void selectorValue(String value, int count, int id, int position) {
                //选中某个具体的条目回调
                SDViewBinder.setTextView((TextView) text, value);
                // After the label is set, the chosen row is marked, the list goes back to the top
                // and to page one, and the entry's id becomes provider_level for a fetch that
                // keeps the current keyword.
                abm_MenuAdapter.setSelected(position);
                proxyRv.scrollToPosition(0);
                pageModel.resetPage();
                provider_level = id;
                getProxy(false, provider_level, mKeyWord);

            }
        });
        sdPopMenu.setAdapter(abm_MenuAdapter);
        sdPopMenu.showAsDropDown(v, -20, 0, 5);
    }

    /**
     * Reloads with the current level and keyword without resetting pageModel, so it fetches
     * whichever page was last requested and replaces the list with it.
     */
    public void setRefresh() {
        getProxy(false, provider_level, mKeyWord);
    }

}

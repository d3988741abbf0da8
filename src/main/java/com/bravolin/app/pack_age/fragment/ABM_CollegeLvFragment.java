/*
 * Shows a paged list of articles for one category, fetched from college/article_list in the order
 * chosen in a pop-up sort selector. init builds the selector and list, wires pull-to-refresh, then
 * loads the first page. Picking a sort, pulling to refresh and loading more all go through
 * categoryLv, which either replaces the rows or appends to them. The page state and sort key live
 * in pageEntry and sortStr, so each reload reuses them. setCategoryID must run before init,
 * because the category is read on every request.
 */
package com.bravolin.app.pack_age.fragment;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_CollegeLvAdapter;
import com.bravolin.app.pack_age.adapter.SelectorAdapter;
import com.bravolin.app.pack_age.entity.College_LvEntity;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.views.SDPopSelector;
import com.bravolin.app.pack_age.views.SDSelectorLinearLayout;
import com.bravolin.app.pack_age.widget.pulltorefresh.SuperSwipeRefreshLayout;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_CollegeLvFragment extends BaseFragment {

    @BindView(R.id.college)
    LRecyclerView college_rv;
    @BindView(R.id.college_sort)
    SDSelectorLinearLayout college_sort;
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_parent)
    RelativeLayout emptyParent;
    @BindView(R.id.bg)
    View mBg;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;

    //排序
    private String[] headers = {"按发布时间排序"};
    /**
     * These are the rows offered in the pop-up. The tab shows headers until a row is picked, and
     * after that it shows the picked row's text.
     */
    private String[] sortItems = {"按发布时间排序", "按阅读次数排序"};
    private SDPopSelector sdPopSelector;

    //适配器
    private ABM_CollegeLvAdapter abm_CollegeLvAdapter;
    //分页
    private PageEntry pageEntry = new PageEntry();
    /**
     * Sort key sent as the sort parameter. It is replaced by the tag of the picked row, so a later
     * refresh or load-more keeps the chosen order.
     */
    private String sortStr = "time";

    /**
     * Sent with every request. It stays 0 unless setCategoryID is called before init.
     */
    private int mCategoryID;

    public void setCategoryID(int category_id) {
        mCategoryID = category_id;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_college_lv);
    }

    @Override
    protected void init() {
        super.init();
        initSort();
        initListener();
        categoryLv(true, sortStr);
    }

    private void initSort() {
        sdPopSelector = new SDPopSelector(getActivity());
        // However the pop-up closes, closeMenu is also called on the tab bar so the two stay in
        // step.
        sdPopSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                college_sort.closeMenu();
            }
        });

        final SelectorAdapter selectorAdapter = new SelectorAdapter(R.layout.selector_item, Arrays.asList(sortItems), sdPopSelector);
        selectorAdapter.setmListener(new SelectorAdapter.SDSelectorListener() {
            @Override
            public void selectorValue(String value, String tag, int position) {
                college_sort.setTabText(value);
                selectorAdapter.setSelected(position);
                college_rv.scrollToPosition(0);
                pageEntry.resetPage();
                sortStr = tag;
                categoryLv(true, sortStr);
            }
        });
        sdPopSelector.setAdapter(selectorAdapter);

        //列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        college_rv.setLayoutManager(linearLayoutManager);
        college_rv.setHasFixedSize(true);
        // The list's own pull-to-refresh is off because pulling is handled by the surrounding
        // SuperSwipeRefreshLayout.
        college_rv.setPullRefreshEnabled(false);
        abm_CollegeLvAdapter = new ABM_CollegeLvAdapter(getActivity());
        college_rv.setAdapter(new LRecyclerViewAdapter(abm_CollegeLvAdapter));
        college_rv.setEmptyView(emptyParent);
        college_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more first asks pageEntry to advance. If it refuses, no request is sent and
                // the list is switched to its no-more state.
                if (pageEntry.increment()) {
                    categoryLv(false, sortStr);
                } else {
                    college_rv.setNoMore(true);
                }
            }
        });

        college_sort.setSelectorContainer(Arrays.asList(headers), sdPopSelector, mBg);
    }

    /**
     * When inRefresh is true the rows are replaced by the response; when false they are appended.
     * Page and size are read from pageEntry at call time, so callers must reset or advance it
     * first.
     */
    private void categoryLv(final boolean inRefresh, String sort) {
        RequestModel requestModel = new RequestModel();
        requestModel.put("category_id", mCategoryID);
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("size", pageEntry.getSize());
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("sort", sort);
        OkHttpHelper.requestInterface_GET("college/article_list", requestModel, new BaseCallBack<College_LvEntity>() {
            @Override
            public void onStart(Request request) {
                refreshStart(refreshLayout);
                // Unless a load-more is in progress, the list is reset before the request goes
                // out.
                if (!college_rv.isLoading()) {
                    college_rv.setReset();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failures only stop the spinners; rows already shown stay.
                refreshLayout.setRefreshing(false);
                college_rv.refreshComplete(pageEntry.getSize());
            }

            @Override
            public void onSuccess(String response, College_LvEntity actModel) {
                refreshSuccess(refreshLayout);
                college_rv.refreshComplete(pageEntry.getSize());
                // A non-zero code shows the server message and leaves the list unchanged.
                if (actModel.getCode() == 0) {
                    // The sort bar is hidden whenever the returned data is empty, on a later page
                    // as well as the first.
                    if (isEmpty(actModel.getData())) {
                        SDViewUtil.hide(college_sort);
                    } else {
                        SDViewUtil.show(college_sort);
                    }
                    // Records in pageEntry how many rows this page returned.
                    pageEntry.setCurrent_size(actModel.getData().size());
                    if (inRefresh) {
                        abm_CollegeLvAdapter.setDataList(actModel.getData());
                    } else {
                        abm_CollegeLvAdapter.addAll(actModel.getData());
                    }
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.setRefreshing(false);
                college_rv.refreshComplete(pageEntry.getSize());
            }
        });
    }

    private void initListener() {
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setOnPullRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
                // Pull-to-refresh is therefore enabled only while the header is fully shown, so a
                // downward pull first expands the header.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Restarts at the first page with the current sort key and replaces the rows.
        pageEntry.resetPage();
        categoryLv(true, sortStr);
    }

    @Override
    public void onDestroyView() {
        // The pop-up is dismissed, if still open, before the views go away, so it is not left
        // showing over the activity.
        if (sdPopSelector != null && sdPopSelector.isShowing()) {
            sdPopSelector.dismiss();
        }
        super.onDestroyView();
    }
}

/*
 * Business-school screen. It shows a three-column grid of categories from "college/category" above
 * a paged article list from "college/article_list", which can be sorted through a popup selector.
 * The outer SuperSwipeRefreshLayout drives refresh, and refresh() reloads the categories and the
 * first article page. The list's own pull-refresh is turned off, and its load-more appends further
 * pages. pageEntry and sortStr are shared state: each list request reads them, and the selector,
 * refresh and load-more change them.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_CollegeCategoryAdapter;
import com.bravolin.app.pack_age.adapter.ABM_CollegeLvAdapter;
import com.bravolin.app.pack_age.adapter.SelectorAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.College_LvEntity;
import com.bravolin.app.pack_age.entity.College_tabsEntity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_HomeCollegeActivity extends BaseActivity {
    @BindView(R.id.refresh)
    SuperSwipeRefreshLayout refreshLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.college_category)
    RecyclerView college_category;
    @BindView(R.id.college_rv)
    LRecyclerView college_rv;
    @BindView(R.id.bg)
    View mBg;
    @BindView(R.id.college_sort)
    SDSelectorLinearLayout college_sort;

    private ABM_CollegeCategoryAdapter abm_CollegeCategoryAdapter;
    private ABM_CollegeLvAdapter abm_CollegeLvAdapter;
    private PageEntry pageEntry = new PageEntry();
    private SDPopSelector sdPopSelector;
    /**
     * The sort tab starts with this single label, which is the same text as the first popup
     * choice.
     */
    private String[] headers = {"按发布时间排序"};
    private String[] sortLabels = {"按发布时间排序", "按阅读次数排序"};
    private List<College_tabsEntity.DataBean> categoryList = new ArrayList<>();
    /**
     * Current sort key, sent with every list request. It is replaced by the chosen item's TAG, so
     * later load-more and refresh requests keep the sort the user picked.
     */
    private String sortStr="time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_home_college);
        init();
    }

    private void init() {
        initTitle();
        initListener();
        initCategory();
        initLvs();
        getCategory();
        // The first list request passes true, so its result replaces the adapter's data instead of
        // appending to it.
        categoryLv(true,sortStr);
    }

    private void initTitle() {
        mTitle.setCenterTextTop("商学院");
    }

    private void initListener() {
        refreshLayout.setHeaderView(createHeaderView(refreshLayout));
        refreshLayout.setOnPullRefreshListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports an offset of 0 when fully expanded and a negative value
                // while collapsing. Swipe refresh is therefore allowed only when the header is
                // fully open.
                refreshLayout.setEnabled(verticalOffset >= 0);
                // The top margin follows the collapsing header: with a scroll range of 300 and an
                // offset of -100, the margin is 200px plus 40dp.
                SDViewUtil.setViewMarginTop(mBg, appBarLayout.getTotalScrollRange() + verticalOffset + SDViewUtil.dp2px(40.0F));
            }
        });
    }

    private void initLvs() {
        sdPopSelector = new SDPopSelector(this);
        sdPopSelector.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // When the popup is dismissed, the sort tab's menu is closed as well, so the two
                // stay in step.
                college_sort.closeMenu();
            }
        });
        final SelectorAdapter selectorAdapter = new SelectorAdapter(R.layout.selector_item, Arrays.asList(sortLabels), sdPopSelector);
        selectorAdapter.setmListener(new SelectorAdapter.SDSelectorListener() {
            @Override
            public void selectorValue(String content, String TAG, int position) {
                college_sort.setTabText(content);
                selectorAdapter.setSelected(position);
                // Picking a sort scrolls to the top and resets the page before the request, so the
                // new order starts from its first page. sortStr is stored before the reload so
                // that later load-more requests use the same key.
                college_rv.scrollToPosition(0);
                pageEntry.resetPage();
                sortStr = TAG;
                categoryLv(true,TAG);
            }
        });
        sdPopSelector.setAdapter(selectorAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        college_rv.setHasFixedSize(true);
        college_rv.setLayoutManager(layoutManager);
        abm_CollegeLvAdapter = new ABM_CollegeLvAdapter(this);
        college_rv.setAdapter(new LRecyclerViewAdapter(abm_CollegeLvAdapter));
        // Pull-refresh comes only from the outer SuperSwipeRefreshLayout. The list keeps
        // load-more.
        college_rv.setPullRefreshEnabled(false);
        // mBg is passed to the sort tab together with the popup and the initial header text.
        college_sort.setSelectorContainer(Arrays.asList(headers), sdPopSelector, mBg);
        college_rv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A false result from increment() marks the list as having no more pages instead
                // of sending a request.
                if (pageEntry.increment()) {
                    categoryLv(false,sortStr);
                } else {
                    college_rv.setNoMore(true);
                }
            }
        });
    }

    private void initCategory() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        college_category.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the category grid moves with the surrounding scroll instead
        // of scrolling on its own.
        college_category.setNestedScrollingEnabled(false);
        college_category.setHasFixedSize(false);
        // The adapter starts on the empty categoryList, and setNewData replaces its contents when
        // the reply arrives.
        abm_CollegeCategoryAdapter = new ABM_CollegeCategoryAdapter(R.layout.item_college_category, categoryList);
        college_category.setAdapter(abm_CollegeCategoryAdapter);
    }

    private void getCategory() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // The category request always sends sort "time" and category_id 0, whatever sort is
        // currently selected.
        requestModel.put("sort", "time");
        requestModel.put("category_id", 0);
        OkHttpHelper.requestInterface_GET("college/category", requestModel, new BaseCallBack<College_tabsEntity>() {
            @Override
            public void onStart(Request request) {

            }

            // On failure or error the category grid keeps whatever it showed before.
            @Override
            public void onFailure(Call call, IOException e) {

            }


            @Override
            public void onSuccess(String response, College_tabsEntity actModel) {
                if (actModel.getCode() == 0) {
                    abm_CollegeCategoryAdapter.setNewData(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    // inRefresh == true replaces the list, false appends the next page
    private void categoryLv(final boolean inRefresh,String sortStr) {
        // The page at send time is captured, so a callback rolls back only if pageEntry still
        // holds it. Example: load-more moves the page to 3, the request fails, the page is still
        // 3, so it becomes 2 and the next load-more asks for 3 again. If a refresh reset the page
        // meanwhile, no rollback happens.
        final int page = pageEntry.getPage();
        RequestModel requestModel = new RequestModel();
        requestModel.put("category_id", 0);
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("size", pageEntry.getSize());
        requestModel.put("page", pageEntry.getPage());
        requestModel.put("sort", sortStr);
        OkHttpHelper.requestInterface_GET("college/article_list", requestModel, new BaseCallBack<College_LvEntity>() {
            @Override
            public void onStart(Request request) {
                // Each request shows the refresh indicator. The list's load-more state is reset
                // unless this request is itself a load-more in progress.
                refreshStart(refreshLayout);
                if (!college_rv.isLoading()) {
                    college_rv.setReset();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failures end both indicators, and a failed load-more steps the page counter back
                // from where increment() moved it, so the next load-more asks the same page again
                // (once per request: with no network both onError and onFailure arrive).
                refreshLayout.setRefreshing(false);
                college_rv.refreshComplete(pageEntry.getSize());
                if (!inRefresh && pageEntry.getPage() == page) pageEntry.setPage(page - 1);
            }


            @Override
            public void onSuccess(String response, College_LvEntity actModel) {
                // Both indicators end on any reply, and the sort bar is shown once the article
                // list has answered.
                refreshSuccess(refreshLayout);
                SDViewUtil.show(college_sort);
                college_rv.refreshComplete(pageEntry.getSize());
                if (actModel.getCode() == 0) {
                    // The count of items in this page is stored on pageEntry, next to the page and
                    // size that were requested.
                    pageEntry.setCurrent_size(actModel.getData().size());
                    if (inRefresh) {
                        abm_CollegeLvAdapter.setDataList(actModel.getData());
                    } else
                        abm_CollegeLvAdapter.addAll(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                    // A nonzero code on a load-more rolls the page back, the same way a failed
                    // request does.
                    if (!inRefresh && pageEntry.getPage() == page) pageEntry.setPage(page - 1);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                refreshLayout.setRefreshing(false);
                college_rv.refreshComplete(pageEntry.getSize());
                if (!inRefresh && pageEntry.getPage() == page) pageEntry.setPage(page - 1);
            }
        });
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The page is reset before both reloads, so the list is replaced from its first page with
        // the current sortStr.
        pageEntry.resetPage();
        getCategory();
        categoryLv(true,sortStr);
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before destruction so its window is not left attached to a
        // destroyed activity.
        if (sdPopSelector != null && sdPopSelector.isShowing()) {
            sdPopSelector.dismiss();
        }
        super.onDestroy();
    }
}

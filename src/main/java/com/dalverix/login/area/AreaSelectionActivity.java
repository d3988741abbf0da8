/*
 * Shows an area picker made of an indexed list built from a JSON response, an optional header of
 * hot entries, and a search bar that filters the same entries as the user types. initView inflates
 * the normal and search bars, wires the adapters and clicks, and then starts the reactive search.
 * initData asks the presenter for data, and areaRequest parses the response into countryInfoList
 * and header. The search reads countryInfoList on an io thread, so both that reader and
 * dealWithData lock on the list. Choosing any entry posts an EventModel carrying AREA_CODE_EVENT
 * and the area code, then closes the page.
 */
package com.dalverix.login.area;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalverix.buriedpoint.ui.BaseBuriedPointLinkActivity;
import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.GsonUtil;
import com.dalverix.library.framework.utils.SoftKeyboardUtil;
import com.dalverix.library.framework.widgets.recyclerview.OnItemClickListener;
import com.dalverix.login.R;
import com.dalverix.login.area.adapter.CountryAdapter;
import com.dalverix.login.area.adapter.SearchAdapter;
import com.dalverix.login.area.bean.CountryInfo;
import com.dalverix.login.eventbus.EventActionConfig;
import com.dalverix.login.eventbus.EventModel;
import com.dalverix.login.mvp.p.AreaPresent;
import com.dalverix.login.mvp.v.AreaView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 地区选择页
 */
public class AreaSelectionActivity extends BaseBuriedPointLinkActivity<AreaPresent> implements View.OnClickListener,
        AreaView {
    private IndexableLayout indexableLayout;
    /**
     * Flat list of every entry from all groups of the response; it is the indexed list's data, the
     * only source the search scans, and the lock object shared by the search and dealWithData.
     */
    private List<CountryInfo.ItemBeanX.ItemBean> countryInfoList;
    private CountryAdapter mAdapter;
    /**
     * area_normal and area_search are two bars that take turns as the single child of
     * module_user_area_viewStub, and onClick swaps them.
     */
    private View area_normal;
    private View area_search;
    /**
     * Hot entries converted to the same item type as the main list so the header adapter and its
     * click handler can reuse it.
     */
    private List<CountryInfo.ItemBeanX.ItemBean> header;
    private FrameLayout module_user_area_viewStub;
    private EditText module_user_edt_query;
    private ImageView module_user_area_search;
    private TextView module_user_search_cancel;
    /**
     * Holds the matches from the latest non-empty query; the search adapter is given this list and
     * item clicks index into it, so it is refilled in place rather than replaced.
     */
    private List<CountryInfo.ItemBeanX.ItemBean> searchResult = new ArrayList<>();
    private SearchAdapter searchAdapter;
    private RecyclerView module_user_search_recycleView;
    private LinearLayout module_user_ll_search_null;
    private LinearLayout module_user_ll_back;

    @Override
    public AreaPresent initPresenter() {
        return new AreaPresent(this);
    }

    @Override
    public void initView() {
        module_user_area_viewStub = findViewById(R.id.module_user_area_viewStub);
        indexableLayout = this.findViewById(R.id.module_user_indexAbleLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        module_user_ll_search_null = findViewById(R.id.module_user_ll_search_null);
        module_user_search_recycleView = findViewById(R.id.module_user_search_recycleView);
        module_user_search_recycleView.setLayoutManager(new LinearLayoutManager(this));

        // The normal bar is attached at once so the page opens in normal mode; the search bar is
        // only inflated here and attached when the search icon is tapped.
        area_normal = LayoutInflater.from(this).inflate(R.layout.module_user_area_viewstub_normal, null);
        module_user_area_search = area_normal.findViewById(R.id.module_user_area_search);
        module_user_ll_back = area_normal.findViewById(R.id.module_user_ll_back);
        module_user_area_viewStub.addView(area_normal);

        area_search = LayoutInflater.from(this).inflate(R.layout.module_user_area_viewstub_search, null);
        module_user_search_cancel = area_search.findViewById(R.id.module_user_search_cancel);

        module_user_edt_query = area_search.findViewById(R.id.module_user_edt_query);
        module_user_edt_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Results already update while typing, so the keyboard's search key only hides the
                // keyboard; returning true consumes that action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SoftKeyboardUtil.hideSoftKeyboard(AreaSelectionActivity.this);
                    return true;
                }
                return false;
            }
        });

        // initAdapter must run before autoSearch, because the search pipeline locks on
        // countryInfoList, which initAdapter creates.
        initAdapter();
        initClick();
        autoSearch();
    }

    private void initClick() {
        module_user_area_search.setOnClickListener(this);
        module_user_search_cancel.setOnClickListener(this);
        module_user_ll_back.setOnClickListener(this);
    }

    private void initAdapter() {
        countryInfoList = new ArrayList<>();
        header = new ArrayList<>();

        mAdapter = new CountryAdapter(this);
        indexableLayout.setAdapter(mAdapter);

        searchAdapter = new SearchAdapter();
        searchAdapter.setData(searchResult);
        module_user_search_recycleView.setAdapter(searchAdapter);

        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                // The position indexes searchResult, which matches what the search list shows
                // after the last non-empty result.
                sendEventAreaCode(searchResult.get(position).getArea_code());
            }
        });
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CountryInfo.ItemBeanX.ItemBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CountryInfo.ItemBeanX.ItemBean entity) {
                sendEventAreaCode(entity.getArea_code());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only requests the data; building the list happens in areaRequest when a response string
        // arrives.
        getPresenter().requestAReaData();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Sets light system bar appearance before the layout id is returned, so it is in place
        // when the content is inflated.
        ACGSystemBarUtils.setAppearanceLightSystemBars(getWindow(), true);
        return R.layout.module_user_activity_aera_selection;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The child-count check means the swap only happens while the frame holds a bar; the
        // search bar replaces the normal bar and gets focus so the keyboard opens on it.
        if (id == R.id.module_user_area_search && module_user_area_viewStub.getChildCount() > 0) {
            module_user_area_viewStub.removeAllViews();
            module_user_area_viewStub.addView(area_search);
            module_user_edt_query.setFocusable(true);
            module_user_edt_query.setFocusableInTouchMode(true);
            module_user_edt_query.requestFocus();
            SoftKeyboardUtil.showORhideSoftKeyboard(AreaSelectionActivity.this);
        }
        if (id == R.id.module_user_search_cancel && module_user_area_viewStub.getChildCount() > 0) {
            SoftKeyboardUtil.hideSoftKeyboard(AreaSelectionActivity.this);
            // Clearing the text sends an empty query through autoSearch, and its filter hides both
            // result views; they are also hidden here right away, because that pass waits for the
            // debounce.
            module_user_edt_query.setText("");
            module_user_area_viewStub.removeAllViews();
            module_user_area_viewStub.addView(area_normal);
            module_user_ll_search_null.setVisibility(View.GONE);
            module_user_search_recycleView.setVisibility(View.GONE);
        }
        if (id == R.id.module_user_ll_back) {
            finish();
        }
    }

    /**
     * 顺序
     * 短按去抖动
     * 根据条件过滤
     * 划分线程io
     * 先切断当前 等待最新的线程工作
     * 异常重试
     * 最后在主线程中完成执行 出错时在onError中重新订阅
     */
    private void autoSearch() {
        // Debounce keeps only the last text after 500 ms of quiet on the main thread: typing "ch"
        // and then "chi" within 500 ms searches only "chi". The filter also runs there, so it may
        // touch views. Empty text hides both result views and is dropped. Non-empty text is
        // matched on an io thread. switchMap lets a newer query replace an older one, retry
        // resubscribes after an error, and results return to the main thread.
        RxTextView.textChanges(module_user_edt_query)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) throws Exception {
                        if (charSequence.length() == 0) {
                            module_user_search_recycleView.setVisibility(View.GONE);
                            module_user_ll_search_null.setVisibility(View.GONE);
                        }
                        return charSequence.length() > 0;
                    }
                }).observeOn(Schedulers.io()).switchMap(new Function<CharSequence, ObservableSource<List<CountryInfo.ItemBeanX.ItemBean>>>() {
            @Override
            public ObservableSource<List<CountryInfo.ItemBeanX.ItemBean>> apply(CharSequence charSequence) throws Exception {
                List<CountryInfo.ItemBeanX.ItemBean> localSearchResult = new ArrayList<>();

                synchronized (countryInfoList) {
                    for (CountryInfo.ItemBeanX.ItemBean re : countryInfoList) {
                        // Matching is a case-sensitive substring test on either the name or the
                        // area code, so "an" matches a name containing "Canada" but "AN" does not.
                        if (re.getName().contains(charSequence) || re.getArea_code().contains(charSequence)) {
                            localSearchResult.add(re);
                        }
                    }
                }
                return Observable.just(localSearchResult);
            }
        }).retry().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CountryInfo.ItemBeanX.ItemBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CountryInfo.ItemBeanX.ItemBean> localSearchResult) {
                // A non-empty list replaces searchResult and shows the results; an empty list
                // shows the no-result layout, and searchResult keeps its old contents while
                // hidden.
                if (localSearchResult != null) {
                    if (!localSearchResult.isEmpty()) {
                        module_user_search_recycleView.setVisibility(View.VISIBLE);
                        module_user_ll_search_null.setVisibility(View.GONE);
                        searchResult.clear();
                        searchResult.addAll(localSearchResult);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        module_user_ll_search_null.setVisibility(View.VISIBLE);
                        module_user_search_recycleView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Restarts the whole search pipeline on the same text field if the stream ends
                // with an error.
                autoSearch();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void areaRequest(String response) {
        // A null response is ignored, which leaves the list empty; anything else is parsed with
        // Gson into CountryInfo before the views are built.
        if (null != response) {
            CountryInfo countryInfo = GsonUtil.gsonToBean(response, CountryInfo.class);
            drawViewAndHeader(countryInfo);
        }
    }

    /**
     * 绘制列表
     */
    private void drawViewAndHeader(CountryInfo countryInfo) {
        dealWithData(countryInfo);
        // The indexed list only gets data when at least one entry exists; an empty response leaves
        // the adapter untouched.
        if (!countryInfoList.isEmpty()) {
            mAdapter.setDatas(countryInfoList);
            indexableLayout.setCompareMode(2);
        }

        // Each hot entry's sort_name becomes its alpha, and its name and area code are copied into
        // a new item of the main list's type.
        for (CountryInfo.HotBean bean : countryInfo.getHot()) {
            CountryInfo.ItemBeanX.ItemBean mItemBean = new CountryInfo.ItemBeanX.ItemBean();
            mItemBean.setName(bean.getName());
            mItemBean.setAlpha(bean.getSort_name());
            mItemBean.setArea_code(bean.getArea_code());
            header.add(mItemBean);
        }

        // The hot header is only added when there is at least one hot entry; its title is the
        // module_user_hot string, with an empty index label.
        if (header != null && !header.isEmpty()) {
            SimpleHeaderAdapter mHeaderAdapter = new SimpleHeaderAdapter(mAdapter, "",
                    getString(R.string.module_user_hot), header);
            indexableLayout.addHeaderAdapter(mHeaderAdapter);
            mHeaderAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<CountryInfo.ItemBeanX.ItemBean>() {
                @Override
                public void onItemClick(View v, int position, CountryInfo.ItemBeanX.ItemBean entity) {
                    sendEventAreaCode(entity.getArea_code());
                }
            });
        }
    }

    /**
     * 处理接口返回数据为列表
     */
    private void dealWithData(CountryInfo countryInfo) {
        // Flattens every group's items into countryInfoList in response order, taking the lock per
        // group so a search on the io thread never iterates a list while it grows.
        for (CountryInfo.ItemBeanX itemBean : countryInfo.getItem()) {
            List<CountryInfo.ItemBeanX.ItemBean> itemList = itemBean.getItem();
            synchronized (countryInfoList) {
                countryInfoList.addAll(itemList);
            }
        }
    }

    /**
     * 发送EventBus
     */
    private void sendEventAreaCode(String areaCode) {
        // All three selection paths (search result, indexed item and hot header) end here: the
        // area code is posted on the default EventBus and the page is finished.
        EventModel eventModel = new EventModel();
        eventModel.action = EventActionConfig.AREA_CODE_EVENT;
        eventModel.message = areaCode;
        EventBus.getDefault().post(eventModel);
        finish();
    }
}

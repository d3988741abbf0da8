/*
 * Shows a paged, searchable list of the user's addresses and reloads it after a search, a clear, a
 * pull-to-refresh, a load-more or an event-bus notification. Every reload goes through getAddress,
 * which requests one page using pageModel's page and size plus the current keyword, then either
 * replaces the adapter's list or appends to it. Each reset path clears the list's no-more state
 * where needed, resets pageModel to its first page and only then calls getAddress, so the page
 * counter and the shown rows stay in step. The choose flag read from the intent goes to the
 * adapter and to the add-address screen, and a choose-success event closes this screen.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.AddressManagerAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.AddressBean;
import com.bravolin.app.pack_age.entity.PageEntry;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_AddressManagerActivity extends BaseActivity {

    @BindView(R.id.address_Rv)
    LRecyclerView addressRv;
    @BindView(R.id.parent)
    LinearLayout relativeLayout;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent;
    @BindView(R.id.address_search)
    ClearEditText address_search;
    @BindView(R.id.rl_address_search)
    RelativeLayout rl_address_search;
    /**
     * Holds the shown addresses; getAddress replaces or extends its contents, and showSearch reads
     * its item count.
     */
    private AddressManagerAdapter mAddressListAdapter;
    /**
     * Paging state shared by every request: getAddress reads its page and size, load-more advances
     * it, and each reset path calls resetPage before requesting.
     */
    private PageEntry pageModel = new PageEntry();
    /**
     * Comes from the "choose" intent extra and is false when the extra is absent; passed to the
     * adapter and to the add-address screen.
     */
    private boolean mChoose = false;
    /**
     * Last submitted keyword, where empty means no filter. It is also sent on refresh and
     * load-more, so paging stays within the current search.
     */
    private String mKeyWord = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_address);
        ButterKnife.bind(this);
        // init uses the bound views, so it must run after ButterKnife.bind.
        init();
    }

    private void init() {
        initTitle();
        initListener();
        initAdapter();
        // First load: isClean false replaces the list, and isSearch false lets showSearch decide
        // whether the search bar appears.
        getAddress(false, false, mKeyWord);
    }

    private void initListener() {
        address_search.setPrivateImeOptions("search");
        address_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SDViewUtil.hideInputMethod(address_search, ABM_AddressManagerActivity.this);
                    address_search.setCursorVisible(false);
                    // The keyword is taken untrimmed, while the empty check in afterTextChanged
                    // trims.
                    mKeyWord = address_search.getText().toString();
                    // Going back to the top and resetting both the list's no-more state and the
                    // page counter makes the search start again from page one.
                    addressRv.scrollToPosition(0);
                    addressRv.setReset();
                    pageModel.resetPage();
                    // isSearch true skips showSearch, so the search bar stays visible even when
                    // the search finds nothing and the user can change the keyword.
                    getAddress(false, true, mKeyWord);
                    return true;
                }
                return false;
            }
        });

        address_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString().trim();
                // Reloads only when the field becomes empty or whitespace-only; typing text does
                // not search until the search key is pressed. For example, deleting the last
                // character reloads the unfiltered first page.
                if (TextUtils.isEmpty(content)) {
                    addressRv.scrollToPosition(0);
                    addressRv.setReset();
                    mKeyWord = "";
                    pageModel.resetPage();
                    getAddress(false, true, mKeyWord);
                }
            }
        });
        address_search.setmListenerOnClickDrawableRight(new ClearEditText.OnClickDrawableRightListener() {
            @Override
            public boolean onClick(View drawableRight) {
                // The clear icon drops the keyword and reloads the unfiltered first page, in the
                // same order as a search.
                addressRv.scrollToPosition(0);
                addressRv.setReset();
                mKeyWord = "";
                pageModel.resetPage();
                getAddress(false, true, mKeyWord);
                address_search.setCursorVisible(false);
                return false;
            }
        });
        address_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search and clear hide the cursor; tapping the field shows it again.
                address_search.setCursorVisible(true);
            }
        });
        addressRv.setLScrollListener(new LRecyclerView.LScrollListener() {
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
                // Hides the keyboard each time scrolling comes to rest.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    SDViewUtil.hideInputMethod(address_search, ABM_AddressManagerActivity.this);
                }
            }
        });
    }

    @Override
    protected void baseGetIntentData() {
        mChoose = getIntent().getBooleanExtra("choose", false);
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        addressRv.setHasFixedSize(true);
        addressRv.setLayoutManager(layoutManager);
        addressRv.setRefreshProgressStyle(23);
        mAddressListAdapter = new AddressManagerAdapter(ABM_AddressManagerActivity.this, mChoose, addressRv);
        // The adapter is wrapped in LRecyclerViewAdapter before being set on the list; load more
        // and refresh are reported through the listeners below.
        addressRv.setAdapter(new LRecyclerViewAdapter(mAddressListAdapter));
        // empty_parent is the view the list uses when it has no rows.
        addressRv.setEmptyView(empty_parent);
        addressRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When pageModel.increment() returns true, the next page is requested with isClean
                // true and appended; otherwise the footer switches to no-more and nothing is
                // requested.
                if (pageModel.increment()) {
                    getAddress(true, false, mKeyWord);
                } else {
                    addressRv.setNoMore(true);
                }
            }
        });
        addressRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh resets to the first page, replaces the list and rechecks the
                // search bar, keeping the current keyword.
                pageModel.resetPage();
                getAddress(false, false, mKeyWord);
            }
        });
    }

    /**
     * Requests one page of addresses. isClean true appends the page (load-more) and false replaces
     * the list; isSearch true skips showSearch. The keyword parameter hides the field of the same
     * name, so the caller's value is the one sent.
     */
    private void getAddress(final boolean isClean, final boolean isSearch, String mKeyWord) {
        RequestModel model = RequestModelManager.getInstance().getAddressLv(pageModel.getPage(), pageModel.getSize());
        model.put("keyword", mKeyWord);
        OkHttpHelper.requestInterface_GET("user_brandprovider_address_list", model, new BaseCallBack<AddressBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Every completion path calls refreshComplete with the page size, so the refresh
                // or load-more indicator also stops after a failure.
                addressRv.refreshComplete(pageModel.getSize());
            }

            @Override
            public void onSuccess(String response, AddressBean actModel) {
                addressRv.refreshComplete(pageModel.getSize());
                if (actModel.getCode() == 0) {
                    // Records in pageModel how many items this page returned.
                    pageModel.setCurrent_size(actModel.getData().size());
                    if (isClean) {
                        mAddressListAdapter.addAll(actModel.getData());
                    } else {
                        mAddressListAdapter.setDataList(actModel.getData());
                    }
                    if (!isSearch) {
                        showSearch();
                    }
                } else {
                    // A non-zero server code only shows the message; the list is left as it was.
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                addressRv.refreshComplete(pageModel.getSize());
            }
        });
    }

    private void initTitle() {
        // The right title text is the add action handled in onCLickRight_SDTitleSimple.
        mTitle.setTextTitleRight("添加");
        mTitle.setCenterTextTop(getResources().getString(R.string.address_title));
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, address_search);
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // The keyword and the field are cleared before opening the add screen, so later reloads
        // are unfiltered.
        mKeyWord = "";
        Intent intent = new Intent(this, ABM_AddAddressActivity.class);
        intent.putExtra("choose", mChoose);
        startActivity(intent);
        SDViewBinder.setTextView(address_search, "");
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // Tags not listed here fall through and are ignored.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case ADD_ADDRESS_SUCCESS:
            case SETTING_DEFAULT_SUCCESS:
                // After an add or a change of default, the first page is reloaded with the current
                // keyword and replaces the list.
                addressRv.setReset();
                pageModel.resetPage();
                getAddress(false, false, mKeyWord);
                break;
            case CHOOSE_ADDRESS_SUCCESS:
                finish();
                break;
            case DELETE_ADDRESS_SUCCESS:
                // A delete causes no reload; only the search bar's visibility is recomputed from
                // the adapter's current count.
                showSearch();
                break;
        }
    }

    private void showSearch() {
        // An empty adapter hides the search bar and any rows show it; for example, an unfiltered
        // load that returns zero addresses hides it.
        if (mAddressListAdapter.getItemCount() <= 0) {
            rl_address_search.setVisibility(View.GONE);
        } else {
            rl_address_search.setVisibility(View.VISIBLE);
        }
    }
}

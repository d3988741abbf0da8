/*
 * Shows a paged, keyword-searchable list of addresses fetched from the server and returns the
 * picked address id to the caller. Every search, clear, pull-to-refresh and address-change event
 * resets the page counter and reloads page one, replacing the list; load-more advances the page
 * and appends. pageModel and mKeyWord are shared by all these paths, so each reload uses the
 * current keyword. The extras must be read before initAdapter, since the adapter receives the
 * previously chosen id when it is built.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.AddressListAdapter;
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
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.chad.library.adapter.base.interfaces.OnLoadMoreListener;
import com.chad.library.adapter.base.interfaces.OnRefreshListener;
import com.chad.library.adapter.base.recyclerview.LRecyclerView;
import com.chad.library.adapter.base.recyclerview.LRecyclerViewAdapter;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择收货地址
 */
public class ABM_AddressLvActivity extends BaseActivity {
    /**
     * Result code passed to setResult together with the chosen address_id.
     */
    public static final int SELECTED_ADDRESS_ID = 0x65;
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.address_Rv)
    LRecyclerView addressRv;
    @BindView(R.id.bt_addAddress)
    TextView btnAddAddress;
    @BindView(R.id.address_search)
    ClearEditText address_search;
    @BindView(R.id.empty_parent)
    RelativeLayout empty_parent; //空页面
    /**
     * Holds the page and size for each request; resetPage returns to the first page, and
     * increment's result decides whether load-more fetches again.
     */
    private PageEntry pageModel = new PageEntry();
    private AddressListAdapter mAddressListAdapter;
    private boolean mChoose = false; //是否点进去就是选择收货地址的，默认不是
    /**
     * Set from the old_address_id extra; getStringExtra yields null when that extra is absent,
     * which replaces this empty default.
     */
    private String old_mChooseID = ""; //原来的addressID
    /**
     * Keyword from the last search; load-more and event reloads reuse it, so paging stays within
     * the same search.
     */
    private String mKeyWord = ""; //模糊搜索关键字初始为空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_address_lv);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        initTitle();
        initAdapter();
        initListener();
        // The first load replaces the list with page one for an empty keyword.
        getAddress(false, mKeyWord);
    }


    private void initListener() {
        //模糊查询
        address_search.setPrivateImeOptions("search");
        address_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action runs a query; other actions return false and
                // are left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SDViewUtil.hideInputMethod(address_search, ABM_AddressLvActivity.this);
                    address_search.setCursorVisible(false);
                    mKeyWord = address_search.getText().toString();
                    // The list position, list state and page are all reset before fetching, so the
                    // new results start at page one at the top.
                    addressRv.scrollToPosition(0);
                    addressRv.setReset();
                    pageModel.resetPage();
                    getAddress(false, mKeyWord);
                    handled = true;
                }
                return handled;
            }
        });

        address_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When the box is emptied or holds only spaces, the keyword is dropped and the
                // full list reloads; typing text alone never queries.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    addressRv.scrollToPosition(0);
                    addressRv.setReset();
                    mKeyWord = "";
                    pageModel.resetPage();
                    getAddress(false, mKeyWord);
                }
            }
        });

        address_search.setmListenerOnClickDrawableRight(new ClearEditText.OnClickDrawableRightListener() {
            @Override
            public boolean onClick(View v) {
                // Tapping the right-hand clear icon reloads the unfiltered first page and hides
                // the cursor.
                addressRv.scrollToPosition(0);
                addressRv.setReset();
                mKeyWord = "";
                pageModel.resetPage();
                getAddress(false, mKeyWord);
                address_search.setCursorVisible(false);
                return false;
            }
        });

        address_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor, hidden after a search or clear, reappears only when the box is
                // tapped.
                address_search.setCursorVisible(true);
            }
        });

        btnAddAddress.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The keyword is cleared so the reload triggered by ADD_ADDRESS_SUCCESS fetches
                // the unfiltered list; choose is passed on to the add screen.
                mKeyWord = "";
                Intent intent = new Intent(ABM_AddressLvActivity.this, ABM_AddAddressActivity.class);
                intent.putExtra("choose", mChoose);
                startActivity(intent);
                SDViewBinder.setTextView(address_search, "");

            }
        });
    }

    @Override
    protected void baseGetIntentData() { //获取intent
        // choose is only passed on to the add and manager screens; it does not change how this
        // list behaves.
        mChoose = getIntent().getBooleanExtra("choose", false);
        old_mChooseID = getIntent().getStringExtra("old_address_id");
    }


    private void initAdapter() {
        addressRv.setHasFixedSize(true);
        addressRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressRv.setRefreshProgressStyle(23);
        // old_mChooseID is handed to the adapter here, so baseGetIntentData must have set it
        // before this call.
        mAddressListAdapter = new AddressListAdapter(addressRv, old_mChooseID, this);
        mAddressListAdapter.setmListenter(new AddressListAdapter.OnSelectedAddressListener() {
            @Override
            public void getSelected_id(String id) {
                Intent intent = new Intent();
                intent.putExtra("address_id", id);
                setResult(SELECTED_ADDRESS_ID, intent);
                finish();
            }
        });
        addressRv.setAdapter(new LRecyclerViewAdapter(mAddressListAdapter));
        addressRv.setEmptyView(empty_parent); //设置空页面
        addressRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When increment returns true, the next page is fetched and appended; when it
                // returns false, the list is marked as having no more data.
                if (pageModel.increment()) {
                    getAddress(true, mKeyWord);
                } else {
                    addressRv.setNoMore(true);
                }
            }
        });
        addressRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page one with the current keyword, replacing the list.
                pageModel.resetPage();
                getAddress(false, mKeyWord);
            }
        });
    }


    /**
     * 获取地址列表
     */
    private void getAddress(final boolean isClean, String mKeyWord) {
        RequestModel requestModel = RequestModelManager.getInstance().getAddressLv(pageModel.getPage(), pageModel.getSize());
        requestModel.put("keyword", mKeyWord); //把关键字传给服务器加入到列表当中
        OkHttpHelper.requestInterface_GET("user_brandprovider_address_list", requestModel, new BaseCallBack<AddressBean>() {
            @Override
            public void onStart(Request request) {
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // refreshComplete is called in every outcome, so the loading state ends even on
                // failure or error.
                addressRv.refreshComplete(pageModel.getSize()); //重置
            }
            @Override
            public void onSuccess( String response, AddressBean actModel) {
                addressRv.refreshComplete(pageModel.getSize()); //重置
                if (actModel.getCode() == 0) {
                    // The size of the returned page is recorded in pageModel before the rows are
                    // shown.
                    pageModel.setCurrent_size(actModel.getData().size());
                    if (isClean) {
                        mAddressListAdapter.addAll(actModel.getData());
                    } else {
                        mAddressListAdapter.setDataList(actModel.getData());
                    }
                } else {
                    // A non-zero code leaves the current list untouched and shows the server
                    // message.
                    showErrToast(actModel.getMsg());
                }

            }
            @Override
            public void onError(Response response, int code, Exception e) {
                addressRv.refreshComplete(pageModel.getSize()); //重置
            }
        });
    }

    private void initTitle() {
        // The right title button opens the address manager; see onCLickRight_SDTitleSimple.
        mTitle.setTextTitleRight("编辑");
        mTitle.setCenterTextTop(getResources().getString(R.string.address_title));
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, btnAddAddress);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, address_search);
    }


    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        Intent intent = new Intent(this, ABM_AddressManagerActivity.class);
        intent.putExtra("choose", mChoose);
        startActivity(intent);
    }


    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            // Adding, setting a default or deleting an address resets paging and reloads page one
            // with the current keyword.
            case ADD_ADDRESS_SUCCESS:
            case SETTING_DEFAULT_SUCCESS:
            case DELETE_ADDRESS_SUCCESS:
                addressRv.setReset();
                pageModel.resetPage();
                getAddress(false, mKeyWord);
                break;
            // Once an address has been chosen elsewhere, this list closes too, without setting a
            // result.
            case CHOOSE_ADDRESS_SUCCESS: //选择地址返回的页面
                finish();
                break;
            default:
                break;
        }
    }
}

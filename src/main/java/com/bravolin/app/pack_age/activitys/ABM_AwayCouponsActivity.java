/*
 * Lists the providers a coupon can be given to, filters them by name or phone number, and sends
 * the coupon to the one picked. The coupon's id, name and date come in as intent extras. init sets
 * the title, wires the search box, builds the adapter and then loads the full list from
 * coupon_provider into mActModel. A search fills searchList from mActModel and shows it, and
 * clearing the box shows mActModel again. Tapping a row opens a confirm dialog whose confirm
 * button posts to coupon_gave. On success an AWAY_COUPONS_SUCCESS event is posted and the screen
 * finishes.
 */
package com.bravolin.app.pack_age.activitys;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.adapter.ABM_AwayCouponsAdapter;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.ProxyEntity;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDCollectionUtil;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.ClearEditText;
import com.bravolin.app.pack_age.views.dialog.SDCouponsDialog;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_AwayCouponsActivity extends BaseActivity {
    @BindView(R.id.proxy_search)
    ClearEditText proxy_search;

    @BindView(R.id.coupons_rv)
    RecyclerView proxyLv;

    @BindView(R.id.parent_layout)
    RelativeLayout relativeLayout;

    /**
     * Empty-state view made in initAdapter and shown or hidden after each load and search,
     * depending on whether rows remain.
     */
    private View emptyView;
    private List<ProxyEntity.DataBean> lists = new ArrayList<>();
    private ABM_AwayCouponsAdapter abm_AwayCouponsAdapter;

    private SDCouponsDialog sdCouponsDialog;

    /**
     * -1 is both the start value and the fallback when the coupons_id extra is missing; it is sent
     * as coupon_id as it stands.
     */
    private int mCouponsId = -1;
    private String mCouponsName = "", mCouponsDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_proxy_lv);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // getStringExtra returns null for a missing extra, which replaces the "" defaults for name
        // and date.
        mCouponsId = getIntent().getIntExtra("coupons_id", -1);
        mCouponsName = getIntent().getStringExtra("coupons_name");
        mCouponsDate = getIntent().getStringExtra("coupons_date");
    }


    /**
     * The adapter and emptyView must exist before getProxyLv, because its success callback uses
     * both.
     */
    private void init() {
        initTitle();
        initListener();
        initAdapter();
        getProxyLv();
    }

    /**
     * Full, unfiltered list from the last successful load. It stays null until then, so searches
     * run before the first load do nothing.
     */
    private List<ProxyEntity.DataBean> mActModel = null;
    private void getProxyLv(){
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        OkHttpHelper.requestInterface_GET("coupon_provider", requestModel, new BaseCallBack<ProxyEntity>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response, ProxyEntity actModel) {
                // Code 0 means success. Any other code shows the server's message and leaves the
                // list unchanged.
                if (actModel.getCode() == 0){
                    mActModel = actModel.getData();
                    // A null or empty data list shows the empty-state view; otherwise it is
                    // hidden.
                    if (actModel.getData() != null && !isEmpty(actModel.getData())){
                        SDViewUtil.hide(emptyView);
                    }else{
                        SDViewUtil.show(emptyView);
                    }
                    abm_AwayCouponsAdapter.setNewData(actModel.getData());
                }else{
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    private void initListener(){
        proxy_search.setPrivateImeOptions("search");
        proxy_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves every other editor
                // action to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SDViewUtil.hideInputMethod(proxy_search,ABM_AwayCouponsActivity.this);
                    searchProxy(proxy_search.getText().toString().trim());
                    return true;
                }
                return false;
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
                // Every edit with non-blank text runs the search again, so the list narrows as the
                // user types; blank text puts back the full list.
                if (!TextUtils.isEmpty(editable.toString().trim())){
                    searchProxy(proxy_search.getText().toString().trim());
                }else{
                    abm_AwayCouponsAdapter.setNewData(mActModel);
                }
            }
        });
        proxy_search.setmListenerOnClickDrawableRight(new ClearEditText.OnClickDrawableRightListener() {
            @Override
            public boolean onClick(View v) {
                // Tapping the clear icon restores the full list and hides the cursor until the box
                // is tapped again.
                abm_AwayCouponsAdapter.setNewData(mActModel);
                proxy_search.setCursorVisible(false);
                return false;
            }
        });
        proxy_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings back the cursor that the clear icon hid.
                proxy_search.setCursorVisible(true);
            }
        });
    }

    private List<ProxyEntity.DataBean> searchList = new ArrayList<>();
    /**
     * Matching uses String.contains on name or mobile, so it is a case-sensitive substring test.
     * For example, keyword "138" keeps a row whose mobile is "13800000000" and any row whose name
     * contains "138". Rows with empty name and empty mobile never match.
     */
    private void searchProxy(String keyword){
        if (mActModel == null) return;
        // An empty keyword returns without touching the adapter, so whatever list is shown stays.
        if (SDCollectionUtil.isEmpty(mActModel) || StringUtils.isEmpty(keyword)) return;
        // searchList is reused by every search, so it is cleared first; otherwise results from
        // earlier keywords would pile up.
        if (!SDCollectionUtil.isEmpty(searchList)){
            searchList.clear();
        }
        for (ProxyEntity.DataBean dataBean : mActModel){
            if ((!StringUtils.isEmpty(dataBean.getName()) && dataBean.getName().contains(keyword)) ||
                    (!StringUtils.isEmpty(dataBean.getMobile()) && dataBean.getMobile().contains(keyword))){
                searchList.add(dataBean);
            }
        }
        if (searchList != null && !isEmpty(searchList)){
            SDViewUtil.hide(emptyView);
        }else{
            SDViewUtil.show(emptyView);
        }
        abm_AwayCouponsAdapter.setNewData(searchList);
    }

    private void initAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        proxyLv.setLayoutManager(layoutManager);
        abm_AwayCouponsAdapter = new ABM_AwayCouponsAdapter(lists, this);
        // The callback receives the tapped row's id, level, image url and name.
        abm_AwayCouponsAdapter.setmListener(new ABM_AwayCouponsAdapter.SDSelectedListener() {
            @Override
            public void selected(final int id, final int provider_level, String url, String name) {
                // One dialog instance is reused. Each tap refills its text and replaces its
                // listener, so confirm always acts on the row tapped last.
                if (sdCouponsDialog == null){
                    sdCouponsDialog = new SDCouponsDialog();
                }
                sdCouponsDialog.setProxyImage(url).setProxyName(name)
                        .setCouponsName(mCouponsName)
                        .setCouponsDate(mCouponsDate);
                sdCouponsDialog.setmListener(new SDCouponsDialog.SDDialogCustomListener() {
                    @Override
                    public void onClickCancel(View v, SDCouponsDialog dialog) {

                    }

                    @Override
                    public void onClickConfirm(View v, SDCouponsDialog dialog) {
                        // id and provider_level are the final parameters captured from the tap
                        // that opened this dialog.
                        awayCoupons(id, provider_level);
                    }

                    @Override
                    public void onDismiss(SDCouponsDialog dialog) {

                    }
                }).show();
            }
        });
        // Inflated with the RecyclerView's parent to get fitting layout params without attaching
        // it, then hidden until a load or search finds no rows.
        emptyView = SDViewUtil.inflate(R.layout.abm_layout_empty, (ViewGroup) proxyLv.getParent(), false);
        SDViewUtil.hide(emptyView);
        TextView alter_content = (TextView) emptyView.findViewById(R.id.alter_content);
        SDViewBinder.setTextView(alter_content, "暂无数据");
        abm_AwayCouponsAdapter.setEmptyView(false, true, emptyView);
        proxyLv.setAdapter(abm_AwayCouponsAdapter);
    }

    private void awayCoupons(int id, int provider_level){
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // The row's id is sent as user_id, next to its level and the coupon id taken from the
        // intent.
        requestModel.put("user_id", id);
        requestModel.put("provider_level", provider_level);
        requestModel.put("coupon_id", mCouponsId);
        // onFailure and onError show the same failure toast; onStart does nothing.
        OkHttpHelper.requestInterface_POST("coupon_gave", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {}

            @Override
            public void onFailure(Call call, IOException e) {
                showErrToast("赠送失败");
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                if (actModel.getCode() == 0){
                    // The event and finish run from the toast's cancel listener, so the success
                    // message shows before the screen closes.
                    showListenerSuccessToast("赠送成功", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The tag's ordinal is posted, so receivers compare it as an int.
                            SDEventManager.post(EnumEventTag.AWAY_COUPONS_SUCCESS.ordinal());

                            finish();
                        }
                    });
                }else{
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showErrToast("赠送失败");
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop("选择代理");
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, proxy_search);
    }

    @Override
    protected void onDestroy() {
        // The dialog is cancelled and dropped before the activity is destroyed, so it does not
        // outlive the screen.
        if (sdCouponsDialog != null){
            sdCouponsDialog.cancel();
            sdCouponsDialog = null;
        }
        super.onDestroy();
    }
}

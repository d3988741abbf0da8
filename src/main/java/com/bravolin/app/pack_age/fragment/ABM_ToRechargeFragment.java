/*
 * Moves part of the withdrawable profit into the account balance. init fetches the balance once,
 * caching it in allMoney and building the input filter from it; a PROXY_WITHDRAW_SUCCESS bus event
 * fetches it again. The confirm button validates the typed amount into the money field and shows a
 * reused confirmation dialog. Confirming posts money, and on success the status page opens with
 * that amount and the returned goods_payment, then the host activity finishes.
 */
package com.bravolin.app.pack_age.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_WebStatusActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.entity.DrawOutBean;
import com.bravolin.app.pack_age.entity.ToRechargeEntity;
import com.bravolin.app.pack_age.helps.CashierInputFilter;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.sunday.eventbus.SDBaseEvent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 去充值
 */

public class ABM_ToRechargeFragment extends BaseFragment {

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    @BindView(R.id.alter_money)
    TextView alter_money;
    @BindView(R.id.china_money)
    TextView china_money;

    /**
     * Cached withdrawable balance. It is 0 until the first fetch, so validation rejects every
     * positive amount until then.
     */
    private double allMoney = 0;
    /**
     * Trimmed input saved by isValueParams and read later by confirm and by the status URL. It
     * must be set before the dialog is confirmed.
     */
    private String money;
    private SDDialogConfirm sdDialogCommit;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_to_recharge);
    }

    @Override
    protected void init() {
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Bold,china_money);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular,etMoney,alter_money,btnConfirm);
        // This fetch runs once from init, not on every onStart; later refreshes come only from the
        // bus event.
        getAmount();
        initListener();
    }

    private void initListener() {
        btnConfirm.setOnClickListener(new SingleClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            protected void onNoDoubleClick(View v) {
                if (isValueParams()) {
                    showCommit();
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void showCommit() {
        if (sdDialogCommit == null) {
            sdDialogCommit = new SDDialogConfirm();
        }
        // The message shows the stored money through StringUtils.formatMoney. Only confirm does
        // anything; dismiss and cancel are empty.
        sdDialogCommit.setTextContent("转出到账户余额：" + StringUtils.formatMoney(money) + "元").setTextTitle("温馨提示").setTextConfirm("确定").setmListener(new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onDismiss(SDDialogCustom dialog) {

            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                confirm();
            }

            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {

            }
        });
        sdDialogCommit.show();
    }

    /**
     * Returns true only when the text is non-empty, parses, and does not exceed allMoney. Equal
     * amounts pass: with allMoney 50, input 50 is accepted and 50.01 gets the insufficient-balance
     * toast.
     */
    private boolean isValueParams() {
        boolean result = false;
        money = etMoney.getText().toString().trim();
        try {
        if (StringUtils.isEmpty(money)) {
            showPromptToast("请输入转出到账户余额金额");
        } else if (allMoney<Double.parseDouble(money)) {
            showPromptToast("可转出余额不足");
        }else{
            result = true;
        }
        } catch (NumberFormatException e) {
            // Until the balance arrives no input filter holds the field to digits and one dot.
            showPromptToast("请输入转出到账户余额金额");
        }
        return result;
    }

    private void confirm() {
        RequestModel requestModel = new RequestModel();
        // The token comes from SharedPreferencesUtil.gettoken here, while getAmount reads the
        // token key with getString.
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        // The amount key carries the trimmed text as typed.
        requestModel.put("amount", money);
        OkHttpHelper.requestInterface_POST("turn_goods_payments", requestModel, new BaseCallBack<ToRechargeEntity>() {

            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {
                showErrToast("提交失败，请稍后再试");
            }

            @Override
            public void onSuccess(String response, ToRechargeEntity actModel) {
                if (actModel.getCode() == 0) {
                    // The status page receives the submitted money and the goods_payment value
                    // from the reply.
                    startWebStatus(money,actModel.getData().getGoods_payment());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                showErrToast("提交失败，请稍后再试");
            }
        });
    }

    private void startWebStatus(String rechargeMoney,double goods_payment) {
        // The answer may come after the user has left the screen.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ABM_WebStatusActivity.class);
        // With money 50 and goods_payment 150, the query becomes ?type=0&amount=50&balance=150.0,
        // because a double joins a string with its decimal part. type 0 and extra_type 0 differ
        // from the bank withdrawal page, which uses 1.
        intent.putExtra("extra_url", AppConfig.getWebServerApi()+getResources().getString(R.string.str_abm_web_status)+"?type=0"+"&amount="+rechargeMoney+"&balance="+goods_payment);
        intent.putExtra("extra_right", "完成");
        intent.putExtra("extra_type", 0);
        startActivity(intent);
        // Finishing the host closes this form once the status page has started.
        getActivity().finish();
    }

    private void getAmount() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.getString("token", ""));
        OkHttpHelper.requestInterface_GET("user_brandprovider_account", requestModel, new BaseCallBack<DrawOutBean>() {

            @Override
            public void onStart(Request request) {

            }

            // A failed or errored fetch is silent and leaves allMoney at its last value.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onSuccess(String response, DrawOutBean actModel) {
                if (actModel.getCode() == 0) {
                    bindData(actModel.getData());
                } else {
                    showErrToast(actModel.getMsg());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }

    /**
     * Updates the cap, the label and the filter from one parse, so the shown limit and the
     * enforced limit agree.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindData(DrawOutBean.DataBean dataBean) {
        // The views are unbound once the user has left the screen.
        if (dataBean != null && etMoney != null) {
            allMoney = Double.parseDouble(dataBean.getWithdraw_profit());
            SDViewBinder.setTextView(alter_money,"本次可转出：" + StringUtils.formatMoney(allMoney) + "元");
            // A new filter replaces any earlier one, so it follows the latest balance.
            etMoney.setFilters(new InputFilter[]{new CashierInputFilter(allMoney)});
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case PROXY_WITHDRAW_SUCCESS://转余额刷新
                getAmount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Only the confirmation dialog is held in a field, so it is the one cancelled here.
        if (sdDialogCommit != null) {
            sdDialogCommit.cancel();
            sdDialogCommit = null;
        }
        super.onDestroy();
    }
}

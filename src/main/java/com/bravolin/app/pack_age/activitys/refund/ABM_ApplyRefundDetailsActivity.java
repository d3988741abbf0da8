/*
 * Collects a refund amount and reason for one order and submits them to the /refund/apply POST
 * endpoint. The order id and the usable amount arrive as intent extras. The amount bounds the
 * input filter, fills the field on a full-refund tap, and is the ceiling checked once the user
 * confirms in a dialog. A successful apply posts an event, opens ABM_ApplyRefundSuccessActivity,
 * returns result 2 to the caller and closes this screen.
 */
package com.bravolin.app.pack_age.activitys.refund;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.BaseActivity;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.helps.CashierInputFilter;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.sunday.eventbus.SDEventManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 填写申请退款金额
 */

public class ABM_ApplyRefundDetailsActivity extends BaseActivity {

    @BindView(R.id.edit_amount)
    EditText edit_amount;
    @BindView(R.id.tv_refundable_amount)
    TextView tv_refundable_amount;
    @BindView(R.id.edit_refund_cause)
    EditText edit_refund_cause;
    @BindView(R.id.tv_refund_commit)
    TextView tv_refund_commit;
    @BindView(R.id.tv_all_refund)
    TextView tv_all_refund;

    private SDDialogConfirm sdDialogConfirm = null;
    private String mOrderId;
    /**
     * Ceiling for the refund, which is 0 when the caller passed no refund_amount extra.
     */
    private double mRefundAmount;// 可退金额

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_apply_refund_detail);
        ButterKnife.bind(this);
        initTitle();
        initData();
        initViews();
    }

    private void initTitle() {
        mTitle.setCenterTextTop(getResources().getString(R.string.str_aplay_refund));
    }

    private void initData() {
        Intent mIntent = getIntent();
        mOrderId = mIntent.getStringExtra("order_id");
        mRefundAmount = mIntent.getDoubleExtra("refund_amount", 0);
        // A missing id only shows a toast, and the screen stays open.
        if (TextUtils.isEmpty(mOrderId)) {
            showPromptToast("获取订单信息失败");
        }
        // The filter is built from the usable amount read just above, so initData has to run
        // before the field is used.
        edit_amount.setFilters(new InputFilter[]{new CashierInputFilter(mRefundAmount)});
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initViews() {
        /** 可退金额 */
        tv_refundable_amount.setText(String.format(getString(R.string.str_refund_money), StringUtils.formatMoney(mRefundAmount)));
        /** 全部退款*/
        tv_all_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the full usable amount as String.valueOf prints it, so
                // 100.0 becomes "100.0".
                edit_amount.setText(String.valueOf(mRefundAmount));
            }
        });
        /** 提交退款申请*/
        tv_refund_commit.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
               commitRefund();
            }
        });
    }

    private void commitRefund() {
        // One dialog instance is reused across taps, and its text and listener are set again on
        // each call.
        if (sdDialogConfirm == null) {
            sdDialogConfirm = new SDDialogConfirm();
        }
        sdDialogConfirm.setTextContent("是否确认申请退款").setTextTitle("温馨提示")
                .setTextConfirm("确定")
                .setmListener(new SDDialogCustom.SDDialogCustomListener() {
                    @Override
                    public void onDismiss(SDDialogCustom dialog) {

                    }

                    @Override
                    public void onClickConfirm(View v, SDDialogCustom dialog) {
                        // Both fields are read when the user confirms, not when the dialog opens.
                        // The reason is sent as typed, even when it is empty.
                        String mRefundDetailAmount = edit_amount.getText().toString();
                        String mRefundReason = edit_refund_cause.getText().toString();
                        if (TextUtils.isEmpty(mRefundDetailAmount)) {
                            showPromptToast("请输入退款金额");
                            return;
                        }
                        try {
                            // This local shadows the field, so the ceiling is read through the
                            // outer instance. Example with a usable amount of 50: 50 passes and is
                            // submitted, while 50.01 is refused. Text such as "." makes
                            // Double.valueOf throw and lands in the catch below.
                            double mRefundAmount = Double.valueOf(mRefundDetailAmount);
                            if (mRefundAmount > ABM_ApplyRefundDetailsActivity.this.mRefundAmount) {
                                showPromptToast("退款金额超出可退金额");
                                return;
                            } else {
                                commit(mRefundAmount, mRefundReason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showPromptToast("退款金额格式有误");
                        }
                    }

                    @Override
                    public void onClickCancel(View v, SDDialogCustom dialog) {

                    }
                });
        sdDialogConfirm.show();
    }

    /**
     * The amount parameter is the user's entry and shadows the usable-amount field. The id comes
     * from the intent.
     */
    private void commit(double mRefundAmount, String mRefundReason) {
        RequestModel mRequestModel = new RequestModel();
        mRequestModel.put("token", SharedPreferencesUtil.gettoken());
        mRequestModel.put("id", mOrderId);
        mRequestModel.put("refund_amount", mRefundAmount);
        mRequestModel.put("refund_reason", mRefundReason);

        OkHttpHelper.requestInterface_POST("/refund/apply", mRequestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {
                // The progress dialog opened here is dismissed in each of the other three
                // callbacks.
                SDDialogManager.showProgressDialog("申请退款...");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String response, BaseEntity mEntity) {
                SDDialogManager.dismissProgressDialog();
                if (mEntity.getCode() == 0) {
                    // Subscribers to the tag's ordinal are notified through SDEventManager before
                    // this screen leaves.
                    SDEventManager.post(EnumEventTag.REFUND_COMMIT_SUCESS.ordinal());
                    startActivity(new Intent(ABM_ApplyRefundDetailsActivity.this, ABM_ApplyRefundSuccessActivity.class));
                    // Result 2 is what ABM_ApplyRefundActivity waits for before closing itself.
                    // The success screen, started just before, stays on top.
                    setResult(2);
                    finish();

                } else {
                    // A rejected apply leaves the form filled, so the user can change it and
                    // confirm again.
                    showErrToast(mEntity.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorNo, Exception e) {
                SDDialogManager.dismissProgressDialog();
            }
        });
    }
}

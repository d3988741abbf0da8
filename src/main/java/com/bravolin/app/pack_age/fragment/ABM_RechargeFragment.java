/*
 * Recharge screen: the user enters an amount and taps a payment row, and wxPay sends the amount
 * and the row's code to "get_wxpay". The type in the reply, not the row tapped, picks the path.
 * Type 1 fills a WeChat PayReq and sends it through the application's msgApi. Type 2 runs the
 * Alipay PayTask on a worker thread and posts the result string to mHandler, which shows a
 * success, pending or error message. After success, once that message is cancelled, a
 * PROXY_RECHARGE_SUCCESS event is posted and the host activity is closed. Which rows are visible
 * depends on the stored payment type.
 */
package com.bravolin.app.pack_age.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.PayBean;
import com.bravolin.app.pack_age.entity.PayResult;
import com.bravolin.app.pack_age.helps.CashierInputFilter;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.manager.SDDialogManager;
import com.bravolin.app.pack_age.okhttp.OkHttpHelper;
import com.bravolin.app.pack_age.okhttp.RequestModel;
import com.bravolin.app.pack_age.okhttp.RequestModelManager;
import com.bravolin.app.pack_age.okhttp.listener.BaseCallBack;
import com.bravolin.app.pack_age.utils.SDViewBinder;
import com.bravolin.app.pack_age.utils.SDViewUtil;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.utils.StringUtils;
import com.bravolin.app.pack_age.views.SingleClickListener;
import com.alipay.sdk.app.PayTask;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ABM_RechargeFragment extends BaseFragment {
    @BindView(R.id.recharge_user)
    TextView rechargeUser;

    @BindView(R.id.recharge_money)
    EditText rechargeMoney;

    @BindView(R.id.recharge_wechat)
    RelativeLayout rechargeWechat;

    @BindView(R.id.recharge_alipay)
    RelativeLayout rechargeAlipay;

    @BindView(R.id.click_agreement)
    RelativeLayout clickAgreement;

    @BindView(R.id.agreement)
    TextView agreement;

    @BindView(R.id.msg)
    TextView msg;

    @BindView(R.id.recharge_user_title)
    TextView recharge_user_title;

    @BindView(R.id.recharge_money_title)
    TextView recharge_money_title;

    @BindView(R.id.alipay)
    TextView alipay;

    @BindView(R.id.wx)
    TextView wx;
    /**
     * Shared builder for the request parameters of the pay call.
     */
    private RequestModelManager requestModelManager = RequestModelManager.getInstance();

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.frag_recharge);
    }

    @Override
    protected void init() {
        initListener();
        initEt();

        // Shows the stored mobile number, or an empty string if none is stored.
        SDViewBinder.setTextView(rechargeUser, SharedPreferencesUtil.getString("mobile", ""));
        SDViewBinder.setTextView(agreement, Html.fromHtml("<font color='#7d7d7d'><u>充值须知</u>"));

        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Medium, agreement);
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, msg);
    }

    private void initEt() {

        // The amount field is limited by CashierInputFilter, given Double.MAX_VALUE as its
        // argument.
        rechargeMoney.setFilters(new InputFilter[]{new CashierInputFilter(Double.MAX_VALUE)});

        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, recharge_user_title, rechargeUser, recharge_money_title, rechargeMoney, alipay, wx);
    }

    private void initListener() {
        // Payment type 1 shows both rows, 2 only WeChat, 3 only Alipay and 4 neither; any other
        // value leaves both rows as the layout defines them.
        switch (SharedPreferencesUtil.getPaymentType()) {
            case 1:
                SDViewUtil.show(rechargeAlipay);
                SDViewUtil.show(rechargeWechat);
                break;
            case 2:
                SDViewUtil.hide(rechargeAlipay);
                SDViewUtil.show(rechargeWechat);
                break;
            case 3:
                SDViewUtil.hide(rechargeWechat);
                SDViewUtil.show(rechargeAlipay);
                break;

            case 4:
                SDViewUtil.hide(rechargeAlipay);
                SDViewUtil.hide(rechargeWechat);
                break;
        }

        rechargeWechat.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Both rows call wxPay; the WeChat row passes 1 and the Alipay row passes 2.
                wxPay(1);
            }
        });

        rechargeAlipay.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                wxPay(2);
            }
        });

        clickAgreement.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ABM_GoodsWBActivity.class);
                intent.putExtra("extra_title", "充值须知");
                // Opens the recharge help page at the web server base plus the path with type=2.
                intent.putExtra("extra_url", AppConfig.getWebServerApi() + "app/help/list?type=2");
                startActivity(intent);
            }
        });
    }

    /**
     * Serves both payment rows despite its name. Only an empty amount is rejected here, so the
     * amount's format depends on the input filter. pos is passed on to the request builder with
     * the amount and a fixed 1.
     */
    public void wxPay(int pos) {
        final String money = rechargeMoney.getText().toString();
        if (StringUtils.isEmpty(money)) {
            showPromptToast("请输入充值金额");
        } else {
            RequestModel requestModel = requestModelManager.wxPay(money, 1, pos);

            OkHttpHelper.requestInterface_GET("get_wxpay", requestModel, new BaseCallBack<PayBean>() {
                @Override
                public void onStart(Request request) {
                    SDDialogManager.showProgressDialog("请稍等...");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SDDialogManager.dismissProgressDialog();
                    showErrToast("网络请求失败");
                }

                @Override
                public void onSuccess(String response, PayBean actModel) {
                    SDDialogManager.dismissProgressDialog();
                    // The reply's type picks the payment path. When the data is null or its type
                    // is neither 1 nor 2, nothing happens after the progress dialog closes.
                    if (actModel.getCode() == 0) {
                        if (actModel.getData() != null) {
                            if (actModel.getData().getType() == 1) {//微信
                                wx(actModel.getData());

                            } else if (actModel.getData().getType() == 2) {//支付宝
                                alipay(actModel.getData());
                            }
                        }
                    } else {
                        showErrToast(actModel.getMsg());
                    }


                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // On error the dialog is closed with no message, unlike onFailure, which also
                    // shows a toast.
                    SDDialogManager.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Marks the messages that carry an Alipay result to mHandler.
     */
    private final static int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw string returned by PayTask.pay, parsed here into status
                    // and info.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success event and the closing of the activity wait until the success
                        // message is cancelled, not until it is shown.
                        showListenerSuccessToast("支付成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                SDEventManager.post(EnumEventTag.PROXY_RECHARGE_SUCCESS.ordinal());

                                // The fragment may already be detached when the message is
                                // cancelled, and then getActivity returns null.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showPromptToast("支付结果确认中,请等待5分钟");

                        } else {
                            showErrToast(resultInfo);

                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    private void alipay(PayBean.DataBean data) {
        final String orderSpec = data.getAlipay();

        // Without an order string no pay thread starts and only an error message is shown.
        if (TextUtils.isEmpty(orderSpec)) {
            showErrToast("order_spec为空");
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderSpec, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes back through mHandler so the UI is updated on the handler's
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wx(PayBean.DataBean data) {

        // If the server's app id differs from the stored one, a config refresh is requested, but
        // the payment below still uses the server's app id without waiting.
        if (!data.getAppid().equals(SharedPreferencesUtil.getWXAppID())) {
            RequestModelManager.getInstance().requestConfigInfo();
        }

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        // The order number is kept in the static Constant.OutTradeNo, the only place this fragment
        // stores it.
        Constant.OutTradeNo = data.getOut_trade_no();

        // Fixed package value that the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = data.getSign();
        req.extData = "app data";
        // Sending the request hands off to WeChat; this fragment has no callback for the payment
        // result.
        ZXApplication.getInstance().msgApi.sendReq(req);
    }


}

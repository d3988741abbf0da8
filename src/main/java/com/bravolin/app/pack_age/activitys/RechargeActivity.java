/*
 * Lets the user enter an amount, pick WeChat (pos 1) or Alipay (pos 2) and request a payment
 * order. Submit sends the amount and pos to one of two endpoints, chosen by the is_upgrade intent
 * flag. The reply's type field then decides whether wx hands a PayReq to the WeChat API or alipay
 * starts a background thread. mHandler turns an SDK_PAY_FLAG result status into a toast, and on
 * success posts PROXY_RECHARGE_SUCCESS, which onEventMainThread also answers by finishing the
 * screen.
 */
package com.bravolin.app.pack_age.activitys;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravolin.app.R;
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
import com.bravolin.app.pack_age.utils.StringUtils;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity {
    /**
     * The what value that mHandler treats as a payment result; it ignores all other values.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.edit_recharge_money)
    EditText editRechargeMoney;
    @BindView(R.id.img_recharge_wechat)
    ImageView imgRechargeWechat;
    @BindView(R.id.line_recharge_wechat)
    LinearLayout lineRechargeWechat;
    @BindView(R.id.img_recharge_alpay)
    ImageView imgRechargeAlpay;
    @BindView(R.id.line_recharge_alpay)
    LinearLayout lineRechargeAlpay;
    @BindView(R.id.btn_recharge_submit)
    Button btnRechargeSubmit;
    @BindView(R.id.activity_recharge)
    LinearLayout activityRecharge;
    /**
     * Selected method: 1 for the WeChat row, 2 for the Alipay row, sent as the third argument of
     * the pay request; it starts at 1, so WeChat stays chosen until the Alipay row is tapped.
     */
    private int pos = 1;//1微信

    /**
     * One request builder shared by both submit paths.
     */
    private RequestModelManager requestModelManager = RequestModelManager.getInstance();

    //跳转标记
    private boolean is_upgrade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_activity_recharge);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // A missing extra gives false, so the normal get_wxpay endpoint is used.
        is_upgrade = getIntent().getBooleanExtra("is_upgrade", false);
    }

    private void init() {
        initTitle();
        initListener();

        // Input passes through CashierInputFilter with Double.MAX_VALUE as its limit; the text is
        // later sent as typed, without being parsed to a number.
        editRechargeMoney.setFilters(new InputFilter[]{new CashierInputFilter(Double.MAX_VALUE)});
    }

    private void initListener() {
        // The activity is the listener for all three views; onClick tells them apart by id.
        lineRechargeWechat.setOnClickListener(this);
        lineRechargeAlpay.setOnClickListener(this);
        btnRechargeSubmit.setOnClickListener(this);
    }

    private void initTitle() {
        mTitle.setCenterTextTop("充值");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.line_recharge_wechat:
                // Tapping the row that is already selected changes nothing; otherwise both icons
                // are swapped, so only one looks selected.
                if (pos != 1) {
                    imgRechargeWechat.setImageResource(R.drawable.xuanzhong);
                    imgRechargeAlpay.setImageResource(R.drawable.weixuanzhong);
                    pos = 1;
                }
                break;
            case R.id.line_recharge_alpay:
                if (pos != 2) {
                    imgRechargeWechat.setImageResource(R.drawable.weixuanzhong);
                    imgRechargeAlpay.setImageResource(R.drawable.xuanzhong);
                    pos = 2;
                }
                break;
            case R.id.btn_recharge_submit:
                // Both branches send the same amount, the constant 1 and pos; they differ only in
                // the endpoint.
                if (is_upgrade) {
                    wxUpDataPay();
                } else {
                    wxPay();
                }
                break;
        }
    }

    /**
     * 升级跳转支付
     */
    private void wxUpDataPay() {
        String money = editRechargeMoney.getText().toString();

        // An empty field only shows a prompt, and no request is made.
        if (StringUtils.isEmpty(money)) {
            showPromptToast("请输入充值金额");
        } else {

            RequestModel requestModel = requestModelManager.wxPay(money, 1, pos);
            OkHttpHelper.requestInterface_GET("get_update_wxpay", requestModel, new BaseCallBack<PayBean>() {
                @Override
                public void onStart(Request request) {
                    // The progress dialog opened here is closed again in each of onFailure,
                    // onSuccess and onError.
                    SDDialogManager.showProgressDialog("正在充值...");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SDDialogManager.dismissProgressDialog();
                }

                @Override
                public void onSuccess(String response, PayBean actModel) {
                    SDDialogManager.dismissProgressDialog();
                    if (actModel.getCode() == 0) {
                        // With code 0 and data present, the branch follows type: 1 goes to wx, 2
                        // to alipay, and any other value does nothing; a non-zero code shows the
                        // server message.
                        if (actModel.getData() != null) {
                            //type 1微信支付 2支付宝
                            if (actModel.getData().getType() == 1) {
                                wx(actModel.getData());
                            } else if (actModel.getData().getType() == 2) {
                                alipay(actModel.getData());
                            }
                        }
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    SDDialogManager.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 支付宝支付
     */
    private void alipay(PayBean.DataBean data) {
        String orderSpec = data.getAlipay();
        // An empty order string stops here with a prompt.
        if (TextUtils.isEmpty(orderSpec)) {
            showPromptToast("order_spec为空");
        } else {
            // The work runs on a new thread so the main thread is not blocked.
            final Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be the result String, which PayResult splits into a status and
                    // info text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" shows a success toast, and only when it is dismissed is
                    // PROXY_RECHARGE_SUCCESS posted and the screen closed; "8000" shows a wait
                    // prompt and keeps the screen open; any other status shows resultInfo as an
                    // error.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showListenerSuccessToast("支付成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                SDEventManager.post(EnumEventTag.PROXY_RECHARGE_SUCCESS.ordinal());
                                finish();
                            }
                        });
                    } else {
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

    /**
     * 微信支付配置
     */
    private void wx(PayBean.DataBean data) {
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        // out_trade_no goes into the static Constant.OutTradeNo, where it stays reachable after
        // this method returns.
        Constant.OutTradeNo = data.getOut_trade_no();
        // packageValue and extData are fixed strings; every other field, sign included, comes
        // straight from the server reply, so nothing is signed on the device.
        req.packageValue = "Sign=WXPay";
        req.sign = data.getSign();
        req.extData = "app data";
        // Hands the request to the msgApi held by the ZXApplication instance.
        ZXApplication.getInstance().msgApi.sendReq(req);
    }

    /**
     * 发起微信充值
     */
    public void wxPay() {
        String money = editRechargeMoney.getText().toString();

        if (StringUtils.isEmpty(money)) {
            showPromptToast("请输入充值金额");
        } else {
            // Reads the field again instead of using money; both hold the same text at this point.
            RequestModel requestModel = requestModelManager.wxPay(editRechargeMoney.getText().toString(), 1, pos);
            OkHttpHelper.requestInterface_GET("get_wxpay", requestModel, new BaseCallBack<PayBean>() {
                @Override
                public void onStart(Request request) {
                    SDDialogManager.showProgressDialog("正在充值...");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SDDialogManager.dismissProgressDialog();
                }

                @Override
                public void onSuccess(String response, PayBean actModel) {
                    SDDialogManager.dismissProgressDialog();
                    if (actModel.getCode() == 0) {
                        if (actModel.getData() != null) {
                            //type 1微信支付 2支付宝
                            if (actModel.getData().getType() == 1) {
                                wx(actModel.getData());
                            } else if (actModel.getData().getType() == 2) {
                                alipay(actModel.getData());
                            }
                        }
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    SDDialogManager.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        // valueOf maps the event's int tag back to an EnumEventTag; PROXY_RECHARGE_SUCCESS closes
        // this screen whoever posted it, and other tags are ignored.
        switch (EnumEventTag.valueOf(event.getTagInt())) {
            case PROXY_RECHARGE_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }
}

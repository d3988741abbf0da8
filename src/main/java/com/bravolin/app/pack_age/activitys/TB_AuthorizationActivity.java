/*
 * Collects a shop's three identifiers, asks the server for a payment order and hands that order to
 * either the WeChat or the Alipay SDK. A tap on a visible payment row sets type and calls wxPay.
 * wxPay first runs isValidParams, which copies the inputs into fields, then sends them with the
 * token; the returned PayBean decides which SDK path runs. Alipay runs on a worker thread and
 * returns its result string to the main thread through mHandler. A successful Alipay payment
 * closes the screen and posts TB_AUTHORIZATION_SUCCESS, which onEventMainThread also answers by
 * finishing.
 */
package com.bravolin.app.pack_age.activitys;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.PayBean;
import com.bravolin.app.pack_age.entity.PayResult;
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
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class TB_AuthorizationActivity extends BaseActivity {

    /**
     * Deposit shown in the header, read from the "amount" intent extra in baseGetIntentData with
     * 0.00 when the extra is absent; it is only displayed and is not put into the payment request.
     */
    private double mAmount;

    @BindView(R.id.parent)
    RelativeLayout parentLayout;

    @BindView(R.id.tbMoney_title)
    TextView tbMoney_title;

    @BindView(R.id.tv_tb_money)
    TextView tv_tb_money;

    @BindView(R.id.wwID_title)
    TextView wwID_title;

    @BindView(R.id.tv_tb_wwID)
    EditText tv_tb_wwID;

    @BindView(R.id.shopName_title)
    TextView shopName_title;

    @BindView(R.id.tv_tb_shop_name)
    EditText tv_tb_shop_name;

    @BindView(R.id.tbUrl_title)
    TextView tbUrl_title;

    @BindView(R.id.tv_tb_url)
    EditText tv_tb_url;

    @BindView(R.id.ll_alipay)
    RelativeLayout alipayLayout;

    @BindView(R.id.alipay)
    TextView alipay;

    @BindView(R.id.ll_wx)
    RelativeLayout wxLayout;

    @BindView(R.id.wx)
    TextView wx;

    /**
     * Trimmed input values, written by isValidParams and read by wxPay right after a successful
     * check.
     */
    private String wwID;
    private String shopName;
    private String shopUrl;
    /**
     * Payment channel sent as "type": 1 for the WeChat row, 2 for the Alipay row; it keeps the
     * last tapped value.
     */
    private int type = 1;

    /**
     * SDK支付的标识
     **/
    private static final int SDK_PAY_FLAG = 1;

    /**
     * The handler is created as the activity is constructed, so it runs messages on the main
     * thread; the Alipay worker posts its raw result here because toasts and finish() must run on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    //支付宝回调
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" shows a success toast whose cancel posts the success event and
                    // closes the screen; "8000" only asks the user to wait; any other status shows
                    // the SDK's result text as an error.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showListenerSuccessToast("支付成功", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                SDEventManager.post(EnumEventTag.TB_AUTHORIZATION_SUCCESS.ordinal());
                                finish();
                            }
                        });
                    }else{
                        if (TextUtils.equals(resultStatus, "8000")){
                            showPromptToast("支付结果确认中,请等待5分钟");
                        }else{
                            showErrToast(resultInfo);
                        }
                    }
                    break;
                }
            }
        }
    };


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_tb_authorization);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void init(){
        // Refreshes the server configuration each time the screen opens; wx() sends the same
        // request again when the returned app id differs from the stored one.
        RequestModelManager.getInstance().requestConfigInfo();
        initTitle();
        initListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initTitle(){
        mTitle.setCenterTextTop("定金支付");

        SDViewBinder.setTextView(tv_tb_money, StringUtils.formatMoney(mAmount));
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular,tbMoney_title, tv_tb_money, wwID_title, tv_tb_wwID, shopName_title, tv_tb_shop_name, tbUrl_title, tv_tb_url, alipay, wx);
    }

    private void initListener(){
        // The stored payment type decides which rows are visible: 1 both, 2 WeChat only, 3 Alipay
        // only, 4 neither; any other value leaves the visibility set by the layout.
        switch (SharedPreferencesUtil.getPaymentType()){
            case 1:
                //在线支付: 2: 微信, 3: 支付宝
                SDViewUtil.show(alipayLayout);
                SDViewUtil.show(wxLayout);
                break;
            case 2:
                SDViewUtil.hide(alipayLayout);
                SDViewUtil.show(wxLayout);
                break;
            case 3:
                SDViewUtil.hide(wxLayout);
                SDViewUtil.show(alipayLayout);
                break;
            case 4:
                SDViewUtil.hide(alipayLayout);
                SDViewUtil.hide(wxLayout);
                break;
        }

        // 设置微信支付
        wxLayout.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                type = 1;
                wxPay();
            }
        });

        // 设置支付宝支付
        alipayLayout.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                type = 2;
                wxPay();
            }
        });
    }

    /**
     * Does nothing unless all three inputs pass validation; otherwise one GET to "user/wx_pay"
     * serves both channels, with pay_from fixed at 1 and the type taken from the tapped row.
     */
    private void wxPay(){
        if(isValidParams()) {
            RequestModel requestModel = new RequestModel();
            requestModel.put("token",SharedPreferencesUtil.gettoken());
            requestModel.put("pay_from",1);
            requestModel.put("code",Constant.code);
            requestModel.put("ww_id", wwID);
            requestModel.put("shop_name",shopName);
            requestModel.put("shop_url",shopUrl);
            requestModel.put("type", type);
            OkHttpHelper.requestInterface_GET("user/wx_pay", requestModel, new BaseCallBack<PayBean>() {
                @Override
                public void onStart(Request request) {
                    SDDialogManager.showProgressDialog("正在支付...");
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    SDDialogManager.dismissProgressDialog();
                }

                @Override
                public void onSuccess(String response, PayBean actModel) {
                    SDDialogManager.dismissProgressDialog();
                    if (actModel.getCode() == 0){
                        if (actModel.getData() != null){
                            if (actModel.getData().getType() == 1){
                                wx(actModel.getData());
                            }else if (actModel.getData().getType() == 2){
                                alipay(actModel.getData());
                            }
                        }
                    } else {
                        showErrToast(actModel.getMsg());
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e){
                    SDDialogManager.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 支付宝支付
     * @param data
     */
    private void alipay(PayBean.DataBean data){
        // An empty order string stops here with a prompt, and the SDK is not started.
        final String orderSpec = data.getAlipay();

        if (TextUtils.isEmpty(orderSpec)) {
            showPromptToast("order_spec为空");
        } else {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // pay() does not return until the Alipay flow produces a result string, so it
                    // runs on its own thread and reports back only through mHandler with
                    // SDK_PAY_FLAG.
                    PayTask alipay = new PayTask(TB_AuthorizationActivity.this);
                    String result = alipay.pay(orderSpec, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 微信支付
     * @param data
     */
    private void wx(PayBean.DataBean data){
        // 先判断appID是否和当前的一致
        if(!(data.getAppid()).equals(SharedPreferencesUtil.getWXAppID())) {
            // 如果不一致就需要再次从配置表中查询
            RequestModelManager.getInstance().requestConfigInfo();
        }

        // The configuration refresh above is not awaited, so this request uses the app id from the
        // server response; the other fields are copied one to one, and packageValue is a fixed
        // string.
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        // Stores the order number in a shared static so that code outside this screen can read it
        // later; this method receives no payment result.
        Constant.OutTradeNo = data.getOut_trade_no();
        req.packageValue = "Sign=WXPay";
        req.sign = data.getSign();
        req.extData			= "app data";
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        ZXApplication.getInstance().msgApi.sendReq(req);
    }

    /**
     * 判断参数是否符合要求
     * @return
     */
    private boolean isValidParams() {
        // Checks run in field order and stop at the first empty value, so at most one prompt
        // shows; each value is trimmed first, so " abc " is sent as "abc".
        wwID = tv_tb_wwID.getText().toString().trim();
        if (StringUtils.isEmpty(wwID)) {
            showPromptToast("请输入旺旺ID");
            return false;
        }
        shopName = tv_tb_shop_name.getText().toString().trim();
        if (StringUtils.isEmpty(shopName)) {
            showPromptToast("请输入店铺名称");
            return false;
        }
        shopUrl = tv_tb_url.getText().toString().trim();
        if (StringUtils.isEmpty(shopUrl)) {
            showPromptToast("请输入店铺网址");
            return false;
        }
        return true;
    }

    @Override
    protected void baseGetIntentData() {
        mAmount = getIntent().getDoubleExtra("amount", 0.00);
    }

    @Override
    public void onEventMainThread(SDBaseEvent sdBaseEvent) {
        super.onEventMainThread(sdBaseEvent);
        // Finishes on TB_AUTHORIZATION_SUCCESS from any sender, including the event this screen
        // posts after a successful Alipay payment; other tags are ignored.
        switch (EnumEventTag.valueOf(sdBaseEvent.getTagInt())) {
            case TB_AUTHORIZATION_SUCCESS:
                finish();
                break;
        }
    }
}

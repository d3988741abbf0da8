/*
 * Lets a proxy pay toward an agency level and then confirm the upgrade. On start it fetches the
 * level record for the level_id extra and shows the level name, parent name and apply amount. It
 * then compares the apply amount with the amount already paid: if enough is paid it reveals an
 * upgrade panel, otherwise it hints the remaining sum. Tapping WeChat or Alipay posts the typed
 * amount, and the server reply picks which payment SDK to launch; an Alipay success or a
 * PROXY_RECHARGE_SUCCESS event reloads the level. Confirming posts the application and, on
 * success, replaces this screen with a web status page.
 */
package com.bravolin.app.pack_age.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.AppConfig;
import com.bravolin.app.pack_age.app.ZXApplication;
import com.bravolin.app.pack_age.constant.Constant;
import com.bravolin.app.pack_age.entity.BaseEntity;
import com.bravolin.app.pack_age.entity.LeaderBean;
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
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.bravolin.app.pack_age.views.dialog.SDDialogCustom;
import com.alipay.sdk.app.PayTask;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 代理充值
 */
public class ABM_ProxyRechargeActivity extends BaseActivity {
    @BindView(R.id.parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.proxy_level_title)
    TextView proxy_level_title;
    @BindView(R.id.proxy_level)
    TextView proxyLevel;
    @BindView(R.id.proxy_money_title)
    TextView proxy_money_title;
    @BindView(R.id.proxy_money)
    TextView proxyMoney;
    @BindView(R.id.proxy_company_title)
    TextView proxy_company_title;
    @BindView(R.id.proxy_company)
    TextView proxyCompany;
    @BindView(R.id.recharge_money_title)
    TextView recharge_money_title;
    @BindView(R.id.recharge_money)
    EditText rechargeMoney;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.recharge_wechat)
    RelativeLayout rechargeWechat;
    @BindView(R.id.wx)
    TextView wx;
    @BindView(R.id.recharge_alipay)
    RelativeLayout rechargeAlipay;
    @BindView(R.id.rl_apply)
    RelativeLayout applyLayout;

    /**
     * Level id from the level_id intent extra, 0 when the extra is absent. It is sent both when
     * loading the level and when submitting the upgrade.
     */
    private int levelId;
    /**
     * Message.what tag set by the Alipay thread, so mHandler can recognise its result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private RequestModelManager requestModelManager;

    /**
     * Caches the RequestModelManager singleton that builds the payment and upgrade request bodies.
     */
    public ABM_ProxyRechargeActivity() {
        this.requestModelManager = RequestModelManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_act_proxy_recharge);
        // Binding must follow setContentView so the ids exist. init runs after binding because
        // each of its steps touches bound views.
        ButterKnife.bind(this);
        init();


    }

    private void init() {
        // Requests config info at start. wx makes the same call when the server's app id differs
        // from SharedPreferencesUtil.getWXAppID().
        RequestModelManager.getInstance().requestConfigInfo();
        initTitle();
        initListener();
        initEt();
        getLevel();
    }

    @Override
    protected void baseGetIntentData() {
        levelId = getIntent().getIntExtra("level_id", 0);
    }

    /**
     * Loads the level record by GET with the stored token and levelId. Failures and errors are
     * silent, and a non-zero code shows the server message. A reply with code 0 but null data
     * changes nothing.
     */
    private void getLevel() {
        RequestModel requestModel = new RequestModel();
        requestModel.put("token", SharedPreferencesUtil.gettoken());
        requestModel.put("level", levelId);
        OkHttpHelper.requestInterface_GET("brand_provider_level", requestModel, new BaseCallBack<LeaderBean>() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onSuccess(String response, LeaderBean actModel) {
                if (actModel.getCode() == 0) {
                    if (actModel.getData() != null) {
                        SDViewBinder.setTextView(proxyLevel, actModel.getData().getItem().getName());
                        SDViewBinder.setTextView(proxyCompany, actModel.getData().getParent_name());
                        SDViewBinder.setTextView(proxyMoney, StringUtils.formatMoney(actModel.getData().getItem().getApply_money()));
                        compareMoney(actModel.getData().getItem().getName(), actModel.getData().getParent_name(), StringUtils.toDouble(actModel.getData().getItem().getApply_money()), StringUtils.toDouble(actModel.getData().getUpdate_payment()));
                    }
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
     * Chooses between the upgrade panel and the recharge prompt. With applyMoney 1000 and money of
     * 1000 or more, the apply row is hidden and the stub is inflated. With money 600 the field is
     * cleared and the hint shows the remaining 400. With money 999.5 the gap is 0.5 and the hint
     * is raised to 1, so it never asks for less than 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void compareMoney(String name, String parentName, double applyMoney, double money) {
        if (applyMoney <= money) {
            SDViewUtil.hide(applyLayout);
            initViewStub(name, parentName);
        } else {
            // Clearing the field lets the hint appear, since an EditText shows its hint only while
            // empty.
            SDViewBinder.setTextView(rechargeMoney, "");
            rechargeMoney.setHint("还需要充值" + StringUtils.formatMoney((applyMoney - money < 1 ? 1 : applyMoney - money)));
        }
    }

    private void initEt() {
        // Double.MAX_VALUE as the cap leaves the amount unbounded here; any other limits come from
        // CashierInputFilter itself.
        InputFilter[] inputFilters = {new CashierInputFilter(Double.MAX_VALUE)};
        rechargeMoney.setFilters(inputFilters);
    }

    private void initListener() {
        //支付方式：1是全部开启，2是开启微信，3是开启支付宝，4是全部关闭
        switch (SharedPreferencesUtil.getPaymentType()) {
            case 1:
                SDViewUtil.show(rechargeAlipay);
                SDViewUtil.show(rechargeWechat);//微信支付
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
        // SingleClickListener routes taps to onNoDoubleClick. The WeChat row passes pos 1 and the
        // Alipay row passes 2, but the type in the server reply, not pos, decides which SDK runs.
        rechargeWechat.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                proxyPay(1);
            }
        });
        rechargeAlipay.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                proxyPay(2);
            }
        });
    }

    /**
     * An empty field only shows a prompt; otherwise the amount string is sent unparsed along with
     * the channel. The progress dialog opened in onStart is closed on every outcome. A reply with
     * code 0 dispatches data type 1 to wx and type 2 to alipay; other types and null data do
     * nothing.
     */
    private void proxyPay(int pos) {
        String money = rechargeMoney.getText().toString();

        if (StringUtils.isEmpty(money)) {
            showPromptToast("请输入充值金额");
        } else {
            RequestModel requestModel = requestModelManager.wxPay(money, 1, pos);
            OkHttpHelper.requestInterface_GET("get_update_wxpay", requestModel, new BaseCallBack<PayBean>() {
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
     * Needs a non-empty order string from the server. PayTask.pay blocks while the Alipay flow
     * runs, so it is called on a new thread. Its raw result is handed back through mHandler so
     * that UI work happens on the main thread.
     */
    private void alipay(PayBean.DataBean data) {
        final String orderSpec = data.getAlipay();

        if (TextUtils.isEmpty(orderSpec)) {
            showPromptToast("order_spec为空");
        } else {
            // 完整的符合支付宝参数规范的订单信息
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(ABM_ProxyRechargeActivity.this);
                    // Passing true lets the SDK show its own loading UI.
                    String result = alipay.pay(orderSpec, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    /**
     * Builds a WeChat PayReq from the server fields and sends it through the application's shared
     * msgApi; this method does not handle the outcome. When the server's app id differs from the
     * stored one, config info is requested again, but the request still carries the server's app
     * id.
     */
    private void wx(PayBean.DataBean data) {
        if (!data.getAppid().equals(SharedPreferencesUtil.getWXAppID()))
            RequestModelManager.getInstance().requestConfigInfo();

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        // The trade number goes into a static field on Constant, so it outlives this activity.
        Constant.OutTradeNo = data.getOut_trade_no();
        // Fixed package value that the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = data.getSign();
        req.extData = "app data"; // optional
        ZXApplication.getInstance().msgApi.sendReq(req);
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views. Status 9000 posts PROXY_RECHARGE_SUCCESS and reloads the level. Status 8000 only
     * tells the user to wait five minutes for confirmation. Any other status shows the result text
     * as an error.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string into the status and info read below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        SDEventManager.post(EnumEventTag.PROXY_RECHARGE_SUCCESS.ordinal());
                        getLevel();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        String prompt = "支付结果确认中,请等待5分钟";
                        showPromptToast(prompt);
                    } else {
                        // 如果返回错误码,那么提示用户支付失败
                        showErrToast(resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void initTitle() {
        mTitle.setCenterTextTop("充值中心");
        // Applies the PF_Regular typeface to every label and value of the form, including the two
        // payment texts.
        SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, proxy_level_title, proxyLevel, proxy_money_title,
                proxyMoney, proxy_company_title, proxyCompany, recharge_money_title, rechargeMoney, alipay, wx);
    }

    /**
     * Shows the upgrade panel with the level and parent names. A ViewStub can be inflated only
     * once. When no stub is found, as after an earlier inflation, the whole block is skipped and
     * nothing is updated.
     */
    private void initViewStub(final String name, final String parentName) {
        ViewStub viewStub = (ViewStub) findViewById(R.id.proxy_recharge);
        if (viewStub != null) {
            View viewInflate = viewStub.inflate();
            TextView rechargeLevel = (TextView) viewInflate.findViewById(R.id.recharge_level);
            TextView recharge_level_title = (TextView) viewInflate.findViewById(R.id.recharge_level_title);
            TextView recharge_up_title = (TextView) viewInflate.findViewById(R.id.recharge_up_title);
            TextView rechargeUp = (TextView) viewInflate.findViewById(R.id.recharge_up);
            TextView recharge_des = (TextView) viewInflate.findViewById(R.id.recharge_des);
            TextView rechargeConfirm = (TextView) viewInflate.findViewById(R.id.recharge_confirm);
            SDViewBinder.setTypeface(SDViewBinder.Tf.PF_Regular, recharge_des, recharge_level_title, rechargeLevel,
                    recharge_up_title, rechargeUp, rechargeConfirm);
            SDViewBinder.setTextView(rechargeUp, parentName);
            SDViewBinder.setTextView(rechargeLevel, name);
            rechargeConfirm.setOnClickListener(new SingleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // name and parentName are those captured from the reply that inflated the
                    // panel.
                    confirmUpgrade(name, parentName);
                }
            });
        }
    }

    /**
     * Asks for confirmation and names the new level. Only the confirm button leads to confirm();
     * cancel and dismiss do nothing.
     */
    private void confirmUpgrade(String name, String parentName) {
        SDDialogConfirm sdDialogConfirm = new SDDialogConfirm();
        sdDialogConfirm.setTextContent("您本次升级等级：" + name)
                .setTextTitle("是否确认升级？")
                .setTextConfirm("确认");
        sdDialogConfirm.setmListener(new SDDialogCustom.SDDialogCustomListener() {
            @Override
            public void onClickCancel(View v, SDDialogCustom dialog) {

            }

            @Override
            public void onClickConfirm(View v, SDDialogCustom dialog) {
                confirm();
            }

            @Override
            public void onDismiss(SDDialogCustom dialog) {

            }
        }).show();
    }

    /**
     * Posts the upgrade application for levelId. Code 0 opens the status page and closes this
     * screen, and a non-zero code shows the message. Failures and errors only close the progress
     * dialog.
     */
    private void confirm() {
        RequestModel requestModel = requestModelManager.commitApply(levelId);
        OkHttpHelper.requestInterface_POST("submit_new_brand_provider", requestModel, new BaseCallBack<BaseEntity>() {
            @Override
            public void onStart(Request request) {
                SDDialogManager.showProgressDialog("正在升级...");
            }

            @Override
            public void onFailure(Call call, IOException e) {
                SDDialogManager.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String response, BaseEntity actModel) {
                SDDialogManager.dismissProgressDialog();
                if (actModel.getCode() == 0) {
                    startWebStatus();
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

    /**
     * Reloads the level when PROXY_RECHARGE_SUCCESS arrives, the same tag mHandler posts after an
     * Alipay success. Other tags are left to the base class call above.
     */
    @Override
    public void onEventMainThread(SDBaseEvent event) {
        super.onEventMainThread(event);
        EnumEventTag tag = EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {
            case PROXY_RECHARGE_SUCCESS:
                getLevel();
                break;
        }
    }

    /**
     * Opens ABM_WebStatusActivity on the app/upgradesuccess page under the AppConfig web server
     * base, passing 完成 ("done") as extra_right and type 2. It then finishes, so Back does not
     * return to the recharge form.
     */
    private void startWebStatus() {
        Intent intent = new Intent(this, ABM_WebStatusActivity.class);
        intent.putExtra("extra_url", AppConfig.getWebServerApi() + "app/upgradesuccess");
        intent.putExtra("extra_right", "完成");
        intent.putExtra("extra_type", 2);
        startActivity(intent);
        finish();
    }
}

/*
 * Sample host screen that pays with Stripe. initData asks the presenter for a publishable key, and
 * the StripeView callback getClientPublishableKey then sets up Stripe, the customer session and
 * the payment session. A button click opens payment method selection. A result on request code
 * 6000 creates a payment intent from the chosen method, and confirming it stores a Stripe object.
 * That Stripe object then gets later activity results to report success or failure. onDestroy
 * releases the key provider and ends the customer session.
 */
package com.dalverix.sdk.overseaspay.stripe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dalverix.library.framework.base.BaseActivity;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.sdk.overseaspay.LibOverSeasPay;
import com.dalverix.sdk.overseaspay.R;
import com.dalverix.sdk.overseaspay.stripe.interfaces.PaymentIntentCallback;
import com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean;
import com.dalverix.sdk.overseaspay.stripe.mvp.p.StripePresenter;
import com.dalverix.sdk.overseaspay.stripe.mvp.v.StripeView;
import com.dalverix.sdk.overseaspay.stripe.service.PayEphemeralKeyProvider;
import com.dalverix.sdk.overseaspay.stripe.utils.StripeLogger;
import com.dalverix.sdk.overseaspay.stripe.utils.StripeUtils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.CustomerSession;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.PaymentMethodsActivityStarter;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 模拟宿主调用层
 */
public class HostActivity extends BaseActivity<StripePresenter> implements View.OnClickListener, StripeView {

    /**
     * Null until a non-empty publishable key arrives, and clicks and results are ignored until
     * then.
     */
    private PaymentSession paymentSession;
    /**
     * Starts empty and is passed to method selection as the preselected id. Only the listener in
     * setupPaymentSession updates it.
     */
    private String selectedPaymentMethodId = "";
    /**
     * Set only when a payment intent is created and confirmed, and each new confirmation replaces
     * it.
     */
    private Stripe mStripe;
    private PayEphemeralKeyProvider mProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        Button btnStripe = findViewById(R.id.btn_stripe);
        btnStripe.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 透过宿主获取publishableKey
        getPresenter().getClientPublishableKey();

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.sdk_oversea_pay_activity_host;
    }

    @Override
    public StripePresenter initPresenter() {
        return new StripePresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProvider != null) {
            mProvider.onDestroy();
        }
        CustomerSession.endCustomerSession();
    }

    private void setupPaymentSession() {
        paymentSession.init(new PaymentSession.PaymentSessionListener() {
            @Override
            public void onCommunicatingStateChanged(boolean b) {
                Log.e("11111111111111 ", " onCommunicatingStateChanged 执行了");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e("11111111111111 ", " onError 执行了，错误信息： " + errorMessage);
            }

            @Override
            public void onPaymentSessionDataChanged(PaymentSessionData data) {
                PaymentMethod paymentMethod = data.getPaymentMethod();
                // No method chosen yet, so the previous selection is kept.
                if (paymentMethod == null) {
                    return;
                }

                selectedPaymentMethodId = paymentMethod.id;
                Log.e("11111111111111 ", " onPaymentSessionDataChanged 执行了： " + paymentMethod.id);
            }
        }, new com.stripe.android.PaymentSessionConfig.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data are ignored entirely, and so is every result before paymentSession
        // exists: it is set only after a non-empty key.
        if (data != null && paymentSession != null) {
            // The payment session sees every result with data before the screen's own handling.
            paymentSession.handlePaymentData(requestCode, resultCode, data);
            // 选择支付方式的请求码
            if (requestCode == 6000) {
                PaymentMethodsActivityStarter.Result result = PaymentMethodsActivityStarter.Result.fromIntent(data);
                PaymentMethod paymentMethod = null;
                if (result != null) {
                    paymentMethod = result.paymentMethod;
                }
                if (paymentMethod != null) {
                    // 创建支付意向
                    createPaymentIntent(paymentMethod.id);
                }
            }

            // 确认是否支付成功
            if (mStripe != null) {
                // Every result with data is offered to Stripe once a confirmation exists, and the
                // returned value is not checked.
                mStripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
                    @Override
                    public void onSuccess(PaymentIntentResult result) {
                        StripeLogger.e("111111111111 ", "支付成功： " + result.toString() );
                        Toast.makeText(HostActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(Exception e) {
                        StripeLogger.e("111111111111 ", "支付失败： " + e.getMessage() );
                    }
                });
            }

        }

    }


    /**
     * 创建支付意向
     */
    private void createPaymentIntent(String paymentMethodId) {

        // LinkedHashMap keeps the two fixed parameters in insertion order.
        HashMap<String, String> mParams = new LinkedHashMap<>();
        mParams.put("orderId", "OTM2MTk1OTI=");
        mParams.put("productionId", "23");

        StripeUtils.getInstance().createPaymentIntent(this, mParams, new PaymentIntentCallback() {
            @Override
            public void onSuccess(CreatePaymentIntentBean bean) {
                if (bean != null && bean.getData() != null) {
                    // The client secret is two data levels deep in the response and is used with
                    // the chosen method id to confirm the payment.
                    String data = bean.getData().getData().getClientSecret();
                    // 确认付款
                    mStripe = StripeUtils.getInstance().confirmPayment(HostActivity.this, data, paymentMethodId);
                }
            }

            @Override
            public void onFailed(String stripeMessage, CreatePaymentIntentBean bean) {
                // The failure message is both logged and shown to the user.
                StripeLogger.e("11111111111111", "错误信息： " + stripeMessage);
                DCToastUtils.show(stripeMessage);
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing until a publishable key has created the payment session.
        if (paymentSession != null) {
            paymentSession.presentPaymentMethodSelection(selectedPaymentMethodId);
        }
    }

    //#################接口回调########################################################################################################

    @Override
    public void getClientPublishableKey(String publishableKey) {
        // An empty or null key skips all setup, so paymentSession and mProvider stay null.
        if (!TextUtils.isEmpty(publishableKey)) {
            // The key is set first so the customer and payment sessions created next can read it.
            LibOverSeasPay.init(this, publishableKey);

            // 1.初始化客户
            mProvider = StripeUtils.getInstance().initCustomerSession(this);

            // 2.设置交易时选择付款信息的UI
            paymentSession = StripeUtils.getInstance().initPaymentSession(this, null);

        }
    }
}

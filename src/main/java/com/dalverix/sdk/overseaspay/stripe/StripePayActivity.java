/*
 * Runs a card payment with Stripe for one order and returns the outcome to the screen that started
 * it. initData reads the order and product ids and asks the presenter for the publishable key;
 * getClientPublishableKey then builds the Stripe client. Tapping pay first turns the card into a
 * payment method, then asks the backend for a payment intent, then confirms that intent with the
 * returned client secret. onActivityResult passes the confirmation result to Stripe and maps the
 * intent status to the status/message extras. Every path ends in setActivityResult, which closes
 * the screen.
 */
package com.dalverix.sdk.overseaspay.stripe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dalverix.library.framework.base.BaseActivity;
import com.dalverix.library.framework.utils.SoftKeyboardUtil;
import com.dalverix.sdk.overseaspay.LibOverSeasPay;
import com.dalverix.sdk.overseaspay.R;
import com.dalverix.sdk.overseaspay.stripe.interfaces.PaymentIntentCallback;
import com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean;
import com.dalverix.sdk.overseaspay.stripe.mvp.p.StripePresenter;
import com.dalverix.sdk.overseaspay.stripe.mvp.v.StripeView;
import com.dalverix.sdk.overseaspay.stripe.utils.StripeLogger;
import com.dalverix.sdk.overseaspay.stripe.utils.StripeUtils;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 使用说明:
 * 1. 通过 startActivityForResult() 启动,
 * Intent值传递:  orderId(订单id,String类型); productionId(商品id,String类型);
 * 
 * 2. 支付结果是在 : onActivityResult() 方法中, Intent值传递: status(支付结果状态: success支付成功, faild支付失败, error支付出错, cancel支付取消); message(支付结果信息)
 */
public class StripePayActivity extends BaseActivity<StripePresenter> implements StripeView {

    private String orderId;    //订单Id 
    private String productionId;    //商品ID

    //Stripe公钥
    private String publishableKey;

    /**
     * Null until a non-empty publishable key arrives. While it is null, pay and onActivityResult
     * both do nothing.
     */
    private Stripe stripe;

    @Override
    public void initView() {
        CardInputWidget cardInputWidget = findViewById(R.id.cardInputWidget);
        cardInputWidget.clear();

        Button button = findViewById(R.id.payButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden on every tap. Paying only starts once
                // getClientPublishableKey has stored a key, so taps before that are ignored.
                SoftKeyboardUtil.hideSoftKeyboard(StripePayActivity.this);
                if (!TextUtils.isEmpty(publishableKey)) {
                    pay();
                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Either id may be null if the caller left out the extra. getRequestBody drops null or
        // empty values, so a missing id is simply absent from the request.
        orderId = getIntent().getStringExtra("orderId");
        productionId = getIntent().getStringExtra("productionId");

        //获取Stripe公钥
        getPresenter().getClientPublishableKey();
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.sdk_oversea_pay_activity_stripe_pay;
    }

    @Override
    public StripePresenter initPresenter() {
        return new StripePresenter(this);
    }


    private void pay() {
        CardInputWidget cardInputWidget = findViewById(R.id.cardInputWidget);
        // The Stripe card widget returns null when it does not hold a complete card. In that case
        // nothing happens and no loading indicator is shown.
        PaymentMethodCreateParams params = cardInputWidget.getPaymentMethodCreateParams();
        if (params != null && stripe != null) {
            showLoading();
            // Step one of three: the card becomes a PaymentMethod whose id is used for the intent
            // request. A failure here ends the screen with status "faild".
            stripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
                @Override
                public void onSuccess(PaymentMethod result) {
                    StripeLogger.e("1111111111111", "PaymentMethod--id: " + result.id);
                    createPaymentIntent(result.id);
                }

                @Override
                public void onError(Exception e) {
                    StripeLogger.e("11111111111111", "错误信息： stripe.createPaymentMethod-------");
                    setActivityResult("faild", e.getMessage());
                }
            });
        }
    }

    private void createPaymentIntent(String paymentMethodId) {
        StripePresenter presenter = getPresenter();
        if (presenter != null) {
            // Declared as HashMap because the presenter requires that type. The insertion order is
            // lost anyway once getRequestBody copies the entries into a plain HashMap.
            HashMap<String, String> body = new LinkedHashMap<>();
            body.put("orderId", orderId);
            body.put("productionId", productionId);
            // Uses the overload that forwards silent=false to loadNetData.
            presenter.createPaymentIntent(body, new PaymentIntentCallback() {
                @Override
                public void onSuccess(CreatePaymentIntentBean bean) {
                    if (bean != null && bean.getData() != null) {
                        // The client secret sits two levels down in the response:
                        // bean.data.data.clientSecret.
                        String clientSecret = bean.getData().getData().getClientSecret();
                        if (!TextUtils.isEmpty(publishableKey)) {
                            // Step three: confirms the intent using the server's client secret and
                            // the payment method id from step one.
                            StripeUtils.getInstance().confirmPayment(StripePayActivity.this, clientSecret, paymentMethodId);
                        }
                    } else {
                        setActivityResult("error", "response为null");
                    }
                }

                @Override
                public void onFailed(String errorMsg, CreatePaymentIntentBean creatorPaymentModel) {
                    StripeLogger.e("11111111111111 ", " error  接口请求错误 ----创建支付意图: " + errorMsg);
                    setActivityResult("error", errorMsg);
                }
            }, false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a Stripe client no payment could have been started here, so the result is
        // ignored.
        if (stripe == null) {
            return;
        }
        // Hands the request code and data to Stripe, which reports the resulting PaymentIntent
        // through this callback.
        stripe.onPaymentResult(requestCode, data, new ApiResultCallback<PaymentIntentResult>() {
            @Override
            public void onSuccess(PaymentIntentResult paymentIntentResult) {
                final StripeIntent.Status status = paymentIntentResult.getIntent().getStatus();
                if (status == StripeIntent.Status.Succeeded) {
                    // 支付成功
                    StripeLogger.e("11111111111111 ", " 支付成功  onActivityResult-------");
                    setActivityResult("success", "支付成功");
                } else if (status == StripeIntent.Status.Canceled){
                    // 支付取消
                    StripeLogger.e("11111111111111 ", " 支付取消  onActivityResult-------");
                    setActivityResult("cancel", "支付取消");
                } else {
                    // Any status other than Succeeded, including ones still in progress, is
                    // reported the same way as Canceled.
                    setActivityResult("cancel", "支付取消");
                }
            }

            @Override
            public void onError(Exception e) {
                // payment failed
                StripeLogger.e("11111111111111 ", " 支付出错 onActivityResult-------" + e.getMessage());
                setActivityResult("faild", e.getMessage());
            }
        });
    }

    @Override
    public void getClientPublishableKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            publishableKey = key;
            // Both this Stripe client and LibOverSeasPay are set up with the same key. This is the
            // only place the key and client are set.
            stripe = new Stripe(this, publishableKey);
            //初始化stripe
            LibOverSeasPay.init(this, publishableKey);

        } else {
            StripeLogger.e("11111111111111 ", " error  接口请求错误 ----  获取PublishableKey");
            // An empty or null key, which the presenter sends on every failure, ends the screen
            // before any payment can start.
            setActivityResult("error", "获取PublishableKey错误");
        }
    }

    private void setActivityResult(String status, String message) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("message", message);
        // -1 is Activity.RESULT_OK and is used for every outcome, so callers must read the
        // "status" extra to tell success from failure.
        setResult(-1, intent);
        hideLoading();
        // Each flow closes the screen after its first result.
        finish();
    }
}

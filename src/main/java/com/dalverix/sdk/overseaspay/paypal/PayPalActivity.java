/*
 * Demo screen that takes PayPal payments through Braintree in two ways. The drop-in button
 * launches Braintree's drop-in UI for 2.00 and reads the result in onActivityResult. The PayPal
 * button asks the BraintreeFragment for a one-time 1.00 payment, and that nonce comes back through
 * onPaymentMethodNonceCreated. Both paths build their PayPalRequest from Settings values, and
 * device data is collected once the fragment reports its configuration.
 */
package com.dalverix.sdk.overseaspay.paypal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverix.sdk.overseaspay.R;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.PostalAddress;

public class PayPalActivity extends AppCompatActivity implements View.OnClickListener, ConfigurationListener, PaymentMethodNonceCreatedListener{

    /**
     * Marks the drop-in launch so onActivityResult handles only that result.
     */
    private static final int REQUEST_CODE = 200;

    /**
     * The same value authorises the fragment and is passed as the drop-in client token.
     */
    private String mAuthorization = "YOUR_BRAINTREE_TOKENIZATION_KEY";
    /**
     * Filled asynchronously after configuration is fetched, so it can still be null when a nonce
     * arrives, and "null" is then displayed.
     */
    private String mDeviceData;
    private BraintreeFragment mBraintreeFragment;

    private TextView mTv_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_oversea_pay_activity_pay_pal);

        // If newInstance throws, initView is skipped, so the buttons get no listeners and mTv_info
        // stays null.
        try {
            //第一步创建BraintreeFragment
            mBraintreeFragment = BraintreeFragment.newInstance(this, mAuthorization);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("111111111111","BraintreeFragment初始化失败....");
        }
    }

    private void initView() {
        mTv_info = findViewById(R.id.tv_info);
        Button dropInButton = findViewById(R.id.btn_drop_in);
        Button paypalButton = findViewById(R.id.btn_paypal);

        dropInButton.setOnClickListener(this);
        paypalButton.setOnClickListener(this);
    }

    private void onBraintreeSubmit() {
        // getDropInRequest already set the same client token, so this call leaves the request
        // unchanged.
        DropInRequest dropInRequest = getDropInRequest().clientToken(mAuthorization);
        Intent intent = dropInRequest.getIntent(this);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private DropInRequest getDropInRequest() {
        DropInRequest request = new DropInRequest()
                .clientToken(mAuthorization)
                .cardholderNameStatus(1)
                .paypalRequest(getPayPalRequest("2.00"))
                .collectDeviceData(true);
        return request;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The drop-in result is read under a literal extra key, and the nonce and device
                // data come from it, not from the fragment callbacks.
                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                mTv_info.setText("设备信息: " + result.getDeviceData() + "\n\n");
                mTv_info.append("Nonce: " + result.getPaymentMethodNonce().getNonce() + "\n\n");
                mTv_info.append("Description: " + result.getPaymentMethodNonce().getDescription() + "\n\n");

            } else if (resultCode != Activity.RESULT_CANCELED) {
                Exception error = (Exception) data.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR");
                mTv_info.setText("onActivityResult 错误信息: " + error.getMessage());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_drop_in) {
            onBraintreeSubmit();
        } else if (id == R.id.btn_paypal) {
            SinglePayPal();
        }
    }

    private void SinglePayPal() {
        // 请求交易, the first argument is of type BraintreeFragment,
        // the second argument is of type PayPalRequest.
        PayPal.requestOneTimePayment(mBraintreeFragment, getPayPalRequest("1.00"));
    }


    /**
     * Builds a request for the given amount string. Each optional setting is applied only when it
     * matches, so an unmatched value leaves Braintree's default for that option.
     */
    private PayPalRequest getPayPalRequest(String amount) {
        PayPalRequest request = new PayPalRequest(amount);
        request.displayName(Settings.getPayPalDisplayName(this));

        // PayPal Landing Page只能是Billing or Login.
        // Billing登录页面，允许客户使用信用卡，借记卡或PayPal帐户付款.
        // Login默认登录页面，允许客户登录或创建PayPal帐户.
        String payPalLandingPageType = Settings.getPayPalLandingPageType(this);
        // The resource string is the receiver, so a null landing page setting matches neither
        // branch and no landing page is set.
        if (getString(R.string.sdk_oversea_pay_paypal_landing_page_type_billing).equals(payPalLandingPageType)) {
            request.landingPageType(PayPalRequest.LANDING_PAGE_TYPE_BILLING);
        } else if (getString(R.string.sdk_oversea_pay_paypal_landing_page_type_login).equals(payPalLandingPageType)) {
            request.landingPageType(PayPalRequest.LANDING_PAGE_TYPE_LOGIN);
        }

        // 支付意图：authorize、order或sale
        String payPalIntentType = Settings.getPayPalIntentType(this);
        // If the setting matches none of the three intent strings, no intent is set on the
        // request.
        if (payPalIntentType.equals(getString(R.string.sdk_oversea_pay_paypal_intent_authorize))) {
            request.intent(PayPalRequest.INTENT_AUTHORIZE);
        } else if (payPalIntentType.equals(getString(R.string.sdk_oversea_pay_paypal_intent_order))) {
            request.intent(PayPalRequest.INTENT_ORDER);
        } else if (payPalIntentType.equals(getString(R.string.sdk_oversea_pay_paypal_intent_sale))) {
            request.intent(PayPalRequest.INTENT_SALE);
        }

        // 设置buyer在ppui中点击的按钮类型
        if (Settings.isPayPalUseractionCommitEnabled(this)) {
            request.userAction(PayPalRequest.USER_ACTION_COMMIT);
        }

        if (Settings.isPayPalCreditOffered(this)) {
            request.offerCredit(true);
        }

        // When enabled, a fixed US postal address replaces the buyer's shipping address.
        if (Settings.usePayPalAddressOverride(this)) {
            request.shippingAddressOverride(new PostalAddress()
                    .recipientName("Brian Tree")
                    .streetAddress("123 Fake Street")
                    .extendedAddress("Floor A")
                    .locality("San Francisco")
                    .region("CA")
                    .countryCodeAlpha2("US")
            );
        }

        return request;
    }

    @Override
    public void onConfigurationFetched(Configuration configuration) {
        // 调用kount反欺诈检测收集设备信息
        DataCollector.collectDeviceData(mBraintreeFragment, new BraintreeResponseListener<String>() {
            @Override
            public void onResponse(String s) {
                mDeviceData = s;
            }
        });
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // Shows the last collected device data with the nonce and its description, overwriting
        // what the drop-in path wrote.
        mTv_info.setText("设备信息: " + mDeviceData + "\n\n");
        mTv_info.append("Nonce: " + paymentMethodNonce.getNonce() + "\n\n");
        mTv_info.append("Description: " + paymentMethodNonce.getDescription() + "\n\n");
    }


}

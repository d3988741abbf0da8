package com.dalverix.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravolin.app.wxapi.WXEntryActivity;
import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.pack_age.StubServerApp;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.dalverix.library.x5webview.jshandler.JsHandleBean;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.dalverix.sdk.overseaspay.paypal.PayPalActivity;
import com.dalverix.sdk.overseaspay.stripe.StripePayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.stripe.android.PaymentConfiguration;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * D14: the H5 page's startPay (DcJsHandle hands its JsHandleBean to PayManager) picks the channel by payType.
 * The payment SDKs are stand-ins: nothing is paid unless the test says so; WeChat's pay reply reaches the
 * WeChat channel through WXEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JobD14PayTest {

    @Before
    public void start() {
        // no server here: the channels talk to the payment SDKs only
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /** What the H5 page hands startPay. */
    private static JsHandleBean startPay(String payType, String payParams) {
        JsonObject params = new JsonObject();
        params.addProperty("payType", payType);
        params.addProperty("payParams", payParams);
        JsHandleBean bean = new JsHandleBean();
        bean.setName("startPay");
        bean.setParams(params.toString());
        return bean;
    }

    private static final class Results implements IPayResult {
        final List<String> seen = new ArrayList<>();

        @Override
        public void noFindPayChannel() {
            seen.add("no channel");
        }

        @Override
        public void payParamsMissing() {
            seen.add("missing");
        }

        @Override
        public void payComplete(PayCompleteInfo info) {
            // what DcJsHandle hands the page: the JSON of the result
            seen.add(new Gson().toJsonTree(info).getAsJsonObject().get("payResult").getAsString());
        }
    }

    @Test
    public void jobD14UnionPayWeChatAnswersUnpaidUnlessPaid() {
        Results results = new Results();
        new PayManager().startPay(startPay("unionPay_weiXin", "{\"appid\":\"wx-app\",\"prepayid\":\"p1\"}"), results);
        assertEquals("1000", results.seen.get(0));   // the stand-in pays nothing

        UnifyPayPlugin.setNextResult("0000", "paid");
        new PayManager().startPay(startPay("unionPay_weiXin", "{\"appid\":\"wx-app\",\"prepayid\":\"p2\"}"), results);
        assertEquals("0000", results.seen.get(1));
        assertEquals("wx-app", UnifyPayPlugin.getInstance(null).getAppId());
    }

    @Test
    public void missingParamsOrUnknownChannel() {
        Results results = new Results();
        new PayManager().startPay(startPay("unionPay_weiXin", ""), results);
        new PayManager().startPay(startPay("bitcoin", "{}"), results);
        assertEquals("missing", results.seen.get(0));
        assertEquals("no channel", results.seen.get(1));
    }

    /** After a pay type no channel takes, the page's next activity result (a picked photo) leaves the host alive. */
    @Test
    public void activityResultAfterAnUnknownChannel() {
        Results results = new Results();
        PayManager payManager = new PayManager();
        payManager.startPay(startPay("bitcoin", "{}"), results);
        payManager.onActivityResult(2, android.app.Activity.RESULT_OK, null);
        assertEquals("no channel", results.seen.get(0));
    }

    @Test
    public void weChatPayReplyReachesTheWeChatChannel() {
        Results results = new Results();
        new PayManager().startPay(startPay("weiXinPay", "{\"appid\":\"wx-app\",\"prepayid\":\"p3\"}"), results);
        assertEquals("0", results.seen.get(0));   // no WeChat on this device: not paid

        PayResp reply = new PayResp();
        reply.errCode = 0;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(reply);
        ShadowLooper.idleMainLooper();

        assertTrue(results.seen.contains("1"));
    }

    /** The Stripe screen asks its pay back end for the publishable key, sets Stripe up and stays to take a card. */
    @Test
    @Config(application = StubServerApp.class)
    public void stripeScreenGetsItsPublishableKey() throws Exception {
        StripePayActivity screen = Robolectric.buildActivity(StripePayActivity.class).setup().get();
        StartSupport.waitFor(() -> screen.isFinishing() || publishableKey() != null, 3000);
        assertFalse("the screen stays to take a card", screen.isFinishing());
        assertTrue(publishableKey(), publishableKey().startsWith("pk_"));
    }

    /**
     * The Stripe host screen starts the signed-in customer's session with an ephemeral key from the pay back end,
     * and gets a payment intent for an order: it stays unpaid.
     */
    @Test
    @Config(application = StubServerApp.class)
    public void stripeCustomerSessionGetsItsKeyAndAnIntentStaysUnpaid() throws Exception {
        StartSupport.signIn("13800000001");
        com.dalverix.sdk.overseaspay.stripe.HostActivity screen =
                Robolectric.buildActivity(com.dalverix.sdk.overseaspay.stripe.HostActivity.class).setup().get();
        StartSupport.waitFor(() -> answered("stripe/ephemeral_keys"), 3000);
        assertTrue(answered("stripe/ephemeral_keys"));
        ShadowLooper.idleMainLooper();
        assertFalse("网络异常".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        java.util.HashMap<String, String> order = new java.util.HashMap<>();
        order.put("orderId", "OTM2MTk1OTI=");
        order.put("productionId", "23");
        String[] secret = new String[1];
        com.dalverix.sdk.overseaspay.stripe.utils.StripeUtils.getInstance().createPaymentIntent(screen, order,
                new com.dalverix.sdk.overseaspay.stripe.interfaces.PaymentIntentCallback() {
                    @Override
                    public void onSuccess(com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean bean) {
                        secret[0] = bean.getData().getData().getClientSecret();
                    }

                    @Override
                    public void onFailed(String message, com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean bean) {
                        secret[0] = "failed: " + message;
                    }
                }, true);
        StartSupport.waitFor(() -> secret[0] != null, 3000);
        JsonObject intent = stubserver.LoginEndpoints.paymentIntents().get(stubserver.LoginEndpoints.paymentIntents().size() - 1);
        assertEquals(intent.get("clientSecret").getAsString(), secret[0]);
        assertEquals("requires_payment_method", intent.get("status").getAsString());
    }

    private static boolean answered(String path) {
        return stubserver.StubServer.get().calls().stream().anyMatch(c -> c.status == 200 && c.request.path.equals(path));
    }

    private static String publishableKey() {
        try {
            return PaymentConfiguration.getInstance(RuntimeEnvironment.getApplication()).getPublishableKey();
        } catch (IllegalStateException notYet) {
            return null;
        }
    }

    /** The PayPal screen opens (its Braintree client needs Play services' classes); no key, so no payment starts. */
    @Test
    public void payPalScreenOpens() {
        PayPalActivity screen = Robolectric.buildActivity(PayPalActivity.class).setup().get();
        assertFalse(screen.findViewById(com.dalverix.sdk.overseaspay.R.id.btn_paypal).hasOnClickListeners());
    }
}

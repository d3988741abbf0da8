/*
 * Connects the Stripe screen to StripeModel. Each method passes a model Observable to the
 * inherited loadNetData and turns the parsed response into a callback. The publishable-key result
 * goes to the StripeView, the payment-intent result to a PaymentIntentCallback, and the ephemeral
 * key to Stripe's EphemeralKeyUpdateListener. Failures reduce to an error message, with a toast
 * when one is present.
 */
package com.dalverix.sdk.overseaspay.stripe.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.toast.DCToastUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.sdk.overseaspay.stripe.interfaces.PaymentIntentCallback;
import com.dalverix.sdk.overseaspay.stripe.model.ClientPublishableKeyBean;
import com.dalverix.sdk.overseaspay.stripe.model.CreateEphemeralKeyBean;
import com.dalverix.sdk.overseaspay.stripe.model.CreatePaymentIntentBean;
import com.dalverix.sdk.overseaspay.stripe.mvp.m.StripeModel;
import com.dalverix.sdk.overseaspay.stripe.mvp.v.StripeView;
import com.dalverix.sdk.overseaspay.stripe.utils.StripeLogger;
import com.google.gson.Gson;
import com.stripe.android.EphemeralKeyUpdateListener;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class StripePresenter extends BasePresenter<StripeView> {

    private static final String TAG = "StripePresenter";
    private StripeModel mModel;

    /**
     * Creates its model at once, so every request method can use mModel right after construction.
     */
    public StripePresenter(StripeView view) {
        super(view);
        if (mModel == null) {
            mModel = new StripeModel();
        }
    }


    /**
     * 生成EphemeralKey
     */
    public void ephemeralKey(HashMap<String, String> body, EphemeralKeyUpdateListener listener) {
        // On failure the listener is told; a toast is also shown when there is a message.
        loadNetData(mModel.createEphemeralKey(body), new INetCallBack<CreateEphemeralKeyBean>() {
            @Override
            public void onSuccess(CreateEphemeralKeyBean data) {
                StripeLogger.d(TAG, "请求结果：onSuccess = " + data);
                // A response without a data object counts as a failure rather than a success with
                // no key.
                if (data != null && data.getData() != null) {
                    CreateEphemeralKeyBean.EphemeralKeyBean dataBean = data.getData();
                    if (listener != null && dataBean != null) {
                        CreateEphemeralKeyBean.EphemeralKeyBean.KeyBean keyBean = dataBean.getKey();
                        // The KeyBean is serialized back to JSON with Gson because onKeyUpdate
                        // takes the raw ephemeral key JSON string.
                        listener.onKeyUpdate(new Gson().toJson(keyBean));
                    }
                } else if (listener != null) {
                    // Missing data is reported with HTTP 500 as the code, the same code the
                    // network-failure path uses.
                    listener.onKeyUpdateFailure(HttpURLConnection.HTTP_INTERNAL_ERROR, "Missing ephemeral key data");
                }
            }

            @Override
            public void onFailed(String errorMsg, CreateEphemeralKeyBean creatorPaymentModel) {
                StripeLogger.d(TAG, "请求结果：onFailed = " + errorMsg);
                if (listener != null) {
                    // The listener always gets a non-null message; an empty or null errorMsg
                    // becomes "".
                    listener.onKeyUpdateFailure(HttpURLConnection.HTTP_INTERNAL_ERROR, EmptyUtil.isNotEmpty(errorMsg) ? errorMsg : "");
                }
                if (EmptyUtil.isNotEmpty(errorMsg)) {
                    DCToastUtils.show(errorMsg);
                }
            }
        });
    }

    /**
     * 生成PaymentIntent
     */
    public void createPaymentIntent(HashMap<String, String> body, PaymentIntentCallback callback) {
        // This overload does not pass a silent flag, so loadNetData uses its own default. It only
        // forwards results, with no checks or toasts.
        loadNetData(mModel.createPaymentIntent(body), new INetCallBack<CreatePaymentIntentBean>() {
            @Override
            public void onSuccess(CreatePaymentIntentBean data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String errorMsg, CreatePaymentIntentBean creatorPaymentModel) {
                if (callback != null) {
                    callback.onFailed(errorMsg, creatorPaymentModel);
                }
            }
        });
    }


    /**
     * 生成PaymentIntent
     */
    public void createPaymentIntent(HashMap<String, String> body, PaymentIntentCallback callback, boolean silent) {
        // Same forwarding as the two-argument overload, with silent passed on to loadNetData.
        loadNetData(mModel.createPaymentIntent(body), new INetCallBack<CreatePaymentIntentBean>() {
            @Override
            public void onSuccess(CreatePaymentIntentBean data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String errorMsg, CreatePaymentIntentBean creatorPaymentModel) {
                if (callback != null) {
                    callback.onFailed(errorMsg, creatorPaymentModel);
                }
            }
        }, silent);
    }


    /**
     * 获取服务端 stripe publishableKey
     */
    public void getClientPublishableKey() {

        loadNetData(mModel.getClientPublishableKey(), new INetCallBack<ClientPublishableKeyBean>() {
            @Override
            public void onSuccess(ClientPublishableKeyBean data) {
                // A missing data object is treated like a failed request and sent to the view as
                // null.
                if (data != null && data.getData() != null) {
                    String key = data.getData().getPublishableKey();
                    getView().getClientPublishableKey(key);
                } else {
                    getView().getClientPublishableKey(null);
                }
            }

            @Override
            public void onFailed(String errorMsg, ClientPublishableKeyBean creatorPaymentModel) {
                // The view always gets an answer. Null here makes the Stripe screen finish with an
                // "error" status.
                getView().getClientPublishableKey(null);
                // The toast only appears when the failure carries a message.
                if (EmptyUtil.isNotEmpty(errorMsg)) {
                    DCToastUtils.show(errorMsg);
                }
            }
        });
    }


}

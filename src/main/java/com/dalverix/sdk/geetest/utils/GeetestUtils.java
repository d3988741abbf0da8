/*
 * Drives the captcha flow for a host screen. Setters collect options, and geetestInit builds the
 * SDK config and registers a listener. When the SDK's button is clicked, a new presenter fetches
 * first-step data, and getRequestAPI1 feeds that reply back into the SDK to start the captcha.
 * getRequestAPI2 maps a verify reply to the SDK's success or failure dialog. The dialog options
 * must be set before geetestInit, and onDestroy disposes the last bound request and releases the
 * SDK.
 */
package com.dalverix.sdk.geetest.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.sdk.geetest.R;
import com.dalverix.sdk.geetest.listener.GeeTestGT3Listener;
import com.dalverix.sdk.geetest.mvp.p.GeeTestPresenter;
import com.dalverix.sdk.geetest.mvp.v.GeeTestView;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3LoadImageView;
import com.geetest.sdk.utils.GT3ServiceNode;
import com.geetest.sdk.views.GT3GeetestButton;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class GeetestUtils implements GeeTestView {
    public static final int BINDCODE = 1;
    public static final int UNBINDCODE = 2;
    private String TAG = "GeetestUtils ";
    private String BASEAPI1_URL = "http:/gate-develop.example/";
    private OnGeeTestListener mOnItemClickListener;
    private Context mContext;
    private GT3ConfigBean gt3ConfigBean;
    private GT3GeetestUtils gt3GeetestUtils;
    private RiskTypeEnum riskTypeEnum = RiskTypeEnum.SLIDE;
    private boolean unCanceledOnTouchKeyCodeBack = true;
    private boolean canceledOnTouchOutside = false;
    private String lang = null;
    /**
     * Passed to the SDK as its pattern in geetestInit.
     */
    private int Auth_mode = 1;
    private String validateAppId = "";
    private boolean isUseOriginUrl = false;
    /**
     * Holds only the most recently bound subscription; binding again overwrites the earlier one.
     */
    private Disposable mDisposable;


    public boolean isUseOriginUrl() {
        return isUseOriginUrl;
    }

    public void setUseOriginUrl(boolean useOriginUrl) {
        isUseOriginUrl = useOriginUrl;
    }


    public GeetestUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void setRiskTypeEnum(RiskTypeEnum riskTypeEnum) {
        this.riskTypeEnum = riskTypeEnum;
    }


    public void setUnCanceledOnTouchKeyCodeBack(boolean unCanceledOnTouchKeyCodeBack) {
        this.unCanceledOnTouchKeyCodeBack = unCanceledOnTouchKeyCodeBack;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setAuth_mode(int auth_mode) {
        Auth_mode = auth_mode;
    }

    public GT3ConfigBean getGt3ConfigBean() {
        return gt3ConfigBean;
    }

    public void setBASEURL(String url) {
        BASEAPI1_URL = url;
    }

    public void setValidateAppId(String validateAppId) {
        this.validateAppId = validateAppId;
    }

    /**
     * Each call replaces both SDK objects. The dialog options are copied into the config here, so
     * setting them later has no effect. The listener instead reads mOnItemClickListener,
     * BASEAPI1_URL, validateAppId and isUseOriginUrl when each event fires, so those can still
     * change after init.
     */
    public void geetestInit() {

        gt3GeetestUtils = new GT3GeetestUtils(mContext);
        gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(Auth_mode);
        gt3ConfigBean.setUnCanceledOnTouchKeyCodeBack(unCanceledOnTouchKeyCodeBack);
        gt3ConfigBean.setCanceledOnTouchOutside(canceledOnTouchOutside);
        gt3ConfigBean.setLang(lang);
        // The same parsed constant, 100000, is used for both the request timeout and the web view
        // timeout.
        gt3ConfigBean.setTimeout(Integer.parseInt(Constants.TIMEOUT_DEFAULT));
        gt3ConfigBean.setWebviewTimeout(Integer.parseInt(Constants.TIMEOUT_DEFAULT));
        gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_CHINA);
        GT3LoadImageView gt3LoadImageView = new GT3LoadImageView(mContext);
        gt3LoadImageView.setIconRes(R.drawable.loading_test);
        gt3LoadImageView.setLoadViewWidth(48);
        gt3LoadImageView.setLoadViewHeight(48);
        gt3ConfigBean.setLoadImageView(gt3LoadImageView);

        gt3ConfigBean.setListener(new GeeTestGT3Listener() {

            @Override
            public void onDialogResult(String result) {
                GeeTestLogger.e(TAG, "GT3BaseListener-->onDialogResult-->" + result);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onGeeTestDialogResult(result);
                }
            }

            @Override
            public void onSuccess(String result) {
                GeeTestLogger.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.OnGeeTestSuccess(result);
                }
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                GeeTestLogger.e(TAG, "GT3BaseListener-->onFailed-->" + errorBean.toString());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onGeeTestFailed(errorBean);
                }
            }

            @Override
            public void onButtonClick() {
                // A new presenter is made for every click, with this object as its view, so the
                // reply returns through getRequestAPI1 below.
                GeeTestPresenter mGeeTestPresenter = new GeeTestPresenter(GeetestUtils.this);
                mGeeTestPresenter.getRequestAPI1(BASEAPI1_URL, validateAppId, isUseOriginUrl);
            }
        });
        gt3GeetestUtils.init(gt3ConfigBean);
    }


    @Override
    public void getRequestAPI1(JSONObject response) {
        GeeTestLogger.e(TAG, "111111111111111 : " + (response == null ? "response为空" : response.toString()));
        // Replies that arrive before geetestInit has run are dropped.
        if (gt3ConfigBean == null || gt3GeetestUtils == null) {
            return;
        }
        // A null reply from a failed first step is still set on the config before getGeetest
        // continues the flow.
        gt3ConfigBean.setApi1Json(response);
        gt3GeetestUtils.getGeetest();
    }



    @Override
    public void getRequestAPI2(String response) {
        if (gt3GeetestUtils == null) {
            return;
        }
        try {
            // A null or non-JSON response ends in the catch below, which shows the failure dialog.
            JSONObject responseJO = new JSONObject(response);

            // The verdict is read from result, falling back to status when result is missing or
            // empty. Only the exact string success shows the success dialog. For example,
            // {"status":"success"} succeeds, while {"result":"fail","status":"success"} fails.
            String statusJEString = responseJO.optString("result");
            if (TextUtils.isEmpty(statusJEString)) {
                statusJEString = responseJO.optString("status");
            }

            if ("success".equals(statusJEString)) {
                gt3GeetestUtils.showSuccessDialog();
            } else {
                gt3GeetestUtils.showFailedDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
            gt3GeetestUtils.showFailedDialog();
        }

    }

    /**
     * This and the following pass-through methods do nothing until geetestInit has created the SDK
     * helper.
     */
    public void showSuccessDialog() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.showSuccessDialog();
        }
    }


    public void showFailedDialog() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.showFailedDialog();
        }
    }

    public void dismissGeetestDialog() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.dismissGeetestDialog();
        }
    }

    public void startCustomFlow() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.startCustomFlow();
        }
    }

    public void changeDialogLayout() {
        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.changeDialogLayout();
        }
    }

    /**
     * Links an SDK button to the helper; it must be called after geetestInit, or nothing is
     * linked.
     */
    public void setGeetestUtils(GT3GeetestButton mGtButton) {
        if (mGtButton != null && gt3GeetestUtils != null) {
            mGtButton.setGeetestUtils(gt3GeetestUtils);
        }
    }

    /**
     * Keeps the given subscription so onDestroy can dispose it.
     */
    @Override
    public void bindDisposable(Disposable mDisposable) {
        this.mDisposable = mDisposable;
    }

    /**
     * The pending request is disposed before the SDK helper is released, so no reply reaches the
     * helper afterwards.
     */
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        if (gt3GeetestUtils != null) {
            gt3GeetestUtils.destory();
        }
    }

    public void setOnGeeTestListener(OnGeeTestListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * The IView display callbacks are left empty, so this helper shows no loading indicator or
     * toast of its own.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showLoading(CharSequence msg) {

    }

    @Override
    public void showLoading(CharSequence msg, int width, int height) {

    }


    /**
     * Forwards the SDK's dialog result, success and failure to the host. It is set through
     * setOnGeeTestListener, and events are dropped while it is null.
     */
    public interface OnGeeTestListener {
        void onGeeTestDialogResult(String result);

        void OnGeeTestSuccess(String result);

        void onGeeTestFailed(GT3ErrorBean gt3ErrorBean);
    }
}

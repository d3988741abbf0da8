/*
 * Runs a captcha check for one activity. showCaptchaDialog asks the server for an encrypted aid,
 * then builds a TianYuWebView, starts loading the captcha page and parks the view off-screen in
 * the activity content. When the page reports ready, the view is moved into a non-cancelable
 * square dialog. When it reports a result, the dialog and view are torn down and the parsed result
 * goes to the caller's IVerifyResultCallBack. The dialog, web view and callback are shared
 * instance state, so each new request replaces the previous one's view and callback.
 */
package com.dalverix.sdk.captcha.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.sdk.captcha.ITianYuJsBridgeCallback;
import com.dalverix.sdk.captcha.api.ValidateService;
import com.dalverix.sdk.captcha.bean.GetValidateAppIdResp;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dalverix.sdk.captcha.ty.TianYuWebView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.SizeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CaptchaRiskValidate {
    private Context mContext;
    /**
     * A single bridge listener, created in the constructor and handed to every web view this
     * instance creates.
     */
    private ITianYuJsBridgeCallback iTianYuJsBridgeCallback;
    private Dialog webViewDialog;
    /**
     * Null between a finished result and the next load; replaced on each load.
     */
    private TianYuWebView webView;
    /**
     * Holds the callback from the most recent showCaptchaDialog call; each later request
     * overwrites it.
     */
    private IVerifyResultCallBack mVerifyResultCallBack;
    private ValidateService validateService = ApiClient.getInstance().create(ValidateService.class);
    /**
     * Used for both width and height, so the captcha area is a 300dp square both off-screen and in
     * the dialog.
     */
    private static final int DIALOG_WIDTH = SizeUtils.dp2px(300);

    /**
     * The Activity parameter type is what lets startLoadCaptchaView cast mContext to Activity.
     */
    public CaptchaRiskValidate(Activity context) {
        this.mContext = context;
        iTianYuJsBridgeCallback = new ITianYuJsBridgeCallback() {
            @Override
            public void verificationResult(String result) {
                // Drops the event if the activity is no longer alive, so no dialog work or
                // callback runs against a dead window.
                if (!ActivityUtils.isActivityAlive(mContext)) {
                    return;
                }
                if (webViewDialog != null) {
                    webViewDialog.dismiss();
                }
                // The view is destroyed after every result, and startLoadCaptchaView always
                // creates a new one for the next request.
                if (webView != null) {
                    webView.destroy();
                    webView = null;
                }
                if (mVerifyResultCallBack == null) {
                    return;
                }
                // An empty result only ends the loading state; nothing is reported.
                if (TextUtils.isEmpty(result)) {
                    mVerifyResultCallBack.hideLoading();
                    return;
                }
                VerificationResultInfo info = GsonUtils.fromJson(result, VerificationResultInfo.class);
                if (info.isVerificationSuccess()) {
                    // Stamps the same TY_CHANNEL metadata value that was sent to getAidEncrypted;
                    // on success captchaRiskResult is the only callback made.
                    info.setValidateAppId(MetaDataUtils.getMetaDataInApp("TY_CHANNEL"));
                    mVerifyResultCallBack.captchaRiskResult(info);
                } else if (!info.isUserCancel()) {
                    mVerifyResultCallBack.showToast(info.getErrorStr());
                    mVerifyResultCallBack.hideLoading();
                }
            }

            @Override
            public void pageReady(String result) {
                if (!ActivityUtils.isActivityAlive(mContext)) {
                    return;
                }
                // A new dialog is built for each ready event, and the result handler dismisses it.
                webViewDialog = new Dialog(mContext);
                webViewDialog.setCancelable(false);
                webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The view is still attached to the activity content from startLoadCaptchaView,
                // and Android allows a view only one parent, so it must be detached before
                // setContentView.
                if (webView.getParent() != null) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webViewDialog.setContentView(webView, new ViewGroup.LayoutParams(DIALOG_WIDTH, DIALOG_WIDTH));
                Window window = webViewDialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Dims the activity behind the dialog to 40 percent.
                    window.getAttributes().dimAmount = 0.4f;
                }
                webViewDialog.show();
                // Loading is hidden only once the captcha is visible, not when the aid request
                // returns.
                if (mVerifyResultCallBack != null) {
                    mVerifyResultCallBack.hideLoading();
                }
            }
        };
    }

    /**
     * 弹验证码框
     */
    public void showCaptchaDialog(IVerifyResultCallBack callBack) {
        // The empty bizStr reaches the page as window.bizState=''.
        showCaptchaDialog(callBack, "");
    }

    public void showCaptchaDialog(IVerifyResultCallBack callBack, String bizStr) {
        if (callBack == null) {
            return;
        }
        // Stored before the request so that both the async handlers and the bridge see this call's
        // callback.
        mVerifyResultCallBack = callBack;
        mVerifyResultCallBack.showLoading();
        // The request runs on the io scheduler, and its result is delivered on the main thread,
        // where the view work below has to happen.
        validateService.getAidEncrypted(MetaDataUtils.getMetaDataInApp("TY_CHANNEL"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber(new INetCallBack<WrapperRespEntity<GetValidateAppIdResp>>() {
                    @Override
                    public void onSuccess(WrapperRespEntity<GetValidateAppIdResp> response) {
                        // A missing aid ends the attempt quietly: loading is hidden, no toast is
                        // shown and no web view is built.
                        if (response == null || response.data == null || TextUtils.isEmpty(response.data.aidEncrypted)) {
                            if (mVerifyResultCallBack != null) {
                                mVerifyResultCallBack.hideLoading();
                            }
                            return;
                        }
                        // If the activity has finished, the attempt stops here without hiding
                        // loading.
                        if (!ActivityUtils.isActivityAlive(mContext)) {
                            return;
                        }
                        startLoadCaptchaView(response.data.aidEncrypted, bizStr);
                    }

                    @Override
                    public void onFailed(String msg, WrapperRespEntity<GetValidateAppIdResp> response) {
                        if (mVerifyResultCallBack != null) {
                            mVerifyResultCallBack.hideLoading();
                        }
                    }
                }));
    }

    /**
     * Clears any earlier dialog and view first, so repeated calls leave only one captcha web view
     * attached.
     */
    private void startLoadCaptchaView(String aidEncrypted, String bizStr) {
        if (webViewDialog != null) {
            webViewDialog.dismiss();
        }
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        webView = new TianYuWebView(mContext);
        webView.init(iTianYuJsBridgeCallback);
        // The page language follows the site setting: Chinese maps to zh-cn, and anything else
        // maps to en.
        webView.startLoad(aidEncrypted, DataCenterManager.getInstance().getAppSiteInfo().isChineseLanguage(), bizStr);
        FrameLayout contentView = ((Activity) mContext).findViewById(android.R.id.content);
        if (contentView != null) {
            // 先放到屏幕外加载，页面就绪后再移入弹框
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DIALOG_WIDTH, DIALOG_WIDTH);
            // The view is attached at its final size so the page can lay out before it is shown,
            // while the 2000dp top margin keeps it out of sight.
            layoutParams.topMargin = SizeUtils.dp2px(2000);
            contentView.addView(webView, layoutParams);
        }
    }
}

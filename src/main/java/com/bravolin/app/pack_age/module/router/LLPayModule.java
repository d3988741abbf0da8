package com.bravolin.app.pack_age.module.router;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.taobao.weex.bridge.JSCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 连连支付
 */
public class LLPayModule extends BaseRouterModule {

    private JSCallback mCallback;
    private boolean isWaitingPayResult = false;
    private static final String LL_LOGGER_PAY_ERROR = "PAY_ERROR";
	private static final String LL_LOGGER_RESP_ERROR = "RESP_ERROR";
	private static final int KEY_PAY_RESULT_UNKNOW = 0;

    @Override
    void doPathWithBundle(String path, Bundle bundle, JSCallback jsCallback) {
        mCallback = jsCallback;
        if (bundle != null && bundle.containsKey("paymentInfo")) {
            String encodedPaymentInfo = bundle.getString("paymentInfo");
			if (!TextUtils.isEmpty(encodedPaymentInfo)) {
				try {
					// paymentInfo arrives URL-encoded, so it is decoded before parsing. A missing
					// gateway_url makes getString throw, and because doPay runs inside this try,
					// an exception while building the WebView also lands in the catch below.
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(encodedPaymentInfo, "UTF-8"));
					doPay(jsonObject.getString("gateway_url"));
				} catch (Exception e) {
					e.printStackTrace();
					returnPayResultToJs("json串异常", KEY_PAY_RESULT_UNKNOW);
					addLogger(LL_LOGGER_RESP_ERROR, e.getMessage());
				}
			} else {
				returnPayResultToJs("paymentInfo is null", -1);
			}
            return;
        } else {
			returnPayResultToJs("未找到字段 paymentInfo", -1);
        }
    }

    private void doPay(String payUrl) {
        // The WebView uses the instance's context, which the base class overload sets before this
        // path runs. It is never attached to a layout here and only drives the gateway page and
        // its redirects.
        WebView webView = new WebView(mWXSDKInstance.getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String aliUrl = url;
                try {
                    aliUrl = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(aliUrl) && aliUrl.contains("alipays://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(aliUrl.substring(aliUrl.lastIndexOf("alipays://"))));
                        mWXSDKInstance.getContext().startActivity(intent);
                        isWaitingPayResult = true;
                        return true;
                    } catch (Exception e) {
                        // aliUrl always contains "ali" at this point, so every
                        // ActivityNotFoundException is reported as 1003, meaning the app is not
                        // installed. Any other launch error is reported with code 0.
                        if (e instanceof ActivityNotFoundException && aliUrl.contains("ali")) {
							returnPayResultToJs("请检查支付宝是否安装", 1003);
                        } else {
							returnPayResultToJs("未知", KEY_PAY_RESULT_UNKNOW);
                        }
						addLogger(LL_LOGGER_PAY_ERROR, "拉起支付失败 url==" + url);
                        return true;
                    }
                } else {
					view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
				addLogger(LL_LOGGER_PAY_ERROR, "onReceivedError");
                // Every error is logged, but only a main-frame failure ends the payment, so a
                // broken image or script on the page does not.
                if (!request.isForMainFrame()) return;
				returnPayResultToJs("支付失败", KEY_PAY_RESULT_UNKNOW);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
				addLogger(LL_LOGGER_PAY_ERROR, "onReceivedHttpError");
                if (!request.isForMainFrame()) return;
				returnPayResultToJs("支付失败", KEY_PAY_RESULT_UNKNOW);
            }

        });
        webView.loadUrl(payUrl);
    }

	private void returnPayResultToJs(String message, int errorCode) {
		Map<String, Object> map = new HashMap<>();
		map.put("result", "unknow");
		map.put("errorCode", errorCode);
		map.put("message", message);
		mCallback.invoke(map);
	}

	/**
	 * ALI 日志收集
	 *
	 * @param keyword key
	 */
	public static void addLogger(String keyword, String result) {
		AliLogStore.Builder builder = new AliLogStore.Builder();
		builder.setKeyword(keyword);
		Map<String, String> other = new HashMap<>();
		other.put("result", result);
		builder.setOther(other);
		builder.setLogType("business-native");
		AliLogManager.sendLog(builder);
	}

	@Override
    public void onActivityResume() {
        super.onActivityResume();
        // A resume reports only after a request has stored a callback and an app launch is
        // pending. The code treats returning to the app as success, and clearing the flag keeps
        // later resumes silent.
        if (mCallback == null) return;
        if (!isWaitingPayResult) return;
		returnPayResultToJs("支付成功", KEY_PAY_RESULT_UNKNOW);
        isWaitingPayResult = false;
    }
}

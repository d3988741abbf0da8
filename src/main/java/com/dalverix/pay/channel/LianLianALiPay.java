package com.dalverix.pay.channel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalverix.pay.IPayResult;
import com.dalverix.pay.bean.PayCompleteInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class LianLianALiPay implements IPay {
    protected IPayResult mIPayResult;
    /**
     * Set only after an external app has actually been started; onActivityResume clears it once it
     * has reported.
     */
    protected boolean isWaitingPayResult;
    /**
     * At most one WebView exists at a time: doPay destroys the previous one and
     * onActivityDestroyed releases the current one.
     */
    private WebView mWebView;

    @Override
    public String getPayType() {
        return "lianLianPay";
    }

    @Override
    public void startPay(String payInfo, IPayResult iPayResult) {
        mIPayResult = iPayResult;
        try {
            // Failures in URL decoding, JSON parsing, a missing "gateway_url" key (getString
            // throws), or doPay itself all end in the catch below with code "-1".
            JSONObject jsonObject = new JSONObject(URLDecoder.decode(payInfo, "UTF-8"));
            String gatewayUrl = jsonObject.getString("gateway_url");
            doPay(gatewayUrl);

        } catch (Exception e) {
            e.printStackTrace();
            mIPayResult.payComplete(new PayCompleteInfo("-1", "json串异常"));
            return;
        }
    }

    private void doPay(String gatewayUrl) {
        if (mWebView != null) {
            mWebView.destroy();
        }
        // Created with the application context and never attached to a layout, so it only
        // navigates and never shows anything.
        WebView webView = new WebView(Utils.getApp());
        mWebView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String dests = url;
                try {
                    dests = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(dests) && dests.contains("alipays://")) {
                    try {
                        String alipaysStr = dests.substring(dests.lastIndexOf("alipays://"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipaysStr));
                        ActivityUtils.getTopActivity().startActivity(intent);
                        // The flag is set only after startActivity returns; a launch failure goes
                        // to the catch and never sets it.
                        isWaitingPayResult = true;
                        return true;
                    } catch (Exception e) {
                        // ActivityNotFoundException means no installed app handles the alipays
                        // scheme, which is reported as "0" with an install prompt; any other
                        // failure is reported as "-1".
                        if (e instanceof ActivityNotFoundException && dests.contains("ali")) {
                            mIPayResult.payComplete(new PayCompleteInfo("0", "请安装支付宝"));
                            return true;
                        } else {
                            mIPayResult.payComplete(new PayCompleteInfo("-1", ""));
                            return true;
                        }
                    }
                }
                // Non-Alipay URLs keep their original, undecoded form and load in this same
                // WebView; returning true stops the default handling.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Called for every failing resource, not only the main page; only a main-page
                // failure reports "-1".
                super.onReceivedError(view, request, error);
                // Subresource failures are ignored, so an image that fails to load does not abort
                // the payment.
                if (request.isForMainFrame())
                    mIPayResult.payComplete(new PayCompleteInfo("-1", "支付失败"));

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // HTTP error statuses follow the same rule: only a main-page response reports
                // "-1".
                if (request.isForMainFrame())
                    mIPayResult.payComplete(new PayCompleteInfo("-1", "支付失败"));

            }
        });
        webView.loadUrl(gatewayUrl);
    }

    @Override
    public void onActivityResume() {
        // Without the flag, every resume of the host activity would report a result, not just the
        // first resume after launching Alipay.
        if (!isWaitingPayResult)
            return;
        mIPayResult.payComplete(new PayCompleteInfo("-1", ""));
        isWaitingPayResult = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onActivityDestroyed() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}

/*
 * Adapts an X5WebView to Weex's IWebView interface. getView must run first: it takes a web view
 * from WebPools when the context is an Activity, or creates one, and wraps it in a white
 * FrameLayout with a centered ProgressBar. Loading, navigation and listener methods then forward
 * to that web view and do nothing while it is null. destroy resets and destroys the view, then
 * passes the context to WebPools.rePrepareWebView.
 */
package com.dalverix.library.x5webview.x5;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.taobao.weex.ui.view.IWebView;
import com.taobao.weex.utils.WXLogUtils;

import java.util.Map;

public class X5WeexWeb implements IWebView {
    private Context mContext;
    private X5WebView mWebView;
    private ProgressBar mProgressBar;

    private final static String TAG = "WebviewScene";
    /**
     * Read by showProgressBar; when false, that method leaves the bar's visibility untouched.
     */
    private boolean mShowLoading = true;

    public X5WeexWeb(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public FrameLayout getView() {
        final FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.setBackgroundColor(Color.WHITE);
        if (mContext instanceof Activity) {
            // The pool is only used for Activity contexts; for any other context, or when the pool
            // returns null, a new view is created.
            mWebView = WebPools.getInstance().acquireWebView((Activity) mContext);
        }
        if (mWebView == null) {
            mWebView = new X5WebView(mContext);
        }
        // Clears any navigation history a pooled view may carry from earlier use.
        mWebView.clearHistory();
        frameLayout.addView(mWebView);
        mProgressBar = new ProgressBar(mContext);
        // Hides the spinner only if mShowLoading is true at this point; otherwise the ProgressBar
        // keeps its default visibility.
        showProgressBar(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mProgressBar.setLayoutParams(params);
        // The gravity is set on the same params object the bar already holds, so it still centers
        // the spinner.
        params.gravity = Gravity.CENTER;
        frameLayout.addView(mProgressBar);
        return frameLayout;
    }

    @Override
    public void destroy() {
        if (getWebView() != null) {
            X5WebView x5WebView = getWebView();
            x5WebView.resetWebView();
            x5WebView.destroyWebView();
            WebPools.getInstance().rePrepareWebView(mContext);
        }
    }

    @Override
    public void loadUrl(final String url) {
        WXLogUtils.d("tag", "loadUrl:" + url);
        if (getWebView() == null) {
            return;
        }
        getWebView().loadUrl(url);

    }

    @Override
    public void loadDataWithBaseURL(String url) {

    }

    @Override
    public void reload() {
        if (getWebView() == null) {
            return;
        }
        getWebView().reload();
    }

    @Override
    public void postMessage(Object data) {

    }

    @Override
    public void goBack() {
        if (getWebView() == null) {
            return;
        }

        getWebView().goBack();

    }

    @Override
    public void goForward() {
        if (getWebView() == null) {
            return;
        }
        getWebView().goForward();
    }

    @Override
    public void setShowLoading(boolean showLoading) {
        this.mShowLoading = showLoading;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        // Listener setters only take effect after getView has created mWebView; calls made earlier
        // are dropped.
        if (mWebView != null) {
            mWebView.setmOnErrorListener(onErrorListener);
        }
    }

    @Override
    public void setOnPageListener(OnPageListener onPageListener) {
        if (mWebView != null) {
            mWebView.setmOnPageListener(onPageListener);
        }
    }

    @Override
    public void setOnMessageListener(OnMessageListener onMessageListener) {

    }

    public void setOnWebUiListener(JsHandlerApi.OnWebUiListener listener) {
        if (mWebView != null) {
            mWebView.setOnWebUiListener(listener);
        }
    }

    public void setOnNativeCallback(JsHandlerApi.OnNativeCallback onNativeCallback) {
        if (mWebView != null) {
            mWebView.setOnNativeCallback(onNativeCallback);
        }
    }

    public void setH5Params(JsHandlerApi.IH5ParamsCall h5Params) {
        if (mWebView != null) {
            mWebView.setH5Params(h5Params);
        }
    }


    private void showProgressBar(boolean show) {
        if (mShowLoading) {
            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void showWebView(boolean show) {
        if (mWebView != null) {
            mWebView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void loadData(String html) {
        if (mWebView != null) {
            // Loads the HTML returned by getNewContent as UTF-8 text/html, with no base URL and no
            // history URL.
            mWebView.loadDataWithBaseURL(null, mWebView.getNewContent(html), "text/html", "utf-8", null);
        }
    }

    public X5WebView getWebView() {
        return mWebView;
    }

    private String getMime(String contentType) {
        if (contentType == null) {
            // we should avoid content type is null
            return null;
        } else {
            // Example: "text/html; charset=utf-8" gives "text/html"; a value without ";" is
            // returned whole.
            String[] arr = contentType.split(";");
            return arr[0];
        }
    }

    private String getCharset(String contentType) {
        if (contentType == null) {
            return null;
        }
        String[] arr = contentType.split(";");
        if (arr.length > 1) {
            // arr[1] holds no ";" after the first split, so this second split leaves it unchanged.
            // The charset is whatever follows the first "=": " charset=utf-8" gives "utf-8".
            String[] arr2 = arr[1].split(";");
            if (!arr2[0].contains("=")) {
                return null;
            } else {
                return arr2[0].substring(arr2[0].indexOf("=") + 1);
            }
        } else {
            return null;
        }
    }

    private boolean isBinaryRes(String mime) {
        // Case-sensitive prefix test, so "image/png" counts as binary but "Image/png" does not.
        return mime.startsWith("image") || mime.startsWith("audio") || mime.startsWith("video");
    }

    private boolean containCookie(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Case-sensitive substring match on the key, so both "Cookie" and "Set-Cookie" count,
            // but "cookie" does not.
            if (entry.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    private boolean needRedirect(int statusCode) {
        // True for any 3xx status, 300 through 399.
        return statusCode >= 300 && statusCode < 400;
    }

}

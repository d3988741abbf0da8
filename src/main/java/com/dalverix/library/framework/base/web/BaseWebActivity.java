/*
 * Hosts a single WebView, built in code, as the page's whole content view. onCreate turns on
 * JavaScript and DOM storage, routes the page title into receivedCallBack and reads the url extra.
 * It then calls the initView hook and only afterwards loads the url, if one was given. Back
 * navigates the WebView's history before leaving the page. The MVP view methods lazily create one
 * loading dialog and one CompositeDisposable, and onDestroy hides the dialog, disposes the
 * subscriptions and destroys the WebView before the activity itself finishes destroying.
 */
package com.dalverix.library.framework.base.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalverix.library.framework.base.performance.BasePerformanceActivity;
import com.dalverix.library.framework.loading.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A page holding one system WebView with JavaScript on; loads the "url" extra (kept in {@link #url}) after initView.
 * As an MVP view it shows a loading dialog and disposes the bound subscriptions in onDestroy.
 */
public abstract class BaseWebActivity extends BasePerformanceActivity {
    public static final String EXTRA_URL = "url";
    private WebView mWebView;
    /** The "url" extra the page was opened with (null when none). */
    protected String url;
    /** The title the loaded page reported (see {@link #receivedCallBack(String)}). */
    protected String title;
    /**
     * Created on the first bindDisposable call and set back to null once it is disposed in
     * onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;
    private LoadingDialog mLoadingDialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super starts the base page's first-frame timer before the WebView is built.
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                receivedCallBack(title);
            }
        });
        setContentView(mWebView);
        url = getIntent().getStringExtra(EXTRA_URL);
        // initView runs before loadUrl reads the url field, so a subclass may change url or
        // configure the WebView before the first load.
        initView();
        // An absent or empty extra leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public void initView() {
    }

    /** The loaded page reported its title. */
    public void receivedCallBack(String callBack) {
        title = callBack;
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLoading() {
        // An empty message leaves whatever text the dialog already shows.
        showLoading("");
    }

    @Override
    public void showLoading(CharSequence message) {
        // One dialog per page is reused across calls, and show is skipped when the dialog is
        // already visible, so repeated calls do not stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!TextUtils.isEmpty(message)) {
            mLoadingDialog.setMsg(message);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void showLoading(CharSequence msg, int loadingType, int showLayoutId) {
        // loadingType and showLayoutId are ignored here, so every form shows the same dialog.
        showLoading(msg);
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        // A subscription bound after the page is destroyed is disposed at once, because onDestroy
        // has already run and nothing would dispose it later.
        if (isDestroyed()) {
            disposable.dispose();
            return;
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it is not left showing on a finished window.
        hideLoading();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        if (mWebView != null) {
            // destroy releases the WebView's resources, and nulling the field makes the null check
            // in onBackPressed skip it.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows a system WebView that loads the url injected by ARouter, with JavaScript and DOM storage
 * on and zoom and scrollbars off. An entry view opens the splash route and closes this screen.
 * Back press finishes every activity instead of navigating page history. The inject call in
 * onCreate must come before initView, because initView loads url.
 */
package com.dalverix.library.x5webview.system;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverix.library.x5webview.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;

public class SystemWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_KEY_URL = "EXTRA_KEY_URL";

    private WebView mWebView;

    /**
     * Package-private so the generated injector in this package can write it directly.
     */
    String url;
    private TextView mTextViewEntry;

    @Override
    public void onBackPressed() {
        // Exits the whole activity stack rather than going back within the page.
        ActivityUtils.finishAllActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_x5_system_web_view);

        ARouter.getInstance().inject(this);

        initView();
    }

    private void initView() {
        //（1）初始化 WebView
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings mWebViewSettings = mWebView.getSettings();
        mWebViewSettings.setJavaScriptEnabled(true);
        mWebViewSettings.setDomStorageEnabled(true);
        mWebViewSettings.setSupportZoom(false);
        mWebViewSettings.setSavePassword(false);
        //设置不能缩放，不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setVerticalScrollbarOverlay(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);
        mWebViewSettings.setPluginState(WebSettings.PluginState.ON);


        //不显示内置缩放控件；页面自适应屏幕宽度
        mWebViewSettings.setDisplayZoomControls(false);
        // Wide viewport together with overview mode fits the page to the screen width.
        mWebViewSettings.setUseWideViewPort(true);

        mWebViewSettings.setLoadWithOverviewMode(true);

        mWebView.loadUrl(url);

        mTextViewEntry = (TextView) findViewById(R.id.entry);
        mTextViewEntry.setOnClickListener(this);
        // One specific application package gets a plain black background; every other package uses
        // the orange button drawable.
        if ("com.bravolin.app".equals(this.getPackageName())) {
            mTextViewEntry.setBackgroundColor(0xff000000);
        } else {
            mTextViewEntry.setBackgroundResource(R.drawable.lib_x5_orange_button);
        }
    }

    @Override
    public void onClick(View v) {
        // The zero transitions suppress animation; finish follows so this screen is removed once
        // splash opens.
        ARouter.getInstance().build("/splash/splash").withTransition(0, 0).navigation();
        finish();
    }

}

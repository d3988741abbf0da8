/*
 * Hosts a StandardWebView that loads the URL passed in the "link" extra, shows the page title in a
 * toolbar, and registers a StandardJsHandler as the JavaScript object "abm", so page script can
 * call abm.callHandle(...). onCreate sets the layout, then initView builds the web view, its
 * clients and the bridge, and only then does initData load the URL, so the bridge exists before
 * the first page runs. Back first walks the page history and only then closes the activity.
 */
package com.dalverix.library.x5webview.standard;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.x5.X5WebProgress;

public class StandardWebActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout h5ToolBar;
    private FrameLayout frame_back;
    private X5WebProgress webProgress;
    private StandardWebView mWebView;
    private FrameLayout webCenterLoadAnim;
    private TextView tv_title;
    private ImageView left_icon;
    private ImageView right_icon01;
    private boolean fullScreen;
    private StandardJsHandler mJsHandlerApi;

    /**
     * 跳转
     *
     * @param url     页面
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, StandardWebActivity.class);
        intent.putExtra("link", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5);
        initView();
        initData();
    }

    public void initView() {
        h5ToolBar = findViewById(R.id.h5ToolBar);
        frame_back = findViewById(R.id.frame_back);
        webProgress = findViewById(R.id.webProgress);
        webCenterLoadAnim = findViewById(R.id.webCenterLoadAnim);

        frame_back.setOnClickListener(this);
        tv_title = findViewById(R.id.center_title);
        left_icon = findViewById(R.id.left_icon);
        right_icon01 = findViewById(R.id.right_icon01);
        right_icon01.setOnClickListener(this);


        // The flag is read once here, so it must be set before initView runs to hide the toolbar
        // and progress bar.
        if (fullScreen) {
            h5ToolBar.setVisibility(View.GONE);
            webProgress.setVisibility(View.GONE);
        } else {
            h5ToolBar.setVisibility(View.VISIBLE);
            webProgress.setVisibility(View.VISIBLE);
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Created in code and added to the fl_web container; registerListener and initWebView
        // below must run after this line because both use mWebView.
        mWebView = new StandardWebView(this);
        FrameLayout flWeb = findViewById(R.id.fl_web);
        flWeb.addView(mWebView);
        registerListener();
        initWebView();

    }

    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        // 打开js支持
        webSetting.setJavaScriptEnabled(true);
        // 开启dom存储
        webSetting.setDomStorageEnabled(true);

        mJsHandlerApi = new StandardJsHandler(mWebView);
        // "abm" becomes the global name page script uses to reach callHandle.
        mWebView.addJavascriptInterface(mJsHandlerApi, "abm");
    }


    private void registerListener() {
        // Setting any WebViewClient keeps link navigation inside this view instead of handing it
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                tv_title.setText(s);
            }
        });
    }

    public void initData() {
        String url = getIntent().getStringExtra("link");
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after destroy makes the null check in onBackPressed skip the destroyed
        // view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.frame_back) {
            onBackPressed();
        }
    }

}

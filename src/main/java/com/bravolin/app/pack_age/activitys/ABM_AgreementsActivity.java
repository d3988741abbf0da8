/*
 * Shows an agreement web page in a WebView under a fixed title, with a right title button that
 * closes the screen. The button text comes from the launching intent.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;

public class ABM_AgreementsActivity extends BaseActivity {

    @BindView(R.id.web_status)
    WebView webStatus;
    private String strUrl = "";
    private String strTitle = "";
    private String strRight = "";
    /**
     * Intent extra keys read in baseGetIntentData; EXTRA_RIGHT supplies the right button's text.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_RIGHT = "extra_right";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_web_status);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        strUrl = getIntent().getStringExtra(EXTRA_URL);
        strTitle = getIntent().getStringExtra(EXTRA_TITLE);
        strRight = getIntent().getStringExtra(EXTRA_RIGHT);
    }

    private void init() {
        initTitle();
        bindData();
    }

    private void bindData() {

        webStatus.loadUrl("https://wap.vendor.example/abm_protocol.html");
        // Links tapped inside the page load in this same WebView; returning true marks the
        // navigation as handled here.
        webStatus.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initTitle() {
        mTitle.setCenterTextTop("代理协议");
        // strRight is the EXTRA_RIGHT value and is null when the caller did not set it.
        mTitle.setTextTitleRight(strRight);
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);
        // The right title button only closes the screen.
        finish();
    }
}

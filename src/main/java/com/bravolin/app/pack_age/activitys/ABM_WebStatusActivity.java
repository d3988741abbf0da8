/*
 * Shows a web page in a WebView, under a fixed Chinese centre title. The URL, the right-hand title
 * text and a type code arrive as intent extras. init registers the activity as a swipe-back
 * listener, configures the WebView before anything is loaded so the first load uses those
 * settings, and then loads strUrl. Leaving by the title's right button or by swiping away posts an
 * event chosen by strType: 0 and 1 post PROXY_WITHDRAW_SUCCESS, 2 posts UPGRADE_PROXY_SUCCESS, and
 * any other value posts nothing.
 */
package com.bravolin.app.pack_age.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.constant.Constant;
import com.dalverix.base.constant.EnumEventTag;
import com.bravolin.app.pack_age.utils.SDOtherUtil;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;
import com.sunday.eventbus.SDEventManager;

public class ABM_WebStatusActivity extends BaseActivity implements SwipeListener {
    /**
     * Keys read in baseGetIntentData; a launching screen must put its extras under exactly these
     * names.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_RIGHT = "extra_right";
    public static final String EXTRA_TYPE = "extra_type";

    @BindView(R.id.web_status)
    WebView webStatus;

    private String strUrl = "";
    private String strTitle = "";
    private String strRight = "";
    /**
     * Selects the event posted on leaving; it is 0 when the extra is absent, so a caller that
     * omits it gets the PROXY_WITHDRAW_SUCCESS branch.
     */
    private int strType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setmTitleType(Constant.TitleType.TITLE);
        setContentView(R.layout.abm_web_status);
        init();
    }

    @Override
    protected void baseGetIntentData() {
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults above.
        strUrl = getIntent().getStringExtra(EXTRA_URL);
        strTitle = getIntent().getStringExtra(EXTRA_TITLE);
        strRight = getIntent().getStringExtra(EXTRA_RIGHT);
        strType = getIntent().getIntExtra(EXTRA_TYPE, 0);
    }

    private void init() {
        // Registering here is what makes onScrollToClose run when the user swipes the page away.
        SwipeBackHelper.getCurrentPage(this)
                .addListener(this);
        initWebView();
        initTitle();
        bindData();
    }

    private void initWebView() {
        initSetting();
        webStatus.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initSetting() {
        WebSettings settings = webStatus.getSettings();
        // Fixed at 100 so page text is not rescaled.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        // Each load goes to the network instead of reusing cached content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setDisplayZoomControls exists only from API level 11, hence the guard before calling it.
        if (SDOtherUtil.getBuildVersion() >= 11) {
            settings.setDisplayZoomControls(false);

        }
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    private void bindData() {
        webStatus.loadUrl(strUrl);
    }

    private void initTitle() {
        mTitle.setCenterTextTop("结果详情");
        mTitle.setTextTitleRight(strRight);
        mTitle.setHideRight(true);
    }

    @Override
    public void onCLickRight_SDTitleSimple(View v, int index) {
        super.onCLickRight_SDTitleSimple(v, index);

        // Types 0 and 1 post the same tag; events carry the enum ordinal, so receivers compare
        // ints.
        switch (strType) {
            case 0:
                SDEventManager.post(EnumEventTag.PROXY_WITHDRAW_SUCCESS.ordinal());
                break;
            case 1:
                SDEventManager.post(EnumEventTag.PROXY_WITHDRAW_SUCCESS.ordinal());
                break;
            case 2:
                SDEventManager.post(EnumEventTag.UPGRADE_PROXY_SUCCESS.ordinal());
                break;
        }
        // Runs after the switch, so the page closes for every strType, including ones that posted
        // nothing.
        finish();
    }

    @Override
    public void onScroll(float percent, int px) {

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {
        // Same mapping as the right-button handler, but without calling finish().
        switch (strType) {
            case 0:
                SDEventManager.post(EnumEventTag.PROXY_WITHDRAW_SUCCESS.ordinal());
                break;
            case 1:
                SDEventManager.post(EnumEventTag.PROXY_WITHDRAW_SUCCESS.ordinal());
                break;
            case 2:
                SDEventManager.post(EnumEventTag.UPGRADE_PROXY_SUCCESS.ordinal());
                break;
        }
    }
}

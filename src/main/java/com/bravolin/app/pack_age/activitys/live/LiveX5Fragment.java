/*
 * Web fragment for the live page that tells the page how large its container is compared with the
 * screen. After each layout pass it computes container width divided by screen width, sends it to
 * the page through the setVideoScale JS handler and stores it as a pip_scale_ratio cookie on the
 * current URL. The cookie is reset to 1 when the view is created and when the fragment is
 * destroyed. PiP mode changes are forwarded to the page as "1" or "0", and reloadUrlByLiveUrl
 * swaps the URL and loads it again.
 */
package com.bravolin.app.pack_age.activitys.live;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.bravolin.app.R;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 根据网页容器宽度分发 js 调整视频缩放
 */
public class LiveX5Fragment extends X5WebFragment {
    /**
     * Adds to the caller's extras bundle, or to a new bundle when it is null. An empty url or
     * title is left out, and the icon is stored only when it is 0 or more, so -1 means no icon.
     */
    public static X5WebFragment newInstance(String url, boolean fullScreen, String defaultTitle, int defaultRightIcon, Bundle bundle) {
        LiveX5Fragment webFragment = new LiveX5Fragment();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("fullscreen", fullScreen);
        if (EmptyUtil.isNotEmpty(url)) {
            bundle.putString("link", url);
        }
        if (EmptyUtil.isNotEmpty(defaultTitle)) {
            bundle.putString("default_title", defaultTitle);
        }

        if (defaultRightIcon > -1) {
            bundle.putInt("defaultRightIcon", defaultRightIcon);
        }
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts from full size so the page reads a ratio of 1 before the first layout pass
        // reports a real one.
        savePipScaleRatio(1F);

    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Converts the boolean to the "1"/"0" strings the page handler receives.
        mX5WebView.getJsHandlerApi().invokeHandle("setPiPModeStatus", isInPictureInPictureMode ? "1" : "0");
    }

    public void reloadUrlByLiveUrl(String liveUrl){
        mOriginalUrl = liveUrl;
        // loadUrl takes no arguments, so mOriginalUrl must already hold the new link when it is
        // called.
        mX5WebView.setFormatUrl("");
        loadUrl();
    }


    @Override
    protected void setEdgeToEdgeCompat() {
        // Zero padding plus CONSUMED lets the web container draw under the system bars and stops
        // child views from seeing the insets. Light navigation bar appearance makes the navigation
        // icons dark.
        ViewCompat.setOnApplyWindowInsetsListener(findView(R.id.web_container), (v, insets) -> {
            v.setPadding(0, 0, 0, 0);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(((Activity)getContext()).getWindow(),((Activity)getContext()).getWindow().getDecorView());
            controller.setAppearanceLightNavigationBars(true);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    public void initView() {
        super.initView();
        View webBoxVw = findView(R.id.fl_web);
        // Global layout fires on every layout pass, including the one that shrinks the container
        // for PiP, so the page is told each new size.
        webBoxVw.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener can fire before the web view or its JS handler exists, and such
                // passes are skipped.
                if(getX5WebView() != null && getX5WebView().getJsHandlerApi() != null){
                    // Example: a 540 px container on a 1080 px screen gives 0.5, and full width
                    // gives 1.0.
                    float scale = webBoxVw.getWidth() / (float)ScreenUtils.getScreenWidth();
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("scale", scale);
                    mX5WebView.getJsHandlerApi().invokeHandle("setVideoScale", GsonUtils.toJson(dataMap));
                    savePipScaleRatio(scale);
                }
            }

        });
    }


    public void savePipScaleRatio(float scaleRatio){
        Log.i("aaaaaa", "" + scaleRatio);
        // Locale.US with %f always writes a dot and six decimals, so 0.5 becomes
        // "pip_scale_ratio=0.500000". The cookie is scoped to mOriginalUrl.
        CookieManager.getInstance().setCookie(mOriginalUrl, String.format(Locale.US, TRANSLATE_JS, scaleRatio));
        // Flush writes the cookie store to storage instead of leaving it only in memory.
        CookieManager.getInstance().flush();
    }


    private static final String TRANSLATE_JS = "pip_scale_ratio=%f";

    @Override
    public void onDestroy() {
        // Puts the ratio back to 1 so a later load of the same URL does not read a shrunken value.
        savePipScaleRatio(1f);
        super.onDestroy();
    }
}

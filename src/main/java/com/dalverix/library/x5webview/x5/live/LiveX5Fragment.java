/*
 * A live-page web fragment that reports native state to the page's JavaScript through
 * invokeHandle: keyboard hiding, picture-in-picture changes and a video scale derived from the web
 * view's width. The same scale is stored as a pip_scale_ratio cookie on mOriginalUrl and reset to
 * 1 when the view is created and when the fragment is destroyed. newInstance packs its launch
 * options into the fragment's argument Bundle.
 */
package com.dalverix.library.x5webview.x5.live;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;

import com.dalverix.library.core.util.ACGSystemBarUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.Softkeyboardlistener;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LiveX5Fragment extends X5WebFragment {

    /**
     * Writes into the caller's bundle when one is given. Link and title are only put when
     * non-empty and the icon only when it is 0 or more, so absent keys fall back to the reader's
     * defaults, while "fullscreen" is always written.
     */
    public static X5WebFragment newInstance(String url, boolean fullScreen, String title, int defaultRightIcon, Bundle bundle) {
        LiveX5Fragment webFragment = new LiveX5Fragment();
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putBoolean("fullscreen", fullScreen);
        if (EmptyUtil.isNotEmpty(url))
            bundle.putString("link", url);
        if (EmptyUtil.isNotEmpty(title))
            bundle.putString("default_title", title);

        if (defaultRightIcon > -1)
            bundle.putInt("defaultRightIcon", defaultRightIcon);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets the stored ratio to 1 until the first layout pass reports the real one.
        savePipScaleRatio(1);
        // 监听键盘显示隐藏
        Softkeyboardlistener.setListener(getActivity(), new Softkeyboardlistener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {}

            @Override
            public void keyBoardHide(int height) {
                if (null != mX5WebView) {
                    // Only hiding is forwarded to the page; keyboardShow is left empty.
                    mX5WebView.getJsHandlerApi().invokeHandle("setKeyboardHide", "");
                }
            }
        });
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        if (null != mX5WebView) {
            // The page receives "1" on entering picture-in-picture mode and "0" on leaving it.
            mX5WebView.getJsHandlerApi().invokeHandle("setPiPModeStatus", isInPictureInPictureMode ? "1" : "0");
        }
    }

    public void reloadUrlByLiveUrl(String url) {
        // The new URL is set and the web view's formatted URL emptied before loadUrl runs.
        mOriginalUrl = url;
        if (null != mX5WebView) {
            mX5WebView.setFormatUrl("");
        }
        loadUrl();
    }

    @Override
    protected void setEdgeToEdgeCompat() {
        // Navigation bar heights of 66 or less count as 0; for example, 48 gives no bottom padding
        // while 132 pads web_container by 132.
        int navigationBarHeight = ACGSystemBarUtils.getNavigationBarHeight() > 66 ? ACGSystemBarUtils.getNavigationBarHeight() : 0;
        findView(R.id.web_container).setPadding(0, 0, 0, navigationBarHeight);
        ACGSystemBarUtils.setAppearanceLightSystemBars(getActivity().getWindow(), true);
    }


    @Override
    public void initView() {
        super.initView();
        View view = findView(R.id.fl_web);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getX5WebView() != null && getX5WebView().getJsHandlerApi() != null) {
                    // Runs on every global layout, so the page is updated on each resize. For
                    // example, a 540-wide view on a 1080-wide screen gives 0.5, sent as
                    // {"scale":0.5}.
                    float scaleRatio = (float) view.getWidth() / (float) ScreenUtils.getScreenWidth();
                    Map<String, Float> json = new HashMap<>();
                    json.put("scale", scaleRatio);
                    mX5WebView.getJsHandlerApi().invokeHandle("setVideoScale", GsonUtils.toJson(json));
                    savePipScaleRatio(scaleRatio);
                }
            }
        });
    }

    public void savePipScaleRatio(float ratio) {
        Log.i("aaaaaa",""+ratio);
        // Locale.US with %f always gives a dot and six decimals, e.g. 0.5 becomes
        // "pip_scale_ratio=0.500000"; flush writes the cookie to storage right away.
        CookieManager.getInstance().setCookie(mOriginalUrl, String.format(Locale.US, "pip_scale_ratio=%f", ratio));
        CookieManager.getInstance().flush();
    }

    @Override
    public void onDestroy() {
        // Restores the ratio to 1 before the parent tears down the fragment.
        savePipScaleRatio(1);
        super.onDestroy();

    }
}

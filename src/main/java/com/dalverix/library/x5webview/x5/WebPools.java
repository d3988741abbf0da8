/*
 * Keeps X5WebView instances ready ahead of use in two stores: a queue of blank views capped at
 * mPoolSize, and a map of views already loading a given URL. acquireWebView polls the queue, binds
 * the view to the caller's context and schedules one refill for the main looper's next idle
 * moment. preLoadPage(context, url) loads a page into a pooled or new view and files it under that
 * exact URL string, and acquireWebViewByUrl later takes it out. initWebViewPool sets the pool
 * size.
 */
package com.dalverix.library.x5webview.x5;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.utils.LogUtils;
import com.dalverix.library.x5webview.utils.X5CommonUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebPools {
    private static final String TAG = "WebPools";

    //外链内页URL参数，用于区分是否是外部链接
    public static final String KEY_DO_NOT_APPEND_PARAMS = "acginp=1";

    private static class SingletonHolder {
        private static final WebPools INSTANCE = new WebPools();
    }

    public static WebPools getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stays 0 until initWebViewPool runs; while 0, the refill adds nothing and acquireWebView
     * returns null.
     */
    private int mPoolSize = 0;
    private final Queue<X5WebView> mWebViews = new LinkedBlockingQueue<>();
    private final HashMap<String, X5WebView> mViewMap = new HashMap<>();

    private WebPools() {
    }

    /**
     * 只需要初始化一次
     *
     * @param context 上下文
     */
    public void initWebViewPool(Context context, int maxPool, List<String> urlPool) {
        // Runs only when the queue is below maxPool and the size changed. maxPool 0 does nothing;
        // a first call with 3 makes three views, and a repeat with 3 is skipped. These views never
        // enter mWebViews: each loads its page and is destroyed after about a second, and the
        // queue is filled later by the refill path.
        if (mWebViews.size() < maxPool && mPoolSize != maxPool) {
            mPoolSize = Math.max(maxPool, 1);
            for (int index = 0; index < mPoolSize; index++) {
                final X5WebView view = new X5WebView(context);
                if (urlPool != null && urlPool.size() > index) {
                    String addressUrl = urlPool.get(index);
                    // A non-empty router result replaces the address before loading.
                    String h5HostByRouter = X5WebViewManager.getInstance().getIX5User().getH5HostByRouter(addressUrl);
                    if (!EmptyUtil.isEmpty(h5HostByRouter)) {
                        addressUrl = h5HostByRouter;
                    }
                    Map<String, String> maps = new HashMap<>(2);
                    if (!TextUtils.isEmpty(X5WebViewManager.getInstance().getIX5User().getUserTag())) {
                        maps.put("acgUserTags", X5WebViewManager.getInstance().getIX5User().getUserTag());
                    }
                    view.loadUrl(LinkHandler.getInstance().appendUrl(addressUrl, maps));
                }
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    if (view != null) {
                        view.destroyWebView();
                    }
                }, 1000);
            }
        }
    }

    public void preLoadPage(Context context, final String url, final ViewGroup viewGroup) {
        if (url != null && context != null) {
            X5WebView webView = new X5WebView(context);
            if (viewGroup != null) {
                // Index 0 puts the view first among the group's children, below the others in
                // drawing order.
                viewGroup.addView(webView, 0);
            }
            innerPreLoadPage(context, url, webView);
        }
    }

    private void innerPreLoadPage(Context context, final String url, X5WebView webView) {
        String finalUrl = X5CommonUtil.appendCommonParamsToUrl(url);
        webView.setFormatUrl(finalUrl);
        webView.loadUrl(finalUrl);
        // The key is the URL as passed, without the common params, so acquireWebViewByUrl must use
        // the same string. A view replaced under that key is destroyed.
        X5WebView previous = mViewMap.put(url, webView);
        if (previous != null && previous != webView) {
            previous.destroyWebView();
        }
    }

    public void preLoadPage(Context context, final String url) {
        if (url != null && context != null) {
            X5WebView x5WebView = acquireWebViewInternal(context);
            if (x5WebView == null) {
                x5WebView = new X5WebView(context);
            }
            // URLs containing "acginp=1" are flagged as external links.
            x5WebView.setExternalLink(url.contains(KEY_DO_NOT_APPEND_PARAMS));
            innerPreLoadPage(context, url, x5WebView);
        }
    }

    //进行去参处理，确保相同路径url
    private String delUrlParams(String url) {
        if (url.contains("?")) {
            String temp[] = url.split("\\?");
            return temp[0];
        } else {
            return url;
        }
    }

    //按url的规则从缓存中读取
    public X5WebView acquireWebViewByUrl(Activity activity, final String url) {
        // remove hands each preloaded view out once; a second call with the same URL returns null
        // until it is preloaded again.
        X5WebView webView = mViewMap.remove(url);
        if (webView != null) {
            webView.initWithContext(activity);
        }
        return webView;
    }

    /**
     * 重新添加到网页池中
     *
     * @param context 上下文
     */
    public void rePrepareWebView(Context context) {
        if (mWebViews.size() >= mPoolSize || context == null) {
            return;
        }
        // The application context keeps the pooled view free of any activity; initWithContext
        // supplies the real context when the view is acquired.
        X5WebView webView = new X5WebView(context.getApplicationContext());
        mWebViews.offer(webView);
    }

    /**
     * 获取主页面WebView
     *
     * @param activity 上下文
     * @return X5WebView
     */
    public X5WebView acquireWebView(Activity activity) {
        return acquireWebViewInternal(activity);
    }


    private X5WebView acquireWebViewInternal(Context context) {
        X5WebView x5WebView = mWebViews.poll();
        if (x5WebView == null) {
            LogUtils.printLog("X5webView_acquireWeb", "失败");
            return null;
        }
        x5WebView.initWithContext(context);
        // Each successful poll schedules one refill, which keeps the queue near mPoolSize.
        rePrepareWebView();
        return x5WebView;
    }

    // 主线程空闲时补充网页池
    private void rePrepareWebView() {
        // Looper.getQueue needs API 23, so on older devices nothing refills the pool after an
        // acquire. Returning false removes the idle handler after one run, so it adds at most one
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    rePrepareWebView(Utils.getApp());
                    return false;
                }
            });
        }
    }
}

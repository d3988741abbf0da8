/*
 * Extends the X5 WebView to set up the engine, a JavaScript bridge named abm, request
 * interception, link routing and page-load logging. Every constructor runs init, then
 * initWebViewSettings, then the X5InitExpand hook. shouldInterceptRequest serves each request from
 * the first source that applies: an offline page package, a cached pre-heated HTML page, a proxied
 * ajax call for marked URLs, or offline static files and images. Page timing lives in mBuilder:
 * onPageFinished or pageReady create it, pageReady and pagePerformanceUpload add to it, and
 * pagePerformanceUpload or resetWebView send it and clear it. initTime is set by the first loadUrl
 * or loadDataWithBaseURL and is the base for every duration.
 */
package com.dalverix.library.x5webview.x5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.mq.subscriber.WebViewInterface;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.x5webview.api.WebApiService;
import com.dalverix.library.x5webview.bean.AjaxHtmlInfo;
import com.dalverix.library.x5webview.bean.ErrorInfoBean;
import com.dalverix.library.x5webview.bean.OfflineInfo;
import com.dalverix.library.x5webview.bean.PagePerformanceInfo;
import com.dalverix.library.x5webview.bean.WhiteLogBean;
import com.dalverix.library.x5webview.helper.WebViewCameraHelper;
import com.dalverix.library.x5webview.intercept.AjaxInterceptJavascriptInterface;
import com.dalverix.library.x5webview.interfaces.IPageErrorListener;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.manager.AndroidBug5497Workaround;
import com.dalverix.library.x5webview.manager.OfflineManager;
import com.dalverix.library.x5webview.manager.WebChromeClientVariants;
import com.dalverix.library.x5webview.manager.WebViewClientVariants;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.utils.ChannelSaveInfoUtils;
import com.dalverix.library.x5webview.utils.LogUtils;
import com.dalverix.library.x5webview.utils.WebDataUtil;
import com.dalverix.library.x5webview.utils.X5BitmapUtil;
import com.dalverix.library.x5webview.x5.interfaces.IHasMethodCallback;
import com.dalverix.library.x5webview.x5.interfaces.OnScrollChangedListener;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.view.IWebView;
import com.taobao.weex.utils.WXLogUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Both public constructor chains call init before initWebViewSettings, because the settings step
 * reads mContext and interceptH5Request is needed before any request is intercepted.
 */
@SuppressWarnings("deprecation")
@SuppressLint("SetJavaScriptEnabled")
public class X5WebView extends WebView implements WebViewInterface {

    /**
     * Current page URL, set through setFormatUrl and by shouldOverrideUrlLoading for http links;
     * error handlers use it to match subframe failures, and logs use it as pageUrl, falling back
     * to getUrl when it is null.
     */
    private String formatUrl;
    private Context mContext;

    /**
     * Page events go to this listener; only an X5PageListener instance also gets progress updates.
     */
    private IWebView.OnPageListener mOnPageListener;
    private IWebView.OnErrorListener mOnErrorListener;
    private IPageErrorListener mOnPageErrorListener;
    private JsHandlerApi jsHandlerApi;

    /**
     * Only the varargs constructors can set this, from their first argument; initWebViewSettings
     * only reads it to decide whether to log the default user agent.
     */
    private boolean userSystemUserAgent = false;

    /**
     * Stays 0 until startInitTime runs; pageLoaded, pageReady, contentReady, contentRender and the
     * white-screen stay time are all measured from it.
     */
    private long initTime;

    /**
     * Set once by recordResumeTime and reset to 0 by resetWebView; when it is 0,
     * pagePerformanceUpload reports appearToRenderDuration as 0 and leaves out the resource
     * counts.
     */
    private long resumeTime = 0;
    /**
     * Counts of static resources requested and served offline, written in attemptLoadOfflineRes
     * from the interception callback; they are declared volatile because pagePerformanceUpload
     * reads them from another call path.
     */
    private volatile int resCount = 0;
    private volatile int hitCount = 0;

    /**
     * Copied from the manager in init and again in initWithContext; it turns on the pre-heated
     * HTML branch of shouldInterceptRequest.
     */
    private boolean interceptH5Request = false;
    /**
     * Set when a marked ajax request is answered by the native proxy; it is reported with
     * fromCache in the performance log.
     */
    private boolean fromNative = false;
    private boolean fromCache = false;
    /**
     * Makes sure the clearHistory call in onPageFinished runs only on the first finish that
     * matches the current URL.
     */
    private boolean hasFinish = false;
    //检测标记
    private boolean checkFlag = false;

    /**
     * Request bodies keyed by the value of the MARKER query parameter; addAjaxRequestBody fills it
     * and getAjaxRequestBodyByUrl removes entries. It is a synchronized map because those two may
     * run on different threads.
     */
    private Map<String, String> ajaxRequestContents = Collections.synchronizedMap(new HashMap<>());

    /**
     * Used in two ways: as a substring that flags a URL for the ajax proxy, and as the name of the
     * query parameter that carries the request-body key.
     */
    private final String MARKER = "AJAXINTERCEPT";

    /**
     * This constructor never sets userSystemUserAgent, so it keeps the default value of false.
     */
    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr, WXSDKInstance instance) {
        super(context, attrs, defStyleAttr);
        init(context);
        initWebViewSettings(context);
        X5WebViewManager.getInstance().getIX5User().X5InitExpand(this, mContext);
        getView().setClickable(true);
    }

    /**
     * Passes null attrs on to the varargs constructor below.
     */
    public X5WebView(Context context, boolean...systemUA) {
        this(context, null, systemUA);
    }

    /**
     * Only the first element of systemUA is read; if the argument is null or empty, the flag stays
     * false.
     */
    public X5WebView(Context context, AttributeSet attrs, boolean...systemUA) {
        super(context, attrs);
        if (systemUA != null && systemUA.length > 0) {
            this.userSystemUserAgent = systemUA[0];
        }
        init(context);
        initWebViewSettings(context);
        X5WebViewManager.getInstance().getIX5User().X5InitExpand(this, mContext);
        getView().setClickable(true);
    }

    private void init(Context context) {
        mContext = context;
        interceptH5Request = X5WebViewManager.getInstance().isInterceptH5Request();
    }

    /**
     * Only the first call takes effect because initTime is non-zero afterwards, so later loadUrl
     * calls don't move the base time; none of the reset methods clear it.
     */
    public void startInitTime() {
        if(initTime == 0) {
            LogUtils.printLog("X5webView_init", System.currentTimeMillis() + "");
            initTime = System.currentTimeMillis();
        }
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setmOnPageListener(IWebView.OnPageListener webPageListener) {
        mOnPageListener = webPageListener;
    }

    public void setCompatScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    public void setmOnErrorListener(IWebView.OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public void setOnPageErrorListener(IPageErrorListener onPageErrorListener) {
        mOnPageErrorListener = onPageErrorListener;
    }

    /**
     * These bridge setters do nothing when jsHandlerApi is null; it is only assigned at the end of
     * initWebViewSettings.
     */
    public void setOnWebUiListener(JsHandlerApi.OnWebUiListener onWebUiListener) {
        if (jsHandlerApi != null) {
            jsHandlerApi.setOnWebUiListener(onWebUiListener);
        }
    }

    public void setOnNativeCallback(JsHandlerApi.OnNativeCallback onNativeCallback) {
        if (jsHandlerApi != null) {
            jsHandlerApi.setOnNativeCallback(onNativeCallback);
        }
    }

    public void setH5Params(JsHandlerApi.IH5ParamsCall h5ParamsCall) {
        if (jsHandlerApi != null) {
            jsHandlerApi.setH5ParamsCall(h5ParamsCall);
        }
    }

    // [外部链接触发]
    private boolean isExternalLink = false;
    private OkHttpClient okHttpClient;

    /**
     * Static, so all instances share the pre-heated HTML cache, keyed by the URL stripped of query
     * and fragment; entries outlive resetWebView and destroy.
     */
    private static Map<String, AjaxHtmlInfo> ajaxHtmlMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Static counter of how many performance records each normalized pageUrl has had in this
     * process; doRecordPagePerformance increments it.
     */
    private static Map<String, Integer> visitMap = new HashMap<>();

    public void setExternalLink(boolean externalLink) {
        this.isExternalLink = externalLink;
    }
    public boolean isExternalLink() {
        return isExternalLink;
    }
    // [end]

    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * Calls super first so the engine's own scroll handling runs, then forwards the offsets to the
     * listener if one is set.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged( l,  t,  oldl,  oldt);
        if (mOnScrollChangedListener == null) return;
        mOnScrollChangedListener.onScroll(l, t, oldl, oldt);
    }

    public JsHandlerApi getJsHandlerApi() {
        return jsHandlerApi;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebViewSettings(Context context) {
        // Resets the same per-load state that initWithContext resets, so a new view and a re-bound
        // view start from identical counters and flags.
        resCount = 0;
        hitCount = 0;

        hasFinish = false;
        fromCache = false;
        fromNative = false;
        checkFlag = false;

        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.CENTER;
        setLayoutParams(mLayoutParams);

        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The settings below turn on JavaScript, file and content access, wide viewport,
        // geolocation and DOM storage; zoom stays possible in code but the on-screen controls are
        // hidden.
        WebSettings webSetting = getSettings();

        webSetting.setAllowContentAccess(true);//设置可以访问文件
        webSetting.setAllowFileAccessFromFileURLs(true);//设置在文件中允许访问文件
        webSetting.setAllowUniversalAccessFromFileURLs(true);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSupportZoom(false);
        getView().setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        getView().setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);

        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setBuiltInZoomControls(true);
        // A fixed text zoom of 100 percent keeps page text sizes independent of the system font
        // scale.
        webSetting.setTextZoom(100);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        //开启DOM storage API 功能
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // The engine's HTTP cache is bypassed; offline packages, the pre-heated HTML cache and
        // Glide supply cached content instead, all through shouldInterceptRequest.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: compatibility mode for mixed content
            webSetting.setMixedContentMode(2);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this,true);
        }

        // The check uses mContext but the cast uses the context parameter; both hold the same
        // object here because init has just assigned it.
        if (this.mContext instanceof Activity) {
            AndroidBug5497Workaround.assistActivity((Activity) context);
        }

        if (!userSystemUserAgent) {
            String sysUserAgent = webSetting.getUserAgentString();
            Log.i("---------------", sysUserAgent);
        }
        // Remote debugging of page contents is turned on only when LibBuriedPointManager reports a
        // debug build.
        if (LibBuriedPointManager.isDebug()) {     //调试时配置
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setWebContentsDebuggingEnabled(true);
            }
        }
        // A download the page starts is passed to another app as an ACTION_VIEW intent on the UI
        // thread. Nothing happens if the host activity is no longer alive, and NEW_TASK lets the
        // start work from a non-Activity context.
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isActivityAlive = ActivityUtils.isActivityAlive(getContext());
                if (!isActivityAlive) {
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }));

        setWebChromeClient(new WebChromeClientVariants(mContext) {

            // State for the full-screen custom view: the engine's callback, the activity content
            // view it was added to, and the view itself, so onHideCustomView can undo the
            // addition.
            IX5WebChromeClient.CustomViewCallback callback;
            ViewGroup mContentView;
            View myVideoView;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mOnPageListener instanceof X5PageListener) {
                    ((X5PageListener) mOnPageListener).onProgressChanged(newProgress);
                }
                Log.i("x5WebView", "onPageProgressChanged " + newProgress + "---with url:"+view.getUrl() + "--origin:" + view.getOriginalUrl());
                WXLogUtils.v("tag", "onPageProgressChanged " + newProgress + "---with url:"+view.getUrl() + "--origin:" + view.getOriginalUrl());
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {     //console
                // Only console messages at ERROR level are uploaded; the super call still runs for
                // every message.
                if (message != null && message.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    uploadWebErrorLog(message.messageLevel(), message.message());
                }
                return super.onConsoleMessage(message);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is forwarded only when the current URL does not contain it. A title
                // that is the URL itself, or part of it, is therefore not reported.
                if (mOnPageListener != null && !X5WebView.this.getUrl().contains(title)) {
                    mOnPageListener.onReceivedTitle(view.getTitle());
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                /**
                 * 注意：在不同权限下可能会出现对原有功能影响
                 */
                callback.invoke(origin, true, false);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback){
                // The full-screen view goes into the content view of the top activity from
                // UIStackHelper, not into mContext. If there is no such activity, the engine is
                // told at once that the view is hidden, so it doesn't wait for it.
                mContentView = this.getContentView();
                if (mContentView == null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                this.callback = customViewCallback;
                mContentView.addView(view);
                myVideoView = view;
            }

            @Override
            public void onHideCustomView() {
                // Tells the engine first, then removes the view that was added, and drops the
                // callback so a second hide doesn't notify twice.
                if (callback != null) {
                    callback.onCustomViewHidden();
                }
                if (mContentView != null) {
                    mContentView.removeView(myVideoView);
                }
                callback = null;
            }

            private ViewGroup getContentView() {
                Activity activity = UIStackHelper.getInstance().getLastActivity();
                if (activity == null) {
                    return null;
                }
                return (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored on the helper singleton, which later delivers the chosen
                // files; returning true tells the engine that the chooser is handled here.
                WebViewCameraHelper.getInstance().mUploadCallback=filePathCallback;
                if (isVideo(fileChooserParams)) {
                    WebViewCameraHelper.getInstance().recordVideo(X5WebView.this.mContext);
                } else {
                    WebViewCameraHelper.getInstance().showOptions(X5WebView.this.mContext, fileChooserParams);
                }
                /**use getAcceptTypes() to check if it is a video capture**/
                return true;
            }

        });

        setWebViewClient(new WebViewClientVariants(){
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                if (webResourceRequest == null) {
                    return null;
                }
                String url = webResourceRequest.getUrl().toString();
                // 优先使用preUrl 丢弃queryData
                String[] urlInfo = url.split("(/?\\?)|(/$)|(/?#)");
                String preHeatUrl = urlInfo[0];
                // Only main-frame requests check the offline page package; if it has the page, no
                // later branch runs.
                if (webResourceRequest.isForMainFrame()) {
                    // 先处理离线包 如果离线包有结果直接返回结果
                    WebResourceResponse pageResponse = OfflineManager.getInstance(X5WebView.this.getContext()).interceptRequestForPage(preHeatUrl);
                    if (pageResponse != null) {
                        return pageResponse;
                    }
                }

                // 处理接口劫持需求 此部分目前只用来做类白屏使用
                if (interceptH5Request && X5WebViewManager.getInstance().isUrlInPreHeat(preHeatUrl)) {
                    // The client is created lazily for each view; requestHtmlInfo relies on this
                    // line having run before it is called.
                    if (okHttpClient == null) {
                        okHttpClient = new OkHttpClient();
                    }
                    // 先获取本地缓存 异步进行接口数据获取
                    AjaxHtmlInfo htmlInfo = ajaxHtmlMap.get(preHeatUrl);
                    // On a cache hit the stored bytes are returned right away, even when the entry
                    // has expired. An expired entry is only refreshed on an io thread, so the
                    // refreshed copy serves the next request.
                    if (htmlInfo != null) {   // 使用保存的缓存并异步更新
                        // 直接返回本地缓存，再去异步请求新的 若超过3分钟（180 s超时） 网络获取
                        if (htmlInfo.getExpiredTime() < System.currentTimeMillis()) {
                            Observable.create(new ObservableOnSubscribe<Void>() {
                                @Override
                                public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                                    requestHtmlInfo(preHeatUrl, webResourceRequest);
                                }
                            }).subscribeOn(Schedulers.io())
                                    .subscribe();
                        }
                        return new WebResourceResponse(htmlInfo.getMime(), "UTF-8", new ByteArrayInputStream(htmlInfo.getBuf()));
                    } else {
                        // 同步获取数据
                        AjaxHtmlInfo ajaxHtmlInfo = requestHtmlInfo(preHeatUrl, webResourceRequest);
                        if (ajaxHtmlInfo != null) {
                            return new WebResourceResponse(ajaxHtmlInfo.getMime(), "UTF-8", new ByteArrayInputStream(ajaxHtmlInfo.getBuf()));
                        }
                    }
                } else
                // 页面请求 加标识处理 AJAXINTERCEPT
                if (url.contains("gate") && url.contains(".vendor.example") && url.contains(MARKER)) { // 处理接口拦截
                    String method = webResourceRequest.getMethod();
                    // Any method other than GET or POST returns null, so the engine sends the
                    // request itself.
                    if ("GET".equalsIgnoreCase(method) || "POST".equalsIgnoreCase(method)) {
                        String requestBody = getAjaxRequestBodyByUrl(url);
                        // A POST whose body was never registered through addAjaxRequestBody goes
                        // back to the engine; a GET goes on with a null body.
                        if (requestBody == null && "POST".equalsIgnoreCase(method)) {
                            return null;
                        }
                        // Strips the marker and the one character before it. For example
                        // "…/api/list?AJAXINTERCEPT=123" gives preUrl "…/api/list?" and realUrl
                        // "…/api/list".
                        String[] split = url.split(MARKER);
                        String preUrl = split[0];
                        String realUrl = preUrl.substring(0, preUrl.length() - 1);
                        // If the same URL and body are already being fetched, this thread waits
                        // before it checks the local response cache, so the in-flight result can
                        // be reused.
                        if (WebDataUtil.isUrlRequesting(realUrl, requestBody)) {
                            // Whether the call fails or succeeds, the callback only wakes the
                            // thread waiting on it; the response itself is not read here.
                            Callback b = new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    synchronized (this) {
                                        notify();
                                    }
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    synchronized (this) {
                                        notify();
                                    }
                                }
                            };
                            // Registering the callback and waiting both happen under the lock on
                            // b, so a notify can't arrive before the wait starts. The wait ends on
                            // notify or after 2000 ms, and execution goes on either way.
                            synchronized(b) {
                                WebDataUtil.addFlightCallback(realUrl, requestBody, b);
                                try {
                                    b.wait(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // 在获取数据时如果接口正在请求中 做等待处理 避免重复繁数据引起bug
                        // 先去尝试使用缓存
                        Response response = WebDataUtil.getLocalResponse(realUrl, requestBody);
                        if (response == null) {
                            // 通过header的配置处理此接口单独进行的拦截处理(再去verb)
                            response = ApiClient.getInstance().syncCall(realUrl, requestBody, webResourceRequest.getRequestHeaders());
                        } else {
                            fromCache = true;
                        }
                        if (response != null) {
                            // Only a response whose body has a content type is passed to the
                            // engine; otherwise the body is closed and null lets the engine load
                            // the URL itself.
                            if (response.body() != null && response.body().contentType() != null) {
                                String mime = response.body().contentType().toString();
                                Map<String, String> respHeaders = new HashMap<>();
                                Headers headers = response.headers();
                                if (headers != null) {
                                    for (int i = 0; i < headers.size(); i++) {
                                        respHeaders.put(headers.name(i), headers.value(i));
                                    }
                                }
                                fromNative = true;
                                // A "fromCache" response header with the value "true" also marks
                                // this load as served from cache, even when the call went through
                                // ApiClient.
                                if ("true".equals(respHeaders.get("fromCache"))) {
                                    fromCache = true;
                                }
                                // When the response message is empty, the reason phrase falls back
                                // to "OK". A status other than 200 is logged but still passed
                                // through unchanged.
                                String reason = !TextUtils.isEmpty(response.message()) ? response.message() : "OK";
                                if (response.code() != 200) {
                                    slsLogRequestError(realUrl, response.code(), reason);
                                }
                                // The body stream goes to the engine, which reads it; it is not
                                // closed here.
                                return  new WebResourceResponse(mime, "UTF-8", response.code(), reason
                                        , respHeaders, response.body().byteStream());
                            }
                            if (response.body() != null) {
                                response.body().close();
                            }
                            return null;
                        }
                    } else {
                        // A flagged URL with a method other than GET or POST goes back to the
                        // engine.
                        return null;
                    }
                }
                // 处理本地缓存文件
                return attemptLoadOfflineRes(url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means this code handled the URL, and false lets the engine load
                // it.
                if (url == null) return false;
                // One fixed app-store URL is swallowed and not loaded anywhere.
                if (url.startsWith("https://play.google.com/store/apps/details?id=my.com.tngdigital.ewallet")) {
                    return true;
                }
                if (url.startsWith("http")) {
                    // URLs on the customer-service host are handed to another app; all other http
                    // and https URLs load in this view and become the new formatUrl.
                    if (url.contains("s4-cs-pub-std.kefutoutiao.com/")) {       //客服
                        X5WebView.this.openUrlBySystemAbility(url);
                        return true;
                    }
                    formatUrl = url;
                    view.loadUrl(url);
                    return true;
                } else if (url.startsWith("intent://tngdigital.ewallet.qrcode")) {
                    ToastUtils.showLong("请前往应用市场下载");
                    return true;
                } else if (url.startsWith("alipayconnect://")) {

                    return true;
                } else if (!url.contains("about")) {
                    X5WebView.this.openUrlBySystemAbility(url);
                    return true;
                } else {
                    return false;
                }
            }


            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                pageStartedPoint(url);
                WXLogUtils.v("tag", "onPageStarted " + url);
                if (mOnPageListener != null) {
                    mOnPageListener.onPageStart(url);
                }
                // At each start, load status and resource status are reset to "0". Later events
                // overwrite them with "1" for success or "-1" for failure.
                putWhiteMsg("htmlLoad", "0");
                putWhiteMsg("resourceLoad", "0");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                WXLogUtils.v("tag", "onPageFinished " + url);
                if (mOnPageListener != null) {
                    mOnPageListener.onPageFinish(url, webView.canGoBack(), webView.canGoForward());
                }
                // A host that is not an X5Activity gets the page body height through the page's
                // abm.resize call.
                if (!(getHostActivity() instanceof X5Activity)) {// 给h5使用的注入方法
                    X5WebView.this.loadUrl("javascript:abm.resize(document.body.getBoundingClientRect().height)");
                }
                // The duration since initTime is only logged when the finished URL is still the
                // view's current URL, so finishes for URLs the view has moved away from are
                // ignored.
                long pageLoaded = System.currentTimeMillis() - initTime;
                if (url != null && url.equals(webView.getUrl())) {
                    pageLogNative(url, pageLoaded);
                    // History is cleared only on the first matching finish, and only when the view
                    // was built on the Application context.
                    if (!hasFinish && X5WebView.this.getContext() instanceof Application) {
                        X5WebView.this.clearHistory(); // 清除历史访问记录
                    }
                    hasFinish = true;
                }
                putWhiteMsg("htmlLoad", "1");
                putWhiteMsg("pageFinished", "1");
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError("error", "page error");
                }
                if (webResourceError != null && mOnPageErrorListener != null) {
                    // 没有url时，为主frame的url
                    boolean isForMainFrame = webResourceRequest.isForMainFrame();
                    if (isForMainFrame || (!isForMainFrame && webResourceRequest.getUrl() != null
                            && webResourceRequest.getUrl().toString().equals(formatUrl))) {
                        String errorDesc = webResourceError.getDescription().toString();
                        mOnPageErrorListener.onError(webResourceError.getErrorCode(), errorDesc, ErrorInfoBean.ErrorType.OnReceivedError);
                        putWhiteMsg("htmlLoad", "-1");
                    }
                }
                if (webResourceRequest.getUrl() != null) {
                    String requestUrl = webResourceRequest.getUrl().toString();
                    // A failed .js or .css file sets resourceLoad to "-1" and records the URL; a
                    // later failure overwrites the earlier URL.
                    if (requestUrl.endsWith(".js") || requestUrl.endsWith(".css")) {
                        putWhiteMsg("resourceLoad", "-1");
                        putWhiteMsg("failResourceUrl", requestUrl);
                    }
                }
                // Each error is uploaded, whether or not it matched the page checks above.
                uploadReceivedErrorLog("onReceivedError", webResourceRequest, webResourceError, null);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError("error", "http error");
                }
                if (errorResponse != null && mOnPageErrorListener != null) {
                    // 没有url时，为主frame的url
                    boolean isForMainFrame = webResourceRequest.isForMainFrame();
                    if (isForMainFrame || (!isForMainFrame && webResourceRequest.getUrl() != null
                            && webResourceRequest.getUrl().toString().equals(formatUrl))) {
                        mOnPageErrorListener.onError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), ErrorInfoBean.ErrorType.OnReceivedHttpError);
                        putWhiteMsg("htmlLoad", "-1");
                    }
                }
                if (webResourceRequest.getUrl() != null) {
                    String requestUrl = webResourceRequest.getUrl().toString();
                    if (requestUrl.endsWith(".js") || requestUrl.endsWith(".css")) {
                        putWhiteMsg("resourceLoad", "-1");
                        putWhiteMsg("failResourceUrl", requestUrl);
                    }
                }
                uploadReceivedErrorLog("onReceivedHttpError", webResourceRequest, null, errorResponse);
            }

        });
        jsHandlerApi = X5WebViewManager.getInstance().getIX5User().getJsHandlerApi();
        jsHandlerApi.setmWebView(this);
        jsHandlerApi.setmContext(mContext);
        addJavascriptInterface(jsHandlerApi, "abm");
    }

    /**
     * Opens the URL in another app. A failure such as no app being able to handle it is caught and
     * printed, so navigation doesn't crash.
     */
    private void openUrlBySystemAbility(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The offline package is always checked first. CSS, JS and font requests return that result
     * and update the counters; for example 10 such requests with 7 offline hits give resCount 10
     * and hitCount 7.
     */
    private WebResourceResponse attemptLoadOfflineRes(String url) {
        WebResourceResponse webResourceResponse = OfflineManager.getInstance(getContext().getApplicationContext()).interceptRequest(url);
        if (url.endsWith("css") || url.endsWith(".js") || url.endsWith(".otf") || url.endsWith(".ttf")) {
            // 记录资源请求总数和资源命中数目
            resCount ++;
            if (webResourceResponse != null) {
                hitCount ++;
            }
            return webResourceResponse;
        }else if (X5WebViewManager.getInstance().isInterceptImage() && (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png") || url.contains(".webp") || url.contains(".ico"))) {
            boolean isBitmap = false;
            String type = "image/png";
            // Content type: .jpg or .jpeg is labelled "image/jpg", .png is decoded as a Bitmap and
            // re-encoded, and any other image type keeps the default type and is loaded as raw
            // bytes.
            if (url.contains(".jpg") || url.contains(".jpeg")) {
                type = "image/jpg";
            } else if (url.contains(".png")) {
                isBitmap = true;
            }
            try {
                byte[] bitmap = null;
                if (isBitmap) {
                    // submit().get() blocks the interception thread until Glide finishes.
                    // DiskCacheStrategy.ALL keeps the image on disk for later requests.
                    bitmap = ImageUtils.bitmap2Bytes(Glide.with(mContext).asBitmap()
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .submit().get());
                } else {
                    bitmap = Glide.with(mContext).as(byte[].class).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .submit().get();
                }
                ByteArrayInputStream is = new ByteArrayInputStream(bitmap);
                Map<String,String> responseHeaders = new HashMap<>();
                // The allow-origin header lets page scripts read these images even though they are
                // served locally.
                responseHeaders.put("access-control-allow-origin", "*");
                WebResourceResponse resourceResponse = new WebResourceResponse(type, "UTF-8", is);
                resourceResponse.setResponseHeaders(responseHeaders);
                return resourceResponse;
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return webResourceResponse;
    }

    @SuppressLint("NewApi")
    private boolean isVideo(WebChromeClient.FileChooserParams fileChooserParams) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && fileChooserParams!= null
                && fileChooserParams.getAcceptTypes()!= null
                && fileChooserParams.getAcceptTypes().length > 0
                && fileChooserParams.getAcceptTypes()[0].equals("video/*");
    }

    /**
     * Returns an empty string, not null, when no bridge handler exists.
     */
    public String getNewContent(String url) {
        if (jsHandlerApi != null) {
            return jsHandlerApi.getNewContent(url);
        }
        return "";
    }

    /**
     * Returns null when the current context is not an Activity, for example after initWithContext
     * with an application context.
     */
    public Activity getHostActivity(){
        if (mContext != null && mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return null;
    }

    /**
     * Only the first call is recorded; resetWebView sets the value back to 0 so the next
     * appearance is measured.
     */
    public void recordResumeTime() {
        Log.i("x5WebView", "recordResumeTime");
        if(resumeTime == 0) {
            resumeTime = System.currentTimeMillis();
            LogUtils.printLog("X5webView_resumeTime", resumeTime + "");
        }
    }

    // [【生命周期】
    public void onResume() {
        super.onResume();
        resumeTimers();
    }

    public void onPause() {
        super.onPause();
        pauseTimers();
    }
    // 生命周期】]

    /**
     * action： 1. 检测长时间停留后的白屏情况
     * */
    public void processWhenPause() {
        // The offline-package refresh check runs on every pause, before and apart from the
        // white-screen check.
        checkUpdateOffline();

        long currentTime = System.currentTimeMillis();
        long stayTime = currentTime - initTime;
        // The check runs once per cycle and needs a started load, a stay of more than 8000 ms and
        // a page that was not opened as an external link. For example initTime 10 000 and now 19
        // 000 gives a stay of 9000, which qualifies.
        if (!checkFlag && initTime > 0 && stayTime > 8000 && !isExternalLink()) {
            checkFlag = true;
            // checkFlag is set before the result is known, so a page that is not white, or has no
            // URL, is not checked again in this cycle.
            WhiteLogBean isWhite = X5BitmapUtil.isWhite(this);
            if (isWhite != null && isWhite.isWhite()){
                //检测高级白屏
                String curUrl = getUrl();
                if (TextUtils.isEmpty(curUrl)) {
                    return;
                }
                // 页面长期显示时，做白屏检测数据上传
                AliLogStore.Builder builder = new AliLogStore.Builder();
                builder.setKeyword("webViewWhiteCheck");
                builder.setLogType("performance");
                Map<String, String> map = new HashMap<>();
                map.put("pageUrl", curUrl);
                map.put("errorCode", "1");
                map.put("errorMsg", "白屏");
                map.put("checkType", "1");
                map.put("checkTypeDesc", "正常检测");
                map.put("checkStatus",isWhite.getCheckStatus());
                map.put("statusDesc",isWhite.getStatusDesc());
                map.put("stayTime",String.valueOf(stayTime));
                // The accumulated load and resource status from whiteMsg goes into the log as
                // JSON, so the white screen can be matched to failed loads.
                if (this.whiteMsg != null) {
                    map.put("errorInfo", JSON.toJSONString(this.whiteMsg));
                }
                builder.setOther(map);
                AliLogStore aliLog = builder.build();
                aliLog.i();
            }
        }
    }

    /**
     * Teardown order: blank the page, stop loading, drop listeners, clear cache and history,
     * detach from the parent, unsubscribe, then destroy. Nothing may use the view after destroy.
     */
    public void removeWebView() {
        loadUrl("about:blank");
        stopLoading();                        //停止加载页面
        setOnWebUiListener(null);
        setmOnErrorListener(null);
        setOnPageErrorListener(null);
        setmOnPageListener(null);
        setOnNativeCallback(null);
        clearCache(true);                     //清除缓存
        clearHistory();                       //清除访问记录
        ViewParent vp = getParent(); //步骤1
        if (vp != null) {
            ViewGroup parent = (ViewGroup) getParent(); //步骤2
            parent.removeView(this); //步骤3
        }
        // The handler's own subscription would otherwise keep it, its context and this view.
        if (jsHandlerApi != null) {
            ACGMsgManager.getInstance().unSubscribeByPageId(jsHandlerApi.toString());
        }
        destroy();
    }

    /**
     * Like removeWebView but without destroy, so the view can be used again. It sends any pending
     * performance record with the fromNative and fromCache flags, and clears resumeTime but not
     * initTime.
     */
    public void resetWebView() {
        stopLoading();                        //停止加载页面
        loadUrl("about:blank");

        setOnWebUiListener(null);
        setmOnErrorListener(null);
        setOnPageErrorListener(null);
        setmOnPageListener(null);
        setOnNativeCallback(null);
        clearCache(true);                     //清除缓存
        clearHistory();                       //清除访问记录
        ViewParent vp = getParent(); //步骤1
        if (vp != null) {
            ViewGroup parent = (ViewGroup) getParent(); //步骤2
            parent.removeView(this); //步骤3
        }
        if (mBuilder != null) {
            Map<String, String> others = mBuilder.getOthers();
            if (others != null) {
                others.put("fromNative", String.valueOf(fromNative));
                others.put("fromCache", String.valueOf(fromCache));
            }
            AliLogStore aliLogStore = mBuilder.build();
            aliLogStore.i();
            mBuilder = null;
        }
        resumeTime = 0;
    }

    /**
     * Only detaches, unsubscribes and destroys; unlike removeWebView it does not blank the page or
     * clear listeners and cache.
     */
    public void destroyWebView() {
        ViewParent vp = getParent(); //步骤1
        if (vp != null) {
            ViewGroup parent = (ViewGroup) getParent(); //步骤2
            parent.removeView(this); //步骤3
        }
        // The handler's own subscription would otherwise keep it, its context and this view.
        if (jsHandlerApi != null) {
            ACGMsgManager.getInstance().unSubscribeByPageId(jsHandlerApi.toString());
        }
        destroy();
    }

    /**
     * Binds a reused view to a new context. The engine view is added only when there are no
     * children yet, so repeated calls don't add it twice, and the same per-load state as in
     * initWebViewSettings is reset.
     */
    public void initWithContext(Context context) {
        this.mContext = context;
        if (getView() != null && getChildCount() == 0) {
            addView(getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        X5WebViewManager.getInstance().getIX5User().X5InitExpand(this, mContext);

        if (jsHandlerApi != null) {
            jsHandlerApi.setmContext(mContext);
        }
        if (context instanceof Activity) {
            AndroidBug5497Workaround.assistActivity((Activity) context);
        }

        interceptH5Request = X5WebViewManager.getInstance().isInterceptH5Request();

        resCount = 0;
        hitCount = 0;

        hasFinish = false;
        fromCache = false;
        fromNative = false;
        checkFlag = false;
    }

    public void setBaseContext(Context context) {
        this.mContext = context;
    }

    /**
     * time is an absolute clock value; for example initTime 1 000 and time 2 500 give a pageReady
     * of 1 500. Values of 0 or less are ignored.
     */
    public void pageReady(long time) {
        if (time > 0) {
            long cost = time - initTime;
            // If onPageFinished has not created a record yet, a new one starts with only
            // pageReady; otherwise pageReady is added to the existing record.
            if (mBuilder == null) {
                doRecordPagePerformance(formatUrl, 0, cost);
            } else {
                Map<String, String> others = mBuilder.getOthers();
                others.put("pageReady", String.valueOf(cost));
                mBuilder.setOther(others);
            }
            putWhiteMsg("htmlLoad", "1");
            putWhiteMsg("resourceLoad", "1");
            putWhiteMsg("pageReady", "1");
        }
    }

    /**
     * Does nothing unless a record is pending. It adds render timing and flags, sends the record
     * and clears mBuilder, so each load is sent at most once.
     */
    public void pagePerformanceUpload(PagePerformanceInfo performanceInfo) {
        if (performanceInfo != null && mBuilder != null) {
            Map<String, String> others = mBuilder.getOthers();
            if (others == null) {
                others =  new HashMap<>();
            }
            if (performanceInfo.getContentReady() > 0) {
                others.put("contentReady", String.valueOf(performanceInfo.getContentReady() - initTime));
            }
            if (performanceInfo.getContentRender() > 0) {
                others.put("contentRender", String.valueOf(performanceInfo.getContentRender() - initTime));
                // 记录出现-渲染时间
                long appearToRender = 0;
                // Appear-to-render is the time from resume to render, clamped to 0. For example
                // resume 5 000 and render 5 800 give 800, while render 4 900 gives 0.
                if (resumeTime > 0) {
                    LogUtils.printLog("X5webView_RenderDua", performanceInfo.getContentRender() + "--resCount==" + resCount + "----hitCount==" + hitCount);
                    appearToRender = performanceInfo.getContentRender() > resumeTime ? performanceInfo.getContentRender() - resumeTime : 0;
                    others.put("resCount", String.valueOf(resCount));
                    others.put("hitCount", String.valueOf(hitCount));
                }
                others.put("appearToRenderDuration", String.valueOf(appearToRender));
            }
            others.put("fromNative", String.valueOf(fromNative));
            others.put("fromCache", String.valueOf(fromCache));
            mBuilder.setOther(others);
            AliLogStore aliLogStore = mBuilder.build();
            aliLogStore.i();
            mBuilder = null;
        }
    }

    /**
     * The pending pagePerformance record for the current load; doRecordPagePerformance creates it,
     * and pagePerformanceUpload or resetWebView send it and set it to null.
     */
    private AliLogStore.Builder mBuilder;

    /**
     * Logs page starts only when TenantAndChannelUtils reports the sea tenant; the content field
     * carries initTime, which is 0 if no load has started the timer.
     */
    public void pageStartedPoint(String url) {
        //只对外单独写log
        if (!TenantAndChannelUtils.isSeaTenant()) return;
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("webViewPageStarted");
        Map<String, String> map = new HashMap<>(2);
        map.put("url", url);
        map.put("content", String.valueOf(initTime));
        builder.setOther(map);
        AliLogStore aliLogStore = builder.build();
        aliLogStore.i();
    }

    /**
     * Load-status flags for the white-screen log, created on first use and never cleared; each
     * event overwrites its key.
     */
    private Map<String, String> whiteMsg;

    public void putWhiteMsg(String key, String value) {
        if (whiteMsg == null) {
            whiteMsg = new HashMap<>();
        }
        whiteMsg.put(key, value);
    }

    /**
     * A record is created only when none is pending, so the first record for a load wins and a
     * later finish doesn't replace it; "about:blank" is skipped.
     */
    private void pageLogNative(String url, long cost) {
        // cost 用来区分onPageStart, 还是onPagerFinish
        if (url != null && !url.equals("about:blank")) {
            if (mBuilder == null) {
                doRecordPagePerformance(url, cost, 0);
            }
        }
    }

    /**
     * Replaces mBuilder with a new record. With a query, pageUrl is the stripped URL plus any
     * specialId: "/shop/list/?id=3&specialId=9" gives pageUrl "/shop/list?specialId=9" and the
     * full query. Without a query, pageUrl is the whole URL.
     */
    private void doRecordPagePerformance(String url, long pageLoaded, long pageReady) {
        try {
            mBuilder = new AliLogStore.Builder();
            mBuilder.setKeyword("pagePerformance");
            mBuilder.setLogType("performance");
            mBuilder.setPlatformType("webview-h5");
            Map<String, String> map = new HashMap<>();
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            String[] urlInfo = url.split("(/?\\?)|(/$)|(/?#)");
            if (query != null && urlInfo != null) {
                map.put("query", query);
                StringBuilder pageUrl = new StringBuilder(urlInfo[0]);
                String specialId = uri.getQueryParameter("specialId");
                if (specialId != null) {
                    pageUrl.append("?specialId=").append(specialId);
                }
                map.put("pageUrl", pageUrl.toString());
            } else {
                map.put("pageUrl", url);
                map.put("query", "");
            }
            // A duration of 0 or less is left out, so a record started from pageReady has no
            // pageLoaded field and the other way round.
            if (pageLoaded > 0) {
                map.put("pageLoaded", String.valueOf(pageLoaded));
            }
            if (pageReady > 0) {
                map.put("pageReady", String.valueOf(pageReady));
            }
            String finalPageUrl = map.get("pageUrl");
            if (finalPageUrl != null) {
                // The visit count is per normalized pageUrl and kept in the static map; the first
                // record for a URL gets "1" and each later one adds one.
                Integer integer = visitMap.get(finalPageUrl);
                if (integer != null) {
                    int count = integer;
                    count++;
                    visitMap.put(finalPageUrl, count);
                    map.put("visitCount", String.valueOf(count));
                } else {
                    visitMap.put(finalPageUrl, 1);
                    map.put("visitCount", "1");
                }
            }
            mBuilder.setOther(map);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key should be the same value the page puts in the MARKER query parameter of the matching
     * request.
     */
    public void addAjaxRequestBody(String localTime, String requestBody) {
        ajaxRequestContents.put(localTime, requestBody);
    }

    /**
     * Each body can be read only once: the value of the MARKER parameter, for example "123", finds
     * the body and removes it. A missing or empty parameter returns null.
     */
    private String getAjaxRequestBodyByUrl(String url) {
        String localTime = Uri.parse(url).getQueryParameter(MARKER);
        if (!TextUtils.isEmpty(localTime)) {
            String requestBody = ajaxRequestContents.get(localTime);
            ajaxRequestContents.remove(localTime);
            return requestBody;
        }
        return null;
    }

    /**
     * Logs a proxied ajax response whose status was not 200, with the URL, status code and reason
     * phrase.
     */
    private void slsLogRequestError(String requestUrl, int code, String message) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("proxyH5RequestError");
        builder.setLogType("network");
        builder.setPlatformType("webview-h5");
        builder.setHttpCode(String.valueOf(code));
        builder.setErrorMsg(message);
        builder.setUrl(requestUrl);
        AliLogStore aliLogStore = builder.build();
        aliLogStore.i();
    }

    /**
     * Fetches the full original URL, query included, with the page's headers, but caches the
     * result under the stripped preHeatUrl. Only text/html responses are rewritten for ajax
     * interception and cached with a lifetime argument of 180; any other response returns null.
     */
    private AjaxHtmlInfo requestHtmlInfo(String preHeatUrl, WebResourceRequest request) {
        Request.Builder builder = new Request.Builder().url(request.getUrl().toString());
        for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Call call = okHttpClient.newCall(builder.build());
        // try-with-resources closes the response whether it is used or not, which is why the HTML
        // is copied into a byte array first.
        try (Response response = call.execute()) {
            if (response.body().contentType() != null && response.body().contentType().toString().contains("text/html")) {
                String html = AjaxInterceptJavascriptInterface.enableIntercept(mContext, response.body().bytes());
                byte[] bytes = html.getBytes("UTF-8");
                AjaxHtmlInfo ajaxHtmlInfo = new AjaxHtmlInfo(bytes, "text/html", 180);
                ajaxHtmlMap.put(preHeatUrl, ajaxHtmlInfo);
                return ajaxHtmlInfo;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void uploadWebErrorLog(ConsoleMessage.MessageLevel messageLevel, String consoleMessage) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("webViewConsoleLog");
        builder.setLogType("network");
        builder.setPlatformType("webview-h5");
        Map<String, String> map = new HashMap<>();
        map.put("pageUrl", formatUrl == null ? getUrl() : formatUrl);
        map.put("errorMsg", consoleMessage);
        // Reports whether the X5 engine extension is active, since getX5WebViewExtension is null
        // when it is not.
        map.put("isUseX5Core", getX5WebViewExtension() == null ? "false" : "true");
        builder.setOther(map);
        AliLogStore aliLogStore = builder.build();
        aliLogStore.e();
    }

    /**
     * Error code and message come from webResourceError when it is present, otherwise from the
     * HTTP error response; request details are added when the request is not null.
     */
    private void uploadReceivedErrorLog(String errorType, WebResourceRequest request, WebResourceError webResourceError, WebResourceResponse errorResponse) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        builder.setKeyword("webViewReceivedError");
        builder.setLogType("network");
        builder.setPlatformType("webview-h5");
        Map<String, String> map = new HashMap<>();
        map.put("pageUrl", formatUrl == null ? getUrl() : formatUrl);
        if (request != null) {
            map.put("requestUrl", String.valueOf(request.getUrl()));
            map.put("method", request.getMethod());
            map.put("header", String.valueOf(request.getRequestHeaders()));
        }
        map.put("errorType", errorType);
        if (webResourceError != null) {
            map.put("errorCode", String.valueOf(webResourceError.getErrorCode()));
            map.put("errorMsg", String.valueOf(webResourceError.getDescription()));
        } else if (errorResponse != null) {
            map.put("errorCode", String.valueOf(errorResponse.getStatusCode()));
            map.put("errorMsg", errorResponse.getReasonPhrase());
        }
        builder.setOther(map);
        AliLogStore aliLogStore = builder.build();
        aliLogStore.e();
    }

    /**
     * Refreshes offline package info at most once every 60 000 ms, based on the timestamp query
     * parameter of the stored URL. For example a stored 100 000 and now 170 000 gives 70 000, so a
     * refresh runs.
     */
    private void checkUpdateOffline() {
        String h5FileUrl = OfflineManager.getInstance(getContext()).getH5FileUrl();
        if (h5FileUrl != null) {
            String timestamp = LinkHandler.getInstance().getQueryParams(h5FileUrl, "timestamp");
            long nowTimestamp = System.currentTimeMillis();
            long httpCallTimeStamp = Long.valueOf(timestamp).longValue();
            long current = nowTimestamp - httpCallTimeStamp;
            if (current > 60000) {
                // The stored URL gets its new timestamp before the request is sent, so pauses that
                // follow within the window don't start a second fetch; a failed fetch is ignored.
                String updatedUrl = LinkHandler.getInstance().replace(h5FileUrl, "timestamp", String.valueOf(System.currentTimeMillis()));
                OfflineManager.getInstance(getContext()).setH5FileUrl(updatedUrl);

                ApiClient.getInstance()
                        .create(WebApiService.class)
                        .getH5OfflineInfo(updatedUrl)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseSubscriber(new INetCallBack<OfflineInfo>() {
                            @Override
                            public void onSuccess(OfflineInfo offlineInfo) {
                                if (offlineInfo != null) {
                                    OfflineManager.getInstance(getContext()).fetchSuccess(offlineInfo);
                                }
                            }
                            @Override
                            public void onFailed(String code, OfflineInfo offlineInfo) {
                                // do nothing
                            }
                        }));
            }
        }
    }

    /**
     * Cookies for the URL's domain are added before the load starts, and the timer starts after
     * it, so only the first load sets initTime.
     */
    @Override
    public void loadUrl(String url) {
        ChannelSaveInfoUtils.appendCookieToDomain(url);
        super.loadUrl(url);
        startInitTime();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        startInitTime();
    }

    /**
     * action 2: 检测方法是否注册
     * @param method             方法
     * @param hasMethodCallback  回调
     */
    public void hasMethod(String method, IHasMethodCallback hasMethodCallback) {
        // The page evaluates whether the method is undefined, so the string "false" means it
        // exists. For example a defined function gives "false" and checkResult(true); any other
        // result, such as "true", gives false.
        evaluateJavascript(String.format("javascript:%s === undefined", method), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (hasMethodCallback != null) {
                    hasMethodCallback.checkResult("false".equals(s));
                }
            }
        });
    }

}

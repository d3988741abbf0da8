/*
 * Hosts a Tencent X5 web view as a Weex component inside a FrameLayout, loads URLs set through the
 * "src" property and relays web page callbacks to Weex JavaScript as component events. Before
 * loading, a URL goes through an interceptor, an optional router host lookup and common-parameter
 * appending. The decoded requested URL is kept in mUrl, which drives the analytics: initLinkId and
 * onActivityResume exchange page, span and trace ids through the shared CommParamManager and send
 * a browse event, and onActivityPause sends a duration event. Both are skipped while the top
 * activity is the one named by setMainAct. Device shakes are forwarded to the page's JSBridge, and
 * destroy releases the web view and the shake listener.
 */
package com.dalverix.library.x5webview.x5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalverix.library.bigdata.buriedpoint.bean.AttributeBean;
import com.dalverix.library.bigdata.buriedpoint.bean.PageBean;
import com.dalverix.library.bigdata.buriedpoint.manager.BPEventManager;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.bigdata.buriedpoint.utils.BuriedPointLogger;
import com.dalverix.library.bigdata.buriedpoint.utils.IdProdUtil;
import com.dalverix.library.bigdata.upload.analyze.PageSendAnalyze;
import com.dalverix.library.bigdata.upload.builder.PvBuilder;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.DensityUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.LogUtils;
import com.dalverix.library.framework.utils.UrlUtil;
import com.dalverix.library.logcollect.plate_cloud.AliLogManager;
import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.x5webview.bean.LeftTitleBean;
import com.dalverix.library.x5webview.bean.RightTitleBean;
import com.dalverix.library.x5webview.helper.WebViewCameraHelper;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.utils.WeexShakeUtil;
import com.dalverix.library.x5webview.utils.X5CommonUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.IWebView;
import com.taobao.weex.utils.WXUtils;
import com.tencent.smtt.sdk.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class X5WeexWebView extends WXComponent<FrameLayout> implements WeexShakeUtil.OnShakeListener {
    private final static String TAG = "X5WeexWebView";

    public static final String GO_BACK = "goBack";
    public static final String GO_FORWARD = "goForward";
    public static final String RELOAD = "reload";
    /**
     * Fully qualified activity class name compared with the top activity in isMainAct; it stays
     * empty until setMainAct is called, and it is shared by every instance.
     */
    private static String MAIN_ACT = "";
    /**
     * Created in the constructor through createWebView, which subclasses may override;
     * initComponentHostView reads its view and registers all listeners on it.
     */
    protected X5WeexWeb weexWeb;

    /**
     * 自动替换token
     */
    static boolean autoReplaceToken;

    /**
     * 页面埋点相关字段
     */
    protected String mPrePageId;                                 //上一页id
    /**
     * Copied from the previous page's span id in initLinkId and written back to the shared manager
     * on resume.
     */
    protected String mSpanId;                                 //当前页面spanId
    /**
     * Generated fresh in initLinkId for each loaded URL and handed on as the next page's previous
     * span id.
     */
    protected String mTraceId;                                //当前页面关联id
    protected String mSpanEId = "";                                //spanEid
    /**
     * Decoded form of the URL passed to loadUrl, not the final URL with router host and common
     * parameters.
     */
    private String mUrl;                                     //当前页url
    private long mStartTime;                                 //页面启动时间
    private long mEndTime;                               //页面退出时间
    /**
     * Set only by initLinkId, and gates sendPageDurEvent so no duration is sent before a page was
     * tracked.
     */
    private boolean mIsExcInit;                          //是否初始化完成
    private WeexShakeUtil mShakeUtil;


    /**
     * These beans are created lazily in sendLinkEvent and getPageBean and then reused for every
     * later event of this component.
     */
    protected AttributeBean mPvAttributeBean;
    protected PvBuilder mPvBuilder;                             //上报事件bean
    protected PageBean mPage;                          //pv事件Page类


    public X5WeexWebView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        // Delegates with component type 0.
        this(instance, parent, 0, basicComponentData);
    }

    public X5WeexWebView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
        // The web wrapper must exist before the shake listener and the host view use it.
        createWebView(instance);
        initShake();
    }

    /**
     * The shake listener is registered as soon as the component is built and unregistered only in
     * destroy.
     */
    private void initShake() {
        mShakeUtil = new WeexShakeUtil(getContext());
        mShakeUtil.setOnShakeListener(this);
        mShakeUtil.registerListener();
    }

    protected void createWebView(WXSDKInstance instance) {
        weexWeb = new X5WeexWeb(instance.getContext());
    }

    /**
     * Any missing link in the chain yields an empty string rather than null, so addPagePoint
     * always puts a string value.
     */
    protected String getUserAgentString() {
        if (weexWeb == null) {
            return "";
        }
        if (weexWeb.getWebView() == null) {
            return "";
        }
        if (weexWeb.getWebView().getSettings() == null) {
            return "";
        }
        return weexWeb.getWebView().getSettings().getUserAgentString();
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        // The wrapper's own FrameLayout becomes the component's host view.
        FrameLayout frameLayout = weexWeb.getView();
        weexWeb.setOnErrorListener(new IWebView.OnErrorListener() {
            @Override
            public void onError(String errorType, Object errorMsg) {
                // Reports the failure as a Weex "error" event and also uploads a log with state
                // "NO" for the current mUrl.
                fireEvent(errorType, errorMsg);
                addPagePoint(mUrl, "NO", errorMsg != null ? errorMsg.toString() : "");
            }
        });
        weexWeb.setOnPageListener(new X5PageListener() {
            @Override
            public void onProgressChanged(int newProgress) {

            }

            @Override
            public void onReceivedTitle(String title) {
                // The map is built and fired only when the Weex side registered this event.
                if (getEvents().contains("receivedtitle")) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("title", title);
                    fireEvent("receivedtitle", map);
                }

            }

            @Override
            public void onPageStart(String url) {
                if (getEvents().contains("pagestart")) {
                    Map<String, Object> map = new HashMap<>(1);
                    map.put("url", url);
                    fireEvent("pagestart", map);
                }

            }

            @Override
            public void onPageFinish(String url, boolean canGoBack, boolean canGoForward) {
                if (getEvents().contains("pagefinish")) {
                    Map<String, Object> map = new HashMap<>(3);
                    map.put("url", url);
                    map.put("canGoBack", canGoBack);
                    map.put("canGoForward", canGoForward);
                    fireEvent("pagefinish", map);
                }
                // Runs whether or not a listener is registered, so each finished page uploads a
                // "YES" log with its user agent.
                addPagePoint(url, "YES", "");
            }
        });
        // The first callback argument is ignored; only the content height is passed on as
        // "loadFinish".
        weexWeb.setOnWebUiListener((errorType, height) -> {
            Map<String, Object> map = new HashMap<>(1);
            map.put("height", height);
            fireEvent("loadFinish", map);
        });
        weexWeb.setOnNativeCallback((action, method) -> {
            Map<String, Object> map = new HashMap<>(2);
            map.put("action", action);
            map.put("method", method);
            fireEvent("onNative", map);
        });
        // All three title callbacks are deliberately empty.
        weexWeb.setH5Params(new JsHandlerApi.IH5ParamsCall() {
            @Override
            public void resetTitle(String title) {
                // 暂时无用
            }

            @Override
            public void resetTitleLeft(LeftTitleBean leftTitleBean) {
                // 暂时无用
            }

            @Override
            public void resetTitleRight(List<RightTitleBean> list) {
                // 暂时无用
            }
        });
        return frameLayout;
    }

    /**
     * Sends the URL, user agent and error text as extra fields under the keyword
     * "web_url_user_agent", with state as the log content.
     */
    private void addPagePoint(String url, String state, String errorMsg) {
        Map<String, String> other = new HashMap<>();
        other.put("url", url);
        other.put("userAgent", getUserAgentString());
        other.put("error", errorMsg);
        uploadLog("web_url_user_agent", state, other);
    }

    private void uploadLog(String keyword, String content, Map<String, String> other) {
        /* 上传日志 */
        AliLogStore.Builder builder = new AliLogStore.Builder();
        // Every log from this component uses the "business-native" type and info level.
        builder.setLogType("business-native");
        builder.setKeyword(keyword);
        builder.setContent(content);
        builder.setOther(other);
        AliLogManager.sendLogI(builder);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base component is torn down before the web view, and the shake sensor is released
        // last.
        getWebView().destroy();
        if (mShakeUtil != null) {
            mShakeUtil.unRegisterListener();
        }
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        switch (key) {
            // Both handled keys return true even when the value cannot be converted, so a null
            // value is consumed here and never reaches super.
            case "src":
                String src = WXUtils.getString(param, null);
                if (src != null) {
                    setUrl(src);
                }
                return true;
            case "show-loading":
                Boolean showLoading = WXUtils.getBoolean(param, null);
                if (showLoading != null) {
                    setShowLoading(showLoading);
                }
                return true;
            default:
                return super.setProperty(key, param);
        }
    }


    @WXComponentProp(name = "show-loading")
    public void setShowLoading(boolean showLoading) {
        getWebView().setShowLoading(showLoading);
    }

    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        // For pages on this host the default font size is set to the pixel value of 6 dip, and
        // this happens before the emptiness check below.
        if (url != null && url.contains("paypal.com")) {
            if (weexWeb != null && weexWeb.getWebView() != null && weexWeb.getWebView().getSettings() != null) {
                int fontSize = DensityUtil.dipToPx(6.0F);
                weexWeb.getWebView().getSettings().setDefaultFontSize(fontSize);
            }
        }
        if (!TextUtils.isEmpty(url) && getHostView() != null) {

            if (TextUtils.isEmpty(url)) {
                return;
            }

            Uri uri = Uri.parse(url);
            // Lets the Weex instance's URI adapter rewrite the address, with "web" as the type,
            // before it is loaded.
            uri = getInstance().rewriteUri(uri, "web");
            loadUrl(uri.toString());
        }
    }

    @WXComponentProp(name = "isBlockFocus")
    public void setFocusBlock(boolean isBlockFocus) {
        // Blocking stops the web content from taking focus; otherwise children get focus only when
        // the frame itself does not.
        if (isBlockFocus) {
            getHostView().setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            getHostView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    @WXComponentProp(name = "html")
    public void setHtml(String html) {
        if (!TextUtils.isEmpty(html) && getHostView() != null) {
            weexWeb.loadData(html);
        }
    }

    @JSMethod(uiThread = true)
    public void launchJs(String js, Object parameters) {
        if (getHostView() == null) return;
        if (TextUtils.isEmpty(js)) return;
        // Builds a javascript: URL with js in double quotes and the parameters' string form
        // appended raw; for js "cb1" and the String "1" the page runs
        // JSBridge.invokeJSCallback("cb1",1).
        weexWeb.loadUrl("javascript:JSBridge.invokeJSCallback(\"" + js + "\"," + parameters + ")");
    }

    @JSMethod(uiThread = true)
    public void setReload() {
        if (weexWeb != null) {
            getWebView().reload();
        }
    }

    @WXComponentProp(name = "scrollable ")
    public void setScrollable(boolean mScrollable) {
        //暂时不适配
    }

    /**
     * Unknown or empty values are ignored; only the three constants above trigger navigation.
     */
    public void setAction(String val) {
        if (!TextUtils.isEmpty(val)) {
            if (val.equals(GO_BACK)) {
                goBack();
            } else if (val.equals(GO_FORWARD)) {
                goForward();
            } else if (val.equals(RELOAD)) {
                reload();
            }
        }
    }

    /**
     * Wraps the type and message into a single "error" event, fired only when that event is
     * registered.
     */
    private void fireEvent(String error, Object msg) {
        if (getEvents().contains("error")) {
            Map<String, Object> map = new HashMap<>(2);
            map.put("type", error);
            map.put("errorMsg", msg);
            fireEvent("error", map);
        }

    }


    private void loadUrl(String url) {
        try {
            // 如果进行处理后，不为空，说明放行再继续往下执行
            String replaceUrl = UrlInterceptManager.getInstance().dealSpecialUrl(url);
            if (EmptyUtil.isNotEmpty(replaceUrl)) {
                // 走Router解析，有对应地址时使用该地址
                String packageName = X5WebViewManager.getInstance().getIX5User().getH5HostByRouter(replaceUrl);

                // 添加公共参数
                String finalUrl = X5CommonUtil.appendCommonParamsToUrl(!EmptyUtil.isEmpty(packageName) ? packageName : replaceUrl);
                getWebView().loadUrl(finalUrl);
                // 处理前置跳转规则
                X5WebViewManager.getInstance().processPreRule(finalUrl);
                mUrl = URLDecoder.decode(url, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "首次进入：loadUrl>>>Url = " + mUrl);
        // Runs even when loading failed or was intercepted, so tracking uses whatever mUrl holds.
        initLinkId();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Analytics are skipped while the configured main activity is on top.
        if (isMainAct()) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        LogUtils.d(TAG, "首次进入：onActivityResume>>>startTime = " + mStartTime);
        // Restores this page's ids into the shared manager, since pages shown in between overwrote
        // them; the trace id is set as the previous span id, matching initLinkId.
        CommParamManager.getInstance().setPrePageTempId(mUrl);
        CommParamManager.getInstance().setPrePageId(mPrePageId);
        CommParamManager.getInstance().setPreSpanId(mTraceId);
        CommParamManager.getInstance().setSpanId(mSpanId);
        CommParamManager.getInstance().setTraceId(mTraceId);
        // Each resume resets the start time and sends another browse event for the same URL.
        sendLinkEvent();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        LogUtils.d(TAG, "首次进入：onActivityPause>>>Url = " + mUrl);
        if (weexWeb != null && weexWeb.getWebView() != null) {
            // Runs before the main-activity check, so the web view is paused on every activity
            // pause.
            weexWeb.getWebView().processWhenPause();
        }

        if (isMainAct()) {
            return;
        }
        mEndTime = System.currentTimeMillis();
        // The duration spans from the last resume or initLinkId to this pause.
        sendPageDurEvent();
    }

    private void reload() {
        getWebView().reload();
    }

    private void goForward() {
        getWebView().goForward();
    }

    private void goBack() {
        getWebView().goBack();
    }

    private IWebView getWebView() {
        return weexWeb;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the shared camera helper after the base component has
        // handled them.
        WebViewCameraHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /*返回上一步*/
    @Override
    public boolean onActivityBack() {
        if (weexWeb != null) {
            WebView webview = weexWeb.getWebView();
            if (webview != null) {
                // A back press is consumed while the web view has history; otherwise the base
                // component decides.
                if (webview.canGoBack()) {
                    webview.goBack();
                    return true;
                }
            }
        }
        return super.onActivityBack();
    }

    private void initLinkId() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (isMainAct()) {
            return;
        }
        mIsExcInit = true;
        mStartTime = System.currentTimeMillis();
        LogUtils.d(TAG, "首次进入：initLinkId>>>mStartTime = " + mStartTime);
        // The previous page's ids must be read before this page writes its own URL and trace id
        // into the same shared fields; swapping the order would make the page its own predecessor.
        mPrePageId = CommParamManager.getInstance().getPrePageTempId();
        mSpanId = CommParamManager.getInstance().getPreSpanId();
        mTraceId = IdProdUtil.prodTraceId();
        mSpanEId = CommParamManager.getInstance().getSpanEId();
        CommParamManager.getInstance().setPrePageTempId(mUrl);
        CommParamManager.getInstance().setPreSpanId(mTraceId);
        // Records the link triple (previous page, span, trace) before the browse event is sent.
        CommParamManager.getInstance().setLinkId(mPrePageId, mSpanId, mTraceId);
        sendLinkEvent();
    }

    private PageBean getPageBean() {
        if (mPage == null) {
            mPage = new PageBean();
            mPage.setPage_type("h5");
            // The page id is fixed to mUrl when the bean is first built; later URL changes do not
            // update it.
            mPage.setPage_id(mUrl);
        }
        return mPage;
    }

    private Object getBusiness() throws MalformedURLException {

        // Throws MalformedURLException when mUrl is not an absolute URL; both callers catch it.
        String query = new URL(mUrl).getQuery();
        if (!TextUtils.isEmpty(query)) {
            return UrlUtil.getUrlParams(query);
        } else {
            return null;
        }
    }

    private void sendLinkEvent() {
        try {
            // Without a loaded URL no browse event is sent.
            if (EmptyUtil.isEmpty(mUrl)) {
                return;
            }
            if (mPvBuilder == null) {
                mPvBuilder = new PvBuilder();
            }

            if (mPvAttributeBean == null) {
                mPvAttributeBean = new AttributeBean.Builder().create();
            }
            mPvAttributeBean.setPage(getPageBean());
            mPvAttributeBean.setBusiness(getBusiness());

            LogUtils.d(TAG, "首次进入：sendLinkEvent...");
            // Sent with this page's span-e id and the last argument true, after page and business
            // data were attached.
            BPEventManager.getInstance().sendBrowseEvent(mPvBuilder, mPvAttributeBean, mSpanEId, true);
            BuriedPointLogger.e_big_link("发射链路(Weex_H5)：curr_page = " + mUrl + ">>>p_page_id = " + mPrePageId + ">>>span_id = " + mSpanId + ">>>trace_id = " + mTraceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendPageDurEvent() {
        if (!mIsExcInit) {
            return;
        }
        try {
            // The host activity comes from the X5 web view, and the page bean and query parameters
            // match those of the browse event.
            PageSendAnalyze.getInstance().postPageDurEvent(weexWeb.getWebView().getHostActivity(), false, mEndTime, mStartTime, getPageBean(), getBusiness());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartShake() {
        // A shake start calls the page's JSBridge callback "viewMotionBegan" without parameters.
        weexWeb.loadUrl("javascript:JSBridge.invokeJSCallback(\"viewMotionBegan\")");
    }

    @Override
    public void onEndShake() {
        // A shake end calls the page's JSBridge callback "viewMotionEnd" without parameters.
        weexWeb.loadUrl("javascript:JSBridge.invokeJSCallback(\"viewMotionEnd\")");
    }

    public static boolean isMainAct() {
        try {
            Activity activity = UIStackHelper.getInstance().getLastActivity();
            // A top activity that CommonUtil reports as finished never counts as the main
            // activity.
            if (CommonUtil.pageIsFinished(activity)) {
                return false;
            }
            // Compares the exact class name; while MAIN_ACT is still empty no class name can
            // match, so the result is false.
            return activity.getClass().getName().equals(MAIN_ACT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while reading the activity stack is treated as not the main activity.
        return false;
    }

    public static void setMainAct(String mainAct) {
        // Affects every instance, since isMainAct is static.
        X5WeexWebView.MAIN_ACT = mainAct;
    }

    public static void setAutoReplaceToken(boolean replaceToken) {
        X5WeexWebView.autoReplaceToken = replaceToken;
    }

}

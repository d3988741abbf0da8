/*
 * Holds process-wide web view settings in one lazily created instance: the context and user stored
 * by initX5Core, the native listener, the loading animation, the current JS handler, two
 * interception flags and the web view config. getInstance always builds the
 * X5WebViewManagerVariants subclass. initX5Core must run before getWebSharePreference can return a
 * non-null value and before getIX5User stops throwing. isUrlInPreHeat and processPreRule both
 * compare URL paths after trimPath against the rules in webViewConfig. processPreRule also fills
 * "$" placeholders in a rule's JSON param and fires WebDataUtil.preRequest.
 */
package com.dalverix.library.x5webview.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.x5webview.interfaces.IX5User;
import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.utils.WebDataUtil;
import com.dalverix.library.x5webview.x5.interfaces.X5PageCenterLoadAnim;
import com.dalverix.library.x5webview.x5.interfaces.base.OnNativeListener;
import com.google.gson.Gson;

import java.util.Map;
import java.util.Objects;

/**
 * 单例管理器
 */
public class X5WebViewManager {
    /**
     * Name of the preferences file that getWebSharePreference opens in private mode.
     */
    private static final String WEB_SP_NAME = "web_persistence";
    protected IX5User mIX5User;
    private OnNativeListener mOnNativeListener;
    private X5PageCenterLoadAnim mLoadAnim;
    protected Context mContext;
    private SharedPreferences webSharePreference;
    private JsHandlerApi mCurrentJsHandler;
    private DCAppConfigBean.WebViewConfig webViewConfig;
    //是否拦截H5请求 true: 拦截数据搜集H5的请求; false: 不拦截 （数据搜集H5才需要打开设置true，其他h5保持false更快）
    private boolean interceptH5Request = false;
    //是否拦截图片请求 true: 拦截图片请求; false: 不拦截图片请求 (需要在拦截h5 true 才生效)
    private boolean interceptImage = true;

    /**
     * Protected so that getInstance, which creates the variant subclass, is the normal way to get
     * an instance.
     */
    protected X5WebViewManager() {
    }

    /**
     * 单例模式
     * 1、 懒汉
     * 2、双重锁检查
     */
    private static volatile X5WebViewManager x5WebViewManager;

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the volatile field makes a fully built object visible to other threads.
     */
    public static X5WebViewManager getInstance() {
        if (x5WebViewManager == null) {
            synchronized (X5WebViewManager.class) {
                if (x5WebViewManager == null) {
                    x5WebViewManager = new X5WebViewManagerVariants();//获取变体实现类
                }
            }
        }
        return x5WebViewManager;
    }

    public SharedPreferences getWebSharePreference() {
        // Returns null until initX5Core has set mContext; after the first successful open, the
        // cached instance is reused.
        if (webSharePreference == null && mContext != null) {
            webSharePreference = mContext.getSharedPreferences(WEB_SP_NAME, Context.MODE_PRIVATE);
        }
        return webSharePreference;
    }

    public JsHandlerApi getCurrentJsHandler() {
        return mCurrentJsHandler;
    }

    public void setCurrentJsHandler(JsHandlerApi mCurrentJsHandler) {
        this.mCurrentJsHandler = mCurrentJsHandler;
    }

    /**
     * The variant subclass overrides this and calls it first, so mContext and mIX5User are set
     * before the X5 kernel setup uses mContext.
     */
    public void initX5Core(Context context, IX5User user) {
        mContext = context;
        mIX5User = user;
        //初始化h5 和 tx埋点数据
        H5TxDataManager.getInstance().init(mContext);
    }

    /**
     * 设置加载动画
     */
    public void setX5PageCenterLoadAnim(X5PageCenterLoadAnim pageCenterLoadAnim) {
        this.mLoadAnim = pageCenterLoadAnim;
    }

    /**
     * 获取加载动画
     */
    public X5PageCenterLoadAnim getX5PageCenterLoadAnim() {
        return mLoadAnim;
    }

    /**
     * 设置原生回调接口
     */
    public void setOnNativeCallBack(OnNativeListener listener) {
        this.mOnNativeListener = listener;
    }

    /**
     * 获取原生回调接口
     */
    public OnNativeListener getOnNativeListener() {
        return mOnNativeListener;
    }


    public IX5User getIX5User() {
        // Throws NullPointerException with this message when no user was passed to initX5Core, so
        // callers fail fast instead of getting null.
        Objects.requireNonNull(mIX5User, "please impl IX5User");
        return mIX5User;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isInterceptH5Request() {
        return interceptH5Request;
    }

    public void setInterceptH5Request(boolean interceptH5Request) {
        this.interceptH5Request = interceptH5Request;
    }

    public boolean isInterceptImage() {
        return interceptImage;
    }

    public void setInterceptImage(boolean interceptImage) {
        this.interceptImage = interceptImage;
    }

    public DCAppConfigBean.WebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    public void setWebViewConfig(DCAppConfigBean.WebViewConfig webViewConfig) {
        this.webViewConfig = webViewConfig;
    }

    /**
     * 判断url是否属于预热页面或匹配预执行规则
     */
    public boolean isUrlInPreHeat(String url) {
        if(webViewConfig == null || url == null) return false;
        //处理预热页面url
        if(webViewConfig.getPreHeatPages() != null && webViewConfig.getPreHeatPages().contains(url)){
            return true;
        }
        //处理预执行规则
        if(webViewConfig.getPreRules() != null) {
            // Any exception during rule matching gives false. For example, a URL without a host
            // makes String.contains(null) throw.
            try {
                Uri uri = Uri.parse(url);
                String pagePath = trimPath(uri.getPath());
                // An empty trimmed path, as for "/" or no path, never matches a rule.
                for (DCAppConfigBean.PreFlightItem item : webViewConfig.getPreRules()) {
                    // The host must appear inside the rule's pageUrl string, and the path must be
                    // the same as the rule's path.
                    if (!pagePath.isEmpty() && item.getPageUrl().contains(uri.getHost()) && pagePath.equals(trimPath(Uri.parse(item.getPageUrl()).getPath()))) {
                        return true;
                    }
                }
            }catch (Exception ignored){
            }
        }
        return false;
    }

    /**
     * 按规则表匹配页面，替换参数后发起预请求
     */
    public void processPreRule(String url) {
        // Without rules nothing is requested; an exception anywhere below is swallowed, so a bad
        // URL or rule only skips the pre-request.
        if(webViewConfig == null || webViewConfig.getPreRules() == null) return;
        try {
            Uri uri;
            if(url.contains("redirect_url?")) {
                //跳转链接，真实地址在path参数中
                uri = Uri.parse(Uri.parse(url).getQueryParameter("path"));
            }else {
                //正常处理
                uri = Uri.parse(url);
            }
            if (uri != null) {
                String pageUrl = trimPath(uri.getPath());
                for (DCAppConfigBean.PreFlightItem item : webViewConfig.getPreRules()) {
                    // Unlike isUrlInPreHeat, this match compares only paths and ignores the host.
                    if (!pageUrl.isEmpty() && pageUrl.equals(trimPath(Uri.parse(item.getPageUrl()).getPath()))) {
                        String param = item.getParam();
                        if(!TextUtils.isEmpty(param)) {
                            // Each param value that starts with "$" is a placeholder. For example,
                            // {"gid":"$id","t":"$token"} with url "...?id=42" becomes
                            // {"gid":"42","t":"<user token>"}. String.replace swaps every
                            // occurrence of the placeholder text in the whole JSON string.
                            Map<String, Object> paramMap = new Gson().fromJson(item.getParam(), Map.class);
                            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                                if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().toString()) && entry.getValue().toString().charAt(0) == '$') {
                                    String paramKey = entry.getValue().toString().substring(1);
                                    if("token".equals(paramKey)) {
                                        // getIX5User throws when no user is set; the outer catch
                                        // then drops the whole pre-request.
                                        param = param.replace(entry.getValue().toString(), getIX5User().getToken());
                                        continue;
                                    }
                                    // If the page URL lacks this query parameter, the placeholder
                                    // stays in param, and the check below then skips the request.
                                    String urlParam = uri.getQueryParameter(paramKey);
                                    if (urlParam != null) {
                                        param = param.replace(entry.getValue().toString(), urlParam);
                                    }
                                }
                            }
                            // Any "$" left in the text, including a literal one in a value,
                            // suppresses the request.
                            if (!param.contains("$")){
                                WebDataUtil.preRequest(item.getUrl(), param, item.getHeader());
                            }
                        }else {
                            // A rule with an empty param still gets a request, with a null param.
                            WebDataUtil.preRequest(item.getUrl(), null, item.getHeader());
                        }
                        // Only the first rule whose pageUrl has the same path is used.
                        break;
                    }
                }
            }
        }catch (Exception ignored){

        }
    }

    /**
     * Cuts the path at a trailing "/", a "?" or a "#", so "/p/goods/" becomes "/p/goods" before it
     * is matched; a null or bare "/" path gives "".
     */
    private static String trimPath(String path) {
        if (path == null) return "";
        // Splits at an optional "/" plus "?", at a trailing "/", or at an optional "/" plus "#".
        // Only the text before the first cut is kept.
        String[] parts = path.split("(/?\\?)|(/$)|(/?#)");
        // String.split drops trailing empty strings, so "/" yields a zero-length array; this check
        // turns that into "".
        return parts.length == 0 ? "" : parts[0];
    }

    /**
     * Platform codes that WebModel.getMiniProQrUrl writes as share_plat_from: VTN (2) when the VTN
     * tenant check passes, otherwise ABM (1).
     */
    public interface PLATFORM_FROM {
        int ABM = 1;
        int VTN = 2;
    }
}

/*
 * Turns a route string into an in-app page, a web page, another app or a WeChat mini program
 * launch. The executeIntent overloads fill in a null callback and -1 animations and funnel into
 * dealWithRouter. dealWithRouter may swap the URL for an intercept target; pkgDealWithRouter then
 * reads its scheme and dispatches to intentToWeex, intentToH5, jumpLive, jumpMiniProgram or
 * Router.business. Web and weex targets both end as the "/weex/weex" page carrying a built url
 * extra. Exceptions inside the dispatch are printed and logged rather than thrown, and the
 * callback hears of arrival or failure on some paths only.
 */
package com.dalverix.library.router.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.router.DCPostcard;
import com.dalverix.library.router.Router;
import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.dalverix.library.router.utils.RouterLogTools;
import com.dalverix.library.router.utils.RouterUtils;
import com.dalverix.library.router.utils.UrlInterceptor;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.sdk.wechat.wxapi.WXApiImpl;
import com.blankj.utilcode.util.ThreadUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultipleIntentService implements IMultipleIntentProvider {
    @Override
    public void executeIntent(Context mContext,String url) {
        executeIntent(mContext,url, null);
    }

    @Override
    public void executeIntent(Context mContext,String url, RouterCallBack callBack) {
        executeIntent(mContext,url, -1, -1, callBack);
    }

    @Override
    public void executeIntent(Context mContext,String url, int startAnim, int finishAnim, RouterCallBack callBack) {
        dealWithRouter(mContext,url, startAnim, finishAnim, callBack);
    }

    /**
     * Shortcut used by subclasses: no callback and -1 for both animations.
     */
    protected void dealWithRouter(Context mContext,String url){
        dealWithRouter(mContext,url, -1, -1, null);
    }

    protected void dealWithRouter(Context mContext,String url, int startAnim, int finishAnim, RouterCallBack callBack) {
        if (null == mContext) {
            return;
        }
        if (EmptyUtil.isEmpty(url)) {
            return;
        }
        // A non-empty result replaces the URL entirely before dispatch; an empty one keeps the
        // original URL.
        String routerJumpPath = Router.business.isSatisfyRouterIntercept(url);
        if (EmptyUtil.isNotEmpty(routerJumpPath)) {
            //原路由拦截
            pkgDealWithRouter(mContext,routerJumpPath,startAnim,finishAnim, callBack);
        } else {
            pkgDealWithRouter(mContext,url,startAnim,finishAnim, callBack);
        }
    }

    /**
     * Dispatches on the URL scheme; the RouterCallBack is answered only on some branches, e.g. a
     * plugin-private or miniprogram-abm link under a non-matching package id leaves it uncalled.
     */
    protected void pkgDealWithRouter(Context mContext,String url, int startAnim, int finishAnim, RouterCallBack callBack) {
        if (null == mContext) {
            return;
        }
        if (EmptyUtil.isEmpty(url)) {
            return;
        }
        try {
            LinkHandler handler = LinkHandler.getInstance();
            String key = handler.getScheme(url);
            // Without a scheme, only links beginning "app/" go to the H5 page; others report
            // failure with an empty message.
            if (key == null) {
                // 无scheme时，以app/开头的认为是h5
                if(url.startsWith("app/")){
                    intentToH5(mContext,url,callBack);
                }else {
                    invokeRouterJumpFailedCallback(callBack, "");
                }
                // Returning here skips the route report at the end of this method.
                return;
            }
            if ("weex".equals(key)) {
                //以weex开头的是原生代码，开头的url来源是weex连接
                intentToWeex(mContext,url, callBack);
            } else if ("dc".equals(key)) {
                //唤起dc标准的native页面
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dc route is posted to the UI thread through ThreadUtils, while the
                        // abm-family branch below calls jumpByAiRoute on the caller's thread.
                        Router.business.jumpByAiRoute(url, startAnim, finishAnim, callBack);
                    }
                });
            } else if ("abm".equals(key) || "danchuang".equals(key) || "tj".equals(key)) {
                // When RouterUtils says this scheme belongs to another app, the URL is handed to
                // it and arrival is reported at once.
                if (RouterUtils.isOpenOtherApp(key)) {
                    RouterUtils.openOtherApp(mContext, url);
                    invokeRouterJumpSuccessCallback(callBack);
                } else {

                    Router.business.jumpByAiRoute(url, startAnim, finishAnim, callBack);
                }

            } else if ("http".equals(key) || "https".equals(key)) {
                intentToH5(mContext,url, callBack);
            } else if ("plugin-private".equals(key)) {
                // Only these two package ids launch; any other does nothing and the callback is
                // not called.
                if ("com.bravolin.app".equals(Router.packageId)) {
                    jumpLive(mContext,Router.business.wxAppId(), "gh_vtn_placeholder", url, callBack);
                } else if ("com.dt.abm".equals(Router.packageId)) {
                    jumpLive(mContext,Router.business.wxAppId(), "gh_vtn_placeholder", url, callBack);
                }
            } else if ("miniprogram-vtn".equals(key)) {
                String miniProgramPath = url.substring(url.indexOf("//") + 1);

                if ("com.bravolin.app".equals(Router.packageId)) {
                    jumpMiniProgram(mContext,Router.business.wxAppId(), "gh_vtn_placeholder", miniProgramPath, callBack);
                } else if ("com.dt.abm".equals(Router.packageId)) {
                    jumpMiniProgram(mContext,Router.business.wxAppId(), "gh_vtn_placeholder", miniProgramPath, callBack);
                }

            } else if ("miniprogram-abm".equals(key)) {
                // Only this package id launches; elsewhere this scheme is ignored without a
                // callback.
                if ("com.dt.abm".equals(Router.packageId)) {
                    String miniProgramPath = url.substring(url.indexOf("//") + 1);
                    jumpMiniProgram(mContext,Router.business.wxAppId(), "gh_abm_placeholder", miniProgramPath, callBack);
                }
            } else if ("miniprogram-abmtg".equals(key)) {
                if ("com.dt.abm".equals(Router.packageId)) {
                    String miniProgramPath = url.substring(url.indexOf("//") + 1);
                    jumpMiniProgram(mContext,Router.business.wxAppId(), "gh_abm_placeholder", miniProgramPath, callBack);
                }
            } else if ("miniprogram".equals(key)) {
                Uri uri = Uri.parse(url);
                String userName = uri.getHost();
                String path = uri.getQueryParameter("path");
                jumpMiniProgram(mContext,Router.business.wxAppId(), userName, path, callBack);
            } else {
                // Unknown schemes that Router.business maps to an H5 host open that host as a web
                // page, and nothing happens if the mapped host is empty. Unmapped schemes get an
                // exception callback and a 1001 log.
                if (Router.business.checkSchemeIsContainHost(key)) {
                    String h5Host = Router.business.getH5HostByRouter(url);
                    if (EmptyUtil.isNotEmpty(h5Host)) {
                        intentToH5(mContext,h5Host, callBack);
                    }
                } else {
                    if (null != callBack) {
                        callBack.handleException("该路由地址无法解析");
                    }
                    RouterLogTools.sendLogByRouterException(url, "路由地址无法解析", "1001");
                }
            }
        } catch (Exception throwable) {
            // Exceptions are logged as 1002 and are not passed to the callback.
            throwable.printStackTrace();
            RouterLogTools.sendLogByRouterException(url, "路由解析时出现异常", "1002");
        }

        // Runs after every branch except the no-scheme return, whether or not the jump succeeded,
        // but only if CommParamManager allows logging.
        boolean isCanReport = CommParamManager.logIsCanUse();
        if (isCanReport) {
            RouterLogTools.sendRouterLog(url);
        }
    }

    private void invokeRouterJumpSuccessCallback(RouterCallBack cb) {
        if (null != cb) {
            cb.onArrival(null);
        }
    }

    private void invokeRouterJumpFailedCallback(RouterCallBack cb, String exception) {
        if (null != cb) {
            cb.handleException(exception);
        }
    }


    /**
     * Builds a WeChat mini program launch request for the given original id and sends it through
     * the WXApiImpl singleton. Arrival is reported right after sendReq, whatever it returns.
     */
    protected void jumpLive(Context mContext,String wxAppId, String wxOriginId, String path, RouterCallBack callBack) {
        WXAPIFactory.createWXAPI(mContext.getApplicationContext(), wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxOriginId;
        // An empty path leaves req.path unset, so no ym parameter is added.
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(path);
            Uri.Builder builder = uri.buildUpon();
            // The accelerate host code travels as ym, e.g. path "/pages/a?x=1" with code 3 becomes
            // "/pages/a?x=1&ym=3".
            int ym = AccelerateManager.getInstance().getAccelerateHostCode();
            builder.appendQueryParameter("ym", "" + ym);
            req.path = builder.build().toString();
        }
        req.miniprogramType = Router.business.getMiniProgramEnvType();
        WXApiImpl.getInstance().sendReq(req);
        invokeRouterJumpSuccessCallback(callBack);
    }

    /**
     * Launches a mini program with the same steps as jumpLive: user name, path with the ym code
     * appended, environment type from Router.business, then arrival.
     */
    protected void jumpMiniProgram(Context mContext,String wxAppId, String wxOriginId, String path, RouterCallBack callBack) {
        WXAPIFactory.createWXAPI(mContext.getApplicationContext(), wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxOriginId;
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(path);
            Uri.Builder builder = uri.buildUpon();
            int ym = AccelerateManager.getInstance().getAccelerateHostCode();
            builder.appendQueryParameter("ym", "" + ym);
            req.path = builder.build().toString();
        }
        req.miniprogramType = Router.business.getMiniProgramEnvType();// 正式版:0，测试版:1，体验版:2
        WXApiImpl.getInstance().sendReq(req);
        invokeRouterJumpSuccessCallback(callBack);
    }

    /**
     * weex路由：拼接weex地址后进入weex页面，命中拦截规则时改为H5打开
     *
     * @param url
     * @param cb
     */
    protected void intentToWeex(Context mContext,String url, RouterCallBack cb) {
        // Rebuilds the weex link on the weex API base. When intercept rules hit, it may divert the
        // link to a web view; otherwise it opens the "/weex/weex" page with it.
        try {
            String weexApi = Router.business.getWeexApi();
            if ("".equals(url) || null == url) {
                return;
            }
            Uri uri = Uri.parse(url);
            String host = uri.getAuthority();
            String path = uri.getPath();
            String query = uri.getEncodedQuery();
            String weexUrl = weexApi + host + path;
            if (!TextUtils.isEmpty(query)) {
                weexUrl = weexUrl + "?" + query;
            }
            //针对原生的weex页面需要做H5的降级处理,需要跳转到H5
            if (Router.business.isInterceptEnterNativePage(weexUrl)) {
                boolean isDzhNewWebView = Router.business.getDzhNativeWebSwitch();
                boolean isABMNewWebView = Router.business.getNativeWebSwitch();
                if (isABMNewWebView || isDzhNewWebView) {
                    try {
                        // Decoding happens only when either web view switch is on, and the decoded
                        // URL is what later reaches the weex page if nothing intercepts.
                        weexUrl = URLDecoder.decode(weexUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                String key = Router.business.getH5UrlKeyByWeexUrl(weexUrl);
                String h5Url = Router.business.packageH5UrlFromWeexUrl(weexUrl, key);
                boolean isDzhJumpWeexUrl = Router.business.isDzhWebViewRouter(weexUrl);
                if (EmptyUtil.isNotEmpty(h5Url)) {
                    // With the dzh switch on and a dzh route, the dzh web view opens even when
                    // h5Url is empty.
                    if (isDzhNewWebView && isDzhJumpWeexUrl) {
                        Router.business.showDzhWebView(mContext, weexUrl, h5Url);
                        return;
                    } else {
                        // If UrlInterceptor takes the H5 URL, the jump ends here; otherwise
                        // control falls through to the weex page.
                        boolean isInterceptForCertain = UrlInterceptor.INSTANCE.interceptUrl(mContext, h5Url);
                        if (isInterceptForCertain) {
                            return;
                        }
                    }
                } else if (isDzhNewWebView && isDzhJumpWeexUrl) {
                    Router.business.showDzhWebView(mContext, weexUrl, h5Url);
                    return;
                }

            }
            DCPostcard postcard = CRouterHelper.getInstance().build("/weex/weex");
            String intercept = LinkHandler.getInstance().getQueryParams(url, "intercept");
            // Only an intercept value of exactly "1" in the source URL is forwarded to the weex
            // page.
            if ("1".equals(intercept)) {
                postcard.withString("intercept", "1");
            }
            // The callback goes to navigation here; the earlier return paths in this method never
            // call it.
            postcard.withString("url", weexUrl).navigation(cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部链接，全部通过H5网页打开
     *
     * @param url
     * @param cb
     */
    protected void intentToH5(Context mContext, String url, RouterCallBack cb) {
        try {
            if (EmptyUtil.isEmpty(url)) {
                return;
            }
            //拦截指定的Url
            if (UrlInterceptor.INSTANCE.interceptUrl(mContext, url)) {
                //处于拦截中，则直接返回
                if (null != cb) {
                    // An intercepted URL still counts as arrival for the callback.
                    cb.onArrival(null);
                }
                return;
            }

            String h5ApiUrl = Router.business.getWeexApi();
            String js = Router.weexJs;
            // An empty Router.weexJs falls back to the web view script, whose trailing url= takes
            // the encoded link.
            if (TextUtils.isEmpty(js)) {
                js = "web/webView.weex.js?url=";
            }
            StringBuilder stringBuilder = new StringBuilder(h5ApiUrl + js + URLEncoder.encode(url, "utf-8"));
            LinkHandler handler = LinkHandler.getInstance();
            //默认情况下，会解析一部分的参数进行赋值
            String key1 = "title";
            String key2 = "fullScreen";
            // title and fullScreen are copied out of the link as extra parameters. A missing one
            // comes back null and is skipped, and HashMap order decides which is appended first.
            String title = handler.getQueryParams(url, key1);
            String screenType = handler.getQueryParams(url, key2);
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put(key1, title);
            dataMap.put(key2, screenType);
            Iterator<Map.Entry<String, String>> iterator = dataMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (EmptyUtil.isNotEmpty(entry.getKey())) {
                    if (null != entry.getValue()) {
                        stringBuilder.append("&")
                                .append(entry.getKey())
                                .append("=")
                                .append(URLEncoder.encode(entry.getValue(), "utf-8"));
                    }

                }
            }
            // Web links open in the same "/weex/weex" page as weex routes, carrying the built URL.
            CRouterHelper.getInstance().build("/weex/weex")
                    .withString("url", stringBuilder.toString())
                    .navigation(cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is kept from init; every routing call takes its own Context.
     */
    @Override
    public void init(Context context) {
    }

}

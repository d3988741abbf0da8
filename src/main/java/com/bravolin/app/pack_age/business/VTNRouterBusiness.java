/*
 * Adapts the app's router to its web pages: it decides which weex routes are intercepted, maps
 * native route URLs to H5 URLs, and opens the matching X5 web activity with a rebuilt URL.
 * isInterceptEnterNativePage relies on isDzhWebViewRouter, so both route lists must stay in step
 * with the substring branches in showDzhWebView and showDzhWebViewByH5Path.
 * isSatisfyRouterIntercept looks up a local mapping through getMappingUrl and
 * generateSchemeByJumpUrl, then copies the query parameters over. The remaining overrides read
 * values from host config, shared preferences, the data center and the activity stack.
 */
package com.bravolin.app.pack_age.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.business.mapping.RouterMappingManager;
import com.dalverix.dzhwebivew.activity.BirthdayWebActivity;
import com.dalverix.dzhwebivew.activity.GoodsCombineWebActivity;
import com.dalverix.dzhwebivew.activity.NiceNumWebActivity;
import com.dalverix.dzhwebivew.activity.VipProductWebActivity;
import com.dalverix.dzhwebivew.activity.WelfareSiteWebActivity;
import com.dalverix.dzhwebivew.activity.XiaMenBankX5Activity;
import com.dalverix.library.bigdata.buriedpoint.inter.PageApi;
import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.config.ServerUtil;
import com.dalverix.library.router.bridge.RouterAbstractBusiness;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.utils.X5CommonUtil;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.client.util.URIBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * @apiNote: 实现 RouterAbstractBusiness 抽象方法，提供业务定制方法
 */
public class VTNRouterBusiness extends RouterAbstractBusiness {

    @Override
    public boolean checkSchemeIsContainHost(String scheme) {
        // True only when the host map holds a non-empty String for this scheme. A non-String value
        // makes the cast throw, and any exception is caught, so the method answers false instead
        // of failing.
        try {
            String asString = (String) HostConfigManager.getInstance().getHostMap().get(scheme);
            if (!TextUtils.isEmpty(asString)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getH5HostByRouter(String h5Router) {
        return HostConfigManager.getInstance().getH5HostByRouter(h5Router);
    }

    @Override
    public String getWeexApi() {
        return ApkConstant.weexApi();
    }

    @Override
    public boolean getNativeWebSwitch() {
        // The second argument is the fallback, so the native web view stays enabled unless the
        // preference is explicitly stored as false.
        return SPFactory.createOtherSP().getBoolValue("native_webview_switch", true);
    }

    @Override
    public boolean getDzhNativeWebSwitch() {
        return SPFactory.createOtherSP().getBoolValue("dzh_native_webview_switch", true);
    }

    @Override
    public boolean isDzhWebViewRouter(String nativeUrl) {
        // Matching is by substring anywhere in the URL, so a query value that contains one of
        // these paths also matches. Each path listed here needs a branch in showDzhWebView or
        // showDzhWebViewByH5Path, or the page will be intercepted but never opened.
        if (EmptyUtil.isEmpty(nativeUrl)) return false;
        //可用x5进入的路由
        if (nativeUrl.contains("web/webXiaMenView.weex.js")
                || nativeUrl.contains("web/webViewForBirthday.weex.js")
                || nativeUrl.contains("web/webViewNiceNum.weex.js")
                || nativeUrl.contains("web/welfareSiteWeb.weex.js")
                || nativeUrl.contains("web/goodsCombineWeb.weex.js")
                || nativeUrl.contains("shop/vipProductupgradeWeb.weex.js")
                || nativeUrl.contains("vtn-h5/birthday")
                || nativeUrl.contains("vtn-h5/member/codeBind")
                || nativeUrl.contains("vtn-mpa-h5/shoppingGuideChannel")
                || nativeUrl.contains("vtn-mpa-h5/personalSolution")
                || nativeUrl.contains("vtn-mpa-h5/platformSolution")
        ) {
            return true;
        }
        return super.isDzhWebViewRouter(nativeUrl);
    }

    @Override
    public boolean isInterceptEnterNativePage(String nativeUrl) {
        if (EmptyUtil.isEmpty(nativeUrl)) return false;
        //拦截使用weex进入
        if (nativeUrl.contains("common/webView/webView.weex.js")
                || nativeUrl.contains("web/webView.weex.js")
        ) {
            // Generic web view routes are always intercepted. Every X5 route is intercepted as
            // well, so adding a path to isDzhWebViewRouter also blocks its weex entry.
            return true;
        }
        if (isDzhWebViewRouter(nativeUrl)) return true;
        return super.isInterceptEnterNativePage(nativeUrl);
    }


    private String pkgHostUrl(String url) {
        //static跳转h5 url不带host
        if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("static")) {
            return "static://vtn-mpa-h5/" + url;
        }
        return url;
    }

    @Override
    public String isSatisfyRouterIntercept(String nativeUrl) {
        // An empty string means "no mapping, do not intercept"; callers compare against it rather
        // than null.
        if (EmptyUtil.isEmpty(nativeUrl)) {
            return "";
        }
        //WeexCore化配置native页面，满足跳转native页面
        String mappingUrl = getMappingUrl(nativeUrl);
        if (TextUtils.isEmpty(mappingUrl)) {
            return "";
        }
        // The query of the original route is carried into the mapped URL, with "from" renamed to
        // "fromType". For example, "x/a.weex.js?from=home&id=3" yields the mapped URL plus
        // fromType=home, id=3 and fullScreen=1, in HashMap order.
        Map<String, String> pathParams = LinkHandler.splitQueryParameters(nativeUrl);
        // splitQueryParameters may give an empty or missing map, so it is replaced with an empty
        // one to keep the loop safe.
        pathParams = EmptyUtil.isEmpty(pathParams) ? new HashMap<>() : pathParams;
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : pathParams.entrySet()) {
            if ("from".equals(entry.getKey())) {
                params.put("fromType", entry.getValue());
            } else {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        //本地映射h5需要全屏展示
        params.put("fullScreen", "1");
        return LinkHandler.getInstance().appendUrl(mappingUrl, params);
    }

    @Override
    public void withdrawBankNotification() {

    }

    /**
     * 获取映射链接
     */
    private String getMappingUrl(String nativeUrl) {
        // The mapping key is the route without its query, so the same page with different
        // parameters shares one mapping.
        return RouterMappingManager.getInstance().getMappingUrl(generateSchemeByJumpUrl(nativeUrl));
    }

    /**
     * 根据跳转链接生成路由scheme
     */
    private String generateSchemeByJumpUrl(String jump_url) {
        if (TextUtils.isEmpty(jump_url)) {
            return "";
        }
        //截取地址
        String[] split = jump_url.split("\\?");
        return split[0];
    }


    @Override
    public void showDzhWebViewByH5Path(Context context, String h5Path, String... others) {
        // Nothing opens for a finished page or an empty path, and a path matching no branch is
        // silently ignored. The first matching substring wins, so the branch order matters.
        if (CommonUtil.pageIsFinished(context)) return;
        if (EmptyUtil.isEmpty(h5Path)) return;
        if (h5Path.contains("vtn-h5/birthday")) {
            BirthdayWebActivity.executeStartActivity(h5Path, context);
        } else if (h5Path.contains("vtn-h5/member/codeBind")) {
            NiceNumWebActivity.executeStartActivity(h5Path, context);
        } else if (h5Path.contains("vtn-mpa-h5/shoppingGuideChannel") || h5Path.contains("vtn-mpa-h5/personalSolution") || h5Path.contains("vtn-mpa-h5/platformSolution")) {
            // A "params" query value is read as a JSON object of strings, and each entry is
            // appended raw as "&key=value". Using "&" is correct because "params" already sits in
            // the query. For example, "...personalSolution?params={"a":"1"}" gains "&a=1".
            StringBuilder newUrl = new StringBuilder(h5Path);
            Map<String, String> params = LinkHandler.splitQueryParameters(newUrl.toString());
            if (EmptyUtil.isNotEmpty(params)) {
                if (params.containsKey("params")) {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Map<String, String> paramMap = new Gson().fromJson(params.get("params"), type);
                    if (EmptyUtil.isNotEmpty(paramMap)) {
                        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                            newUrl.append("&");
                            newUrl.append(entry.getKey());
                            newUrl.append("=");
                            newUrl.append(entry.getValue());
                        }
                    }
                }
            }
            // When the text "params" appears anywhere in the URL, it goes through
            // LinkHandler.replace with that key before the host is resolved. The common parameters
            // are added last.
            String host = getH5HostByRouter(newUrl.toString().contains("params") ? LinkHandler.replace(newUrl.toString(), "params") : newUrl.toString());
            GoodsCombineWebActivity.executeStartActivity(X5CommonUtil.appendCommonParamsToUrl(host), context);
        }

    }

    @Override
    public void showDzhWebView(Context context, String nativeUrl, String h5Url, String... others) {
        // The base behaviour runs first and this method continues regardless, so a route handled
        // in both places may start two pages.
        super.showDzhWebView(context, nativeUrl, h5Url, others);
        if (CommonUtil.pageIsFinished(context)) return;
        if (EmptyUtil.isEmpty(nativeUrl)) return;
        try {
            if (nativeUrl.contains("web/webViewNiceNum.weex.js")) {
                // Without an H5 URL the nice-number page falls back to the formal code-bind page.
                String url = EmptyUtil.isEmpty(h5Url) ? "static://vtn-h5/member/codeBind/?type=formal" : h5Url;
                NiceNumWebActivity.executeStartActivity(url, context);
            } else if (nativeUrl.contains("web/webViewForBirthday.weex.js")) {
                // The birthday page always uses this fixed URL; h5Url is ignored.
                BirthdayWebActivity.executeStartActivity("static://vtn-h5/birthday?fullScreen=1", context);
            } else if (nativeUrl.contains("web/goodsCombineWeb.weex.js")) {
                String url = pkgHostUrl(h5Url);
                StringBuilder newUrl = new StringBuilder(url);
                // fullScreen=1 is joined with "?" or "&" depending on whether the URL already has
                // a query.
                if (!url.contains("?")) {
                    newUrl.append("?fullScreen=1");
                } else {
                    newUrl.append("&fullScreen=1");
                }
                Map<String, String> mapPahts = LinkHandler.splitQueryParameters(nativeUrl);
                if (EmptyUtil.isNotEmpty(mapPahts)) {
                    // 优先使用h5链接里的title
                    if (!h5Url.contains("title")) {
                        if (mapPahts.containsKey("title"))
                            newUrl.append("&title=" + URLDecoder.decode(mapPahts.get("title"), "UTF-8"));
                    }
                    if (mapPahts.containsKey("from")) {
                        newUrl.append("&from=" + URLDecoder.decode(mapPahts.get("from"), "UTF-8"));
                    }
                    if (mapPahts.containsKey("tagType")) {
                        newUrl.append("&tagType=" + mapPahts.get("tagType"));
                    }
                    if (mapPahts.containsKey("childTagId")) {
                        newUrl.append("&childTagId=" + mapPahts.get("childTagId"));
                    }
                }
                // The built URL is parsed again, so a "params" JSON found in the H5 URL's query is
                // expanded into plain parameters, the same way as in showDzhWebViewByH5Path.
                Map<String, String> params = LinkHandler.splitQueryParameters(newUrl.toString());
                if (EmptyUtil.isNotEmpty(params)) {
                    if (params.containsKey("params")) {
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> paramMap = new Gson().fromJson(params.get("params"), type);
                        if (EmptyUtil.isNotEmpty(paramMap)) {
                            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                                newUrl.append("&");
                                newUrl.append(entry.getKey());
                                newUrl.append("=");
                                newUrl.append(entry.getValue());
                            }
                        }
                    }
                }
                String host = getH5HostByRouter(newUrl.toString().contains("params") ? LinkHandler.replace(newUrl.toString(), "params") : newUrl.toString());
                GoodsCombineWebActivity.executeStartActivity(X5CommonUtil.appendCommonParamsToUrl(host), context);
            } else if (nativeUrl.contains("shop/vipProductupgradeWeb.weex.js")) {
                // Here the "params" JSON comes from the weex route, not the H5 URL, and is merged
                // into the H5 URL. keyWord is then written back decoded.
                String params = LinkHandler.getInstance().getQueryParams(nativeUrl, "params");
                Map<String, String> paramMap = null;
                if (EmptyUtil.isNotEmpty(params)) {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    paramMap = new Gson().fromJson(params, type);
                }
                String url = pkgHostUrl(h5Url);
                if (EmptyUtil.isNotEmpty(paramMap)) {
                    url = LinkHandler.getInstance().appendUrl(url, paramMap);
                    String keyWord = LinkHandler.getInstance().getQueryParams(url, "keyWord");
                    if (EmptyUtil.isNotEmpty(keyWord)) {
                        url = LinkHandler.getInstance().replace(url, "keyWord", URLDecoder.decode(keyWord, "UTF-8"));
                    }
                }
                VipProductWebActivity.executeStartActivity(url, context);
            } else if (nativeUrl.contains("web/welfareSiteWeb.weex.js")) {
                if (EmptyUtil.isNotEmpty(nativeUrl)) {
                    String specialId = LinkHandler.getInstance().getQueryParams(nativeUrl, "specialId");
                    // The page opens only when specialId is present and the "wap-tools" host
                    // resolves. An empty specialId still passes this check.
                    if (specialId != null) {
                        String host = X5WebViewManager.getInstance().getIX5User().getH5HostByScheme("wap-tools");
                        if (EmptyUtil.isNotEmpty(host)) {
                            WelfareSiteWebActivity.executeStartActivity(host + "app/specialV2/index/?specialId=" + specialId, context);
                        }
                    }
                }
            } else if (nativeUrl.contains("web/webXiaMenView.weex.js")) {
                String hostUrl = h5Url;
                // Every route parameter except "url" is carried over to the bank page.
                Map<String, String> pathParams = LinkHandler.splitQueryParameters(nativeUrl, true);
                if (pathParams.containsKey("url")) {
                    pathParams.keySet().removeIf(s -> s.equals("url"));
                }
                if (EmptyUtil.isNotEmpty(pathParams)) {
                    String encode = URLEncoder.encode(hostUrl, "UTF-8");
                    String newUrlFull = LinkHandler.getInstance().appendUrl(encode, pathParams);
                    newUrlFull = URLDecoder.decode(newUrlFull, "UTF-8");
                    int indexOf = newUrlFull.indexOf("?");
                    int length = newUrlFull.lastIndexOf("?");
                    if (length > indexOf) {
                        StringBuilder splicUrl = new StringBuilder(newUrlFull);
                        splicUrl.replace(length, length + 1, "&");
                        hostUrl = splicUrl.toString();
                    } else {
                        hostUrl = newUrlFull;
                    }
                }
                XiaMenBankX5Activity.executeStartActivity(hostUrl, context);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String packageH5UrlFromWeexUrl(String nativeUrl, String h5Url) {
        // Here h5Url is the name of a query parameter in nativeUrl whose value is the target URL,
        // not a URL itself. The result is null when that parameter is missing or empty, or when
        // building fails.
        try {
            Map<String, String> pahtMaps = LinkHandler.splitQueryParameters(nativeUrl);
            if (EmptyUtil.isNotEmpty(pahtMaps) && pahtMaps.containsKey(h5Url)) {
                String taobaoUrl = URLDecoder.decode(String.valueOf(pahtMaps.get(h5Url)), "UTF-8");
                if (EmptyUtil.isNotEmpty(taobaoUrl)) {
                    // A value that still has no "?" after one decode is treated as possibly
                    // double-encoded and decoded again.
                    if (!taobaoUrl.contains("?")) {
                        taobaoUrl = URLDecoder.decode(taobaoUrl, "UTF-8");
                    }
                    URIBuilder uriBuilder = new URIBuilder(taobaoUrl);
                    for (Map.Entry<String, String> entry : pahtMaps.entrySet()) {
                        if (TextUtils.equals(h5Url, entry.getKey()) || "title".equals(entry.getKey())) {
                            continue;
                        } else {
                            if (EmptyUtil.isNotEmpty(entry.getValue()) && !"undefined".equals(entry.getValue()) && !"null".equals(entry.getValue())) {
                                uriBuilder.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }
                    }
                    return uriBuilder.build(StandardCharsets.UTF_8).toString();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String wxAppId() {
        return DataCenterManager.getInstance().getWeiXinAppId();
    }

    @Override
    public String getStackTopPageName() {
        // The buried-point page id comes from the top activity when it implements PageApi;
        // otherwise the base implementation decides.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity instanceof PageApi) {
            return ((PageApi) topActivity).getBpPageId();
        }
        return super.getStackTopPageName();
    }

    @Override
    public int getMiniProgramEnvType() {
        return ServerUtil.getInstance().getShareMiniEvnType();

    }

    public String getAppSchemeStr() {
        return Utils.getApp().getString(R.string.app_scheme);
    }
}

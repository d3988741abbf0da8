/*
 * Turns link strings into page launches. dealWithRouter reads the scheme through LinkHandler and
 * dispatches. weex links become a WXActivity page under the Weex host, and dc links go to the
 * IRouterProvider router. http(s) links and scheme-less "app/" links open the common Weex web
 * view. The two mini-program schemes send a WeChat launch request, and a scheme with an entry in
 * HostConfigManager opens its mapped H5 page. The H5 entry points URL-encode the target as the url
 * query of a Weex web-view page. Exceptions are caught and printed, not thrown.
 */
package com.bravolin.app.pack_age.router.module.common.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.framework.utils.CommonUtil;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.IMultipleIntentProvider;
import com.dalverix.router.provider.IRouterProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elbevik.widget.toast.VTNToast;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MultipleIntentService implements IMultipleIntentProvider {

    @Override
    public void executeIntent(Context mContext, String url) {
        // The single-argument entry passes no extra params.
        dealWithRouter(mContext, url, "");
    }

    private void dealWithRouter(Context mContext, String url, String params) {
        try {
            if (EmptyUtil.isEmpty(url)) {
                return;
            }
            String scheme = LinkHandler.getInstance().getScheme(url);
            //如果为null说明url还是原始的url
            if (scheme == null) {
                // Without a scheme only relative "app/" links are handled, and they keep the
                // caller's params; any other scheme-less string is dropped silently.
                if (url.startsWith("app/")) {
                    intentToCommonH5(mContext, url, params);
                }
                return;
            }
            if ("weex".equals(scheme)) {//4、weex URL规则
                intentToWeex(mContext, url);
            } else if ("dc".equals(scheme)) {//5、dc
                // The full link, scheme included, is handed over; RouterService.navigation strips
                // the "dc:/" part itself.
                RouterHelper.getInstance().findRouterServer(IRouterProvider.class).navigation(url);
            } else if ("http".equals(scheme) || "https".equals(scheme)) {//1、应用内跳转URL规则  3、推送消息HTML URL规则
                // Here any caller params are not forwarded.
                intentToCommonH5(mContext, url,"");
            } else if ("plugin-private".equals(scheme)) {
                // The whole link, scheme included, is sent as the mini-program path.
                jumpLive(mContext, "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ID", url);
            } else if ("miniprogram-vtn".equals(scheme)) {
                String string = url.substring(url.indexOf("//") + 1);
                jumpMiniProgram(mContext, "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ID", string);
            } else if(checkContainHotKet(scheme)){
                //自定义scheme跳转，如果配有相应的host字段，则打开对应的H5页面
                String h5HostByRouter = HostConfigManager.getInstance().getH5HostByRouter(url);
                // A mapped scheme whose URL yields no H5 host opens nothing.
                if(EmptyUtil.isNotEmpty(h5HostByRouter)){
                    intentToCommonH5(mContext, h5HostByRouter,"");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否配置了对应自定义scheme的host配置
     *
     * @param scheme
     * @return
     */
    private boolean checkContainHotKet(String scheme) {
        try {
            // A missing map or a non-String value throws, is caught below, and counts as not
            // configured.
            String value = (String) HostConfigManager.getInstance().getHostMap().get(scheme);
            if (!TextUtils.isEmpty(value)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void jumpLive(Context mContext, String appId, String userName, String path) {
        // The application context is used so the WeChat API object does not hold on to the calling
        // page.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;            //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        // The release build of the mini-program is always requested.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * Builds the same request as jumpLive; the two differ only in the path dealWithRouter gives
     * them.
     */
    private void jumpMiniProgram(Context mContext, String appId, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;            //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    @Override
    public void executeIntent(Context mContext, String url, String params) {
        //判断跳转的路由是否为空
        if (EmptyUtil.isEmpty(url)) {
            return;
        }
        dealWithRouter(mContext, url, params);
    }

    @Override
    public void executeIntentH5(Context mContext, String h5Url, String params) {
        intentToH5(mContext, h5Url, params);
    }

    @Override
    public void executeIntentCommonH5(Context mContext, String h5Url, String params) {
        intentToCommonH5(mContext, h5Url, params);
    }

    @Override
    public void executeIntentToGoods(Context context, String id) {
        String url;
        // Nothing starts for a page that is already finishing.
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        Intent intent = new Intent(context, WXActivity.class);
        // The goodDetail string resource is formatted with the id and appended to the Weex host to
        // form the page URL.
        url = ApkConstant.weexApi() + context.getResources().getString(R.string.goodDetail, id);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void executeIntentH5WithId(Context mContext, String id) {
        executeIntentH5WithId(mContext, id, "");
    }

    @Override
    public void executeIntentH5WithId(Context mContext, String id,String params) {
        // An id that already is a URL is opened as is and the params are dropped; otherwise it
        // fills the h5_special_url resource.
        if (id.startsWith("http") || id.startsWith("https")) {
            intentToH5(mContext, id,"");
        } else {
            intentToH5(mContext, mContext.getResources().getString(R.string.h5_special_url, id),params);
        }
    }

    @Override
    public void init(Context context) {

    }


    @Override
    public void jumpToH5PageInWeex(Context context, String dataPath, String appId) {
        // The appId is forwarded as the raw params string, so it is appended after "&" unencoded.
        intentToH5(context, dataPath,appId);
    }

    /**
     * @param url
     * @description 处理WEEX协议跳转
     */
    private void intentToWeex(Context context, String url) {
        try {
            String host = ApkConstant.weexApi();
            if (url == null || "".equals(url)) {
                return;
            }

            Uri uri = Uri.parse(url);
            String subUrl = uri.getAuthority();
            String subUrlPath=uri.getPath();
            String subUrlParams=uri.getEncodedQuery();
            String realRequestURL=host+subUrl+subUrlPath;
            if (!TextUtils.isEmpty(subUrlParams)){
                realRequestURL=realRequestURL+"?"+subUrlParams;
            }
            //判断url是否需要拦截或者特殊处理
            if (UrlInterceptor.INSTANCE.interceptUrl(context, url)) {
                return;
            }
            Intent intent = new Intent(context, WXActivity.class);
            intent.putExtra("url", realRequestURL);
            // NEW_TASK is always added because the context given may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or launch failure ends with this toast instead of a crash.
            VTNToast.showToast("weex url不符合规范");
        }
    }

    /**
     * @param url
     * @description 通过weex的webView页面打开H5
     */
    private void intentToH5(Context context, String url, String params) {
        try {
            String host = ApkConstant.weexApi();
            Intent intent = new Intent(context, WXActivity.class);
            // Encoding the whole target keeps its own query inside the url parameter; params are
            // appended raw, so callers must pass already encoded "k=v" pairs.
            String realH5Url = host + "web/webView.weex.js" + "?url=" + URLEncoder.encode(url, "utf-8");
            if (!TextUtils.isEmpty(params)) {
                realH5Url += "&" + params;
            }
            intent.putExtra("url", realH5Url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void intentToCommonH5(Context context, String url,String params) {
        try {
            if (EmptyUtil.isEmpty(url)){
                return;
            }
            // 判断url是否需要拦截或者特殊处理
            if (UrlInterceptor.INSTANCE.interceptUrl(context, url)) {
                return;
            }
            String host = ApkConstant.weexApi();
            Intent intent = new Intent(context, WXActivity.class);
            StringBuilder realH5Url = new StringBuilder(host + "common/webView/webView.weex.js" + "?url=" + URLEncoder.encode(url, "utf-8"));
            // title and fullScreen are copied from the target's query to the wrapper's top level,
            // encoded; a null value is skipped, and HashMap order decides which comes first.
            String title = LinkHandler.getInstance().getQueryParams(url, "title");
            String fullScreen = LinkHandler.getInstance().getQueryParams(url, "fullScreen");
            Map<String ,String> map = new HashMap<>();
            map.put("title", title);
            map.put("fullScreen", fullScreen);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (EmptyUtil.isNotEmpty(entry.getKey()) && entry.getValue() != null){
                    realH5Url.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(),"utf-8"));
                }
            }
            intent.putExtra("url", realH5Url.toString());
            // Starting an activity from a non-Activity context needs a new task; an Activity
            // context keeps the page in its own task.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        return scheme;
    }
}

/*
 * Wraps WebApiService calls that fetch share data, QR codes and short links as RxJava Observables.
 * Most methods pass straight through. getMiniProQrUrl builds a short-link parameter bean and a
 * query map per share type. getHttpShareShotLink builds web and app deep-link URLs, requests a
 * short link and maps the reply to a full link or "". Several methods read the user from the
 * X5WebViewManager singleton, whose getIX5User throws when no user was set.
 */
package com.dalverix.library.x5webview.mvp.m;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.x5webview.R;
import com.dalverix.library.x5webview.api.WebApiService;
import com.dalverix.library.x5webview.bean.SpecialInviteResponse;
import com.dalverix.library.x5webview.interfaces.IX5User;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.mvp.v.IShareParams;
import com.dalverix.library.x5webview.share.bean.ShareArticleInfo;
import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.dalverix.library.x5webview.share.bean.ShareLiveInfo;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeWeexBean;
import com.dalverix.library.x5webview.share.bean.ShareShortLinkParamBean;
import com.dalverix.library.x5webview.share.bean.ShareSpecialInfo;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebModel extends BaseModel {
    /**
     * Created once per model from ApiClient and shared by every request method.
     */
    private final WebApiService apiServer;
    private Gson mGson;

    public WebModel() {
        apiServer = ApiClient.getInstance().create(WebApiService.class);
        mGson = new Gson();
    }

    public Observable<ShareLiveInfo> getLiveShare(int id) {
        return apiServer.getLiveShare(id);
    }

    public Observable<ShareSpecialInfo> getSpecialShare(String id) {
        return apiServer.getSpecialShare(id);
    }

    public Observable<ShareArticleInfo> getArticleShare(String id) {
        return apiServer.getArticleShare(id);
    }

    public Observable<ShareQrCodeBean> getMiniProQrUrl(String key, ShareConfig.ShareType shareType, String biz_id, String page) {
        // Stays 0 when the user id is missing or not numeric, or when no user is set, because the
        // catch absorbs every exception.
        long location = 0L;
        try {
            location = Long.valueOf(X5WebViewManager.getInstance().getIX5User().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareShortLinkParamBean paramBean = new ShareShortLinkParamBean();
        paramBean.setApm(key);
        // Platform code 2 (VTN) or 1 (ABM), chosen by the tenant check.
        paramBean.setShare_plat_from(TenantAndChannelUtils.isVTNorVTNSea() ?
                X5WebViewManager.PLATFORM_FROM.VTN : X5WebViewManager.PLATFORM_FROM.ABM);
        paramBean.setShare_idcode(location);
        paramBean.setSource_share_idcode(location);
        IX5User x5User = X5WebViewManager.getInstance().getIX5User();
        // Uses the first task-top page entry as the share page id when isNotEmpty holds for it;
        // otherwise uses the X5Activity class name.
        if (x5User != null && EmptyUtil.isNotEmpty(x5User.getTaskTopPageInfo())) {
            paramBean.setShare_page_id(x5User.getTaskTopPageInfo()[0]);
        } else {
            paramBean.setShare_page_id(X5Activity.class.getName());
        }
        Map<String, String> queryMap = new HashMap<>();
        // Example: GOOD with biz_id "88" and location 1001 gives businessParams "id=88&c=1001",
        // page "packageGoods/pages/goods/detail" and s=4. LIVE passes biz_id unchanged, and OTHER
        // uses the caller's page.
        switch (shareType) {
            case GOOD:
                paramBean.setS(4);
                queryMap.put("businessParams", "id=" + biz_id + "&c=" + location);
                queryMap.put("page", "packageGoods/pages/goods/detail");
                break;
            case LIVE:
                queryMap.put("businessParams", biz_id);
                queryMap.put("page", "pages/web/index");
                break;
            case SPECIAL:
                queryMap.put("businessParams", "id=" + biz_id + "&c=" + location);
                queryMap.put("page", "packageSpecial/pages/special/index");
                break;
            case ARTICLE:
                queryMap.put("businessParams", "id=" + biz_id + "&c=" + location);
                queryMap.put("page", "packageSpecial/pages/article/index");
                break;
            case OTHER:
                queryMap.put("businessParams", "id=" + biz_id + "&c=" + location);
                queryMap.put("page", page);
                break;
        }
        // Must run before the bean is serialized below, or the biz fields would be missing from
        // shortLinkParams.
        setBiz(paramBean, shareType, biz_id);
        queryMap.put("shortLinkParams", mGson.toJson(paramBean));
        return apiServer.getMiniProQrUrl(queryMap);
    }

    private void setBiz(ShareShortLinkParamBean paramBean, ShareConfig.ShareType shareType, String biz_id) {
        // Only the VTN tenants get biz_id and a biz type. Codes are "1" goods, "10" live, "4"
        // special, "5" article and "" for other.
        if (TenantAndChannelUtils.isVTNorVTNSea()) {
            paramBean.setBiz_id(biz_id);
            switch (shareType) {
                case GOOD:
                    paramBean.setBiz_type("1");
                    break;
                case LIVE:
                    paramBean.setBiz_type("10");
                    break;
                case SPECIAL:
                    paramBean.setBiz_type("4");
                    break;
                case ARTICLE:
                    paramBean.setBiz_type("5");
                    break;
                case OTHER:
                    paramBean.setBiz_type("");
                    break;
            }
        }
    }

    public Observable<ShareQrCodeWeexBean> getMiniProQrUrlByWeex() {
        Map<String, String> map = new HashMap<>();
        try {
            // Values are URL-encoded before being passed on: "pages/web/index" becomes
            // "pages%2Fweb%2Findex", and "url=vtn-h5_live-list&c=" becomes
            // "url%3Dvtn-h5_live-list%26c%3D".
            map.put("jump_url", URLEncoder.encode("pages/web/index", "UTF-8"));
            map.put("jump_url_params", URLEncoder.encode("url=vtn-h5_live-list&c=", "UTF-8"));
            map.put("source", "live");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return apiServer.getMiniProQrUrlByWeex(map);
    }

    public Observable<String> getHttpShareShotLink(int id, boolean isSpecial, IShareParams shareParams) {
        String inviteCode = X5WebViewManager.getInstance().getIX5User().getInviteCode();
        String userName = X5WebViewManager.getInstance().getIX5User().getName();
        String channel=DataCenterManager.getInstance().getAppSiteInfo().channel;
        // Host keys are built from the site channel, for example "share_" plus the channel and
        // "h5-host_" plus the channel.
        final String shareHost = HostConfigManager.getInstance().getH5HostByScheme("share_"+channel);
        String h5host = HostConfigManager.getInstance().getH5HostByScheme("h5-host_"+channel);
        String lang = DataCenterManager.getInstance().getAppSiteInfo().lang;
        String url = "";
        String uri = "";
        if (isSpecial) {
            url = String.format("?specialId=%s&lang=%s&i=%s&channel=%s",  id, lang, inviteCode,channel);
        } else {
            url = String.format("?articleId=%s&lang=%s&i=%s&channel=%s",  id, lang, inviteCode,channel);
        }
        if (isSpecial) {
            uri = String.format("%s/p/cms%s", h5host, url);
        }else{
            uri = String.format("%s/p/article/%s", h5host, url);
        }
        String appUrl = "";
        if (isSpecial) {
            appUrl = String.format("wap-tools://v2/special%s", url);
        }else{
            appUrl = String.format("wap-tools://app/article/index%s", url);
        }
        // An empty share description falls back to a string resource formatted with the user name,
        // read from the current top activity.
        String description = TextUtils.isEmpty(shareParams.getShareDesc())?
                ActivityUtils.getTopActivity().getString(R.string.web_share_intl, userName):
                shareParams.getShareDesc();
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("image", shareParams.getSharePoster());
        queryMap.put("title", shareParams.getShareTitle());
        queryMap.put("redirectTo", uri);
        queryMap.put("appRedirectTo", appUrl);
        queryMap.put("desc", description);
        return apiServer.getHttpShareShotLink(queryMap)
                .flatMap(new Function<ShareQrCodeWeexBean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ShareQrCodeWeexBean shareQrCodeWeexBean) throws Exception {
                        // A reply code of 0 yields shareHost followed by the returned data; any
                        // other code yields "", so callers must treat an empty string as no link.
                        if (shareQrCodeWeexBean.getCode() == 0) {
                            return Observable.just(String.format("%s%s", shareHost, shareQrCodeWeexBean.getData()));
                        }
                        return Observable.just("");
                    }
                });
    }

    /**
     * Passes the caller's map straight to the service unchanged.
     */
    public Observable<SpecialInviteResponse> getInviteParam(Map<String, String> map) {
        return apiServer.getInviteParam(map);
    }
}

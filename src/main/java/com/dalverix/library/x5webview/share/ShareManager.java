/*
 * Works out whether a web page can be shared and how, then handles the share button. dealUrl reads
 * the share fields from a Bundle or from the page URL, and parseByUrl sorts the URL into live,
 * special, article or plain link. Each of the first three starts an asynchronous presenter
 * request, and its callback builds a new ShareConfig and asks the view to show the right-hand
 * share icon. Some paths chain a second request (short link, mini-program QR code or invite
 * parameters) that fills more fields on that same config. dealClickEvent later reads shareConfig
 * and the fields kept from dealUrl and passes them to the native listener, so it only acts once a
 * shareable config exists.
 */
package com.dalverix.library.x5webview.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.helper.UIStackHelper;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.PackageUtil;
import com.dalverix.library.x5webview.bean.SpecialInviteResponse;
import com.dalverix.library.x5webview.buriedpoint.WebViewClkEvent;
import com.dalverix.library.x5webview.buriedpoint.WebViewPageEvent;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.mvp.p.WebPresenter;
import com.dalverix.library.x5webview.mvp.v.IShareParams;
import com.dalverix.library.x5webview.mvp.v.WView;
import com.dalverix.library.x5webview.share.bean.CategoryInfo;
import com.dalverix.library.x5webview.share.bean.ShareArticleInfo;
import com.dalverix.library.x5webview.share.bean.ShareConfig;
import com.dalverix.library.x5webview.share.bean.ShareLiveInfo;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeBean;
import com.dalverix.library.x5webview.share.bean.ShareQrCodeWeexBean;
import com.dalverix.library.x5webview.share.bean.ShareSpecialInfo;
import com.dalverix.library.x5webview.share.interfaces.WCallback;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.dalverix.library.x5webview.x5.interfaces.base.OnNativeListener;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * Holds the share state for one page's presenter. Each dealUrl call overwrites the share fields
 * and categoryInfo, and each successful fetch callback replaces shareConfig with a new object, so
 * the config seen by getShareConfig and dealClickEvent is whichever was built last.
 */
public class ShareManager {

    /**
     * Set by dealUrl from the Bundle or the URL query. Only the LINK branch of dealClickEvent
     * sends these four values; the other share types use the fields on shareConfig instead.
     */
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    private String shareImage;
    private final WebPresenter webPresenter;
    /**
     * Stays null until dealShareNotPoster or a fetch callback assigns it, and dealClickEvent does
     * nothing while it is null.
     */
    private ShareConfig shareConfig;
    /**
     * Result of the latest parseByUrl; the article and special fetchers read its id when they
     * build their request.
     */
    private CategoryInfo categoryInfo;
    /**
     * Passed to setRightIcon by every config built in this class, whatever its share type.
     */
    private static final String PIC_URL = "assets://icon_share";

    public ShareManager(WebPresenter webPresenter) {
        this.webPresenter = webPresenter;
    }

    public WebPresenter getWebPresenter() {
        return webPresenter;
    }

    /**
     * Returns the most recently built config. It can be null, or a config whose later extras (QR
     * code, short link, invite data) have not arrived yet.
     */
    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    /**
     * 解析链接中的分享参数，并按链接类型获取分享配置
     *
     * @param url    链接
     * @param params 分享参数
     */
    public void dealUrl(String url, Bundle params) {
        // Any exception during reading, decoding or parsing is printed and swallowed, and
        // shareConfig is left as it was.
        try {
            // An empty URL returns before the Bundle is read, so the share fields keep their
            // values from the previous call.
            if (EmptyUtil.isEmpty(url)) {
                return;
            }
            // Bundle values are read first; a missing key gives null, which counts as empty in the
            // check below.
            if (params != null) {
                shareTitle = params.getString("shareTitle");
                shareDesc = params.getString("shareDesc");
                shareLink = params.getString("shareLink");
                shareImage = params.getString("shareImage");
            }
            // When the Bundle is null or gave no link, all four fields are re-read from the URL's
            // share_* query parameters. This also overwrites any title, description or image that
            // the Bundle did supply.
            if (EmptyUtil.isEmpty(shareLink)) {
                shareTitle = LinkHandler.getInstance().getQueryParams(url, "share_title");
                shareDesc = LinkHandler.getInstance().getQueryParams(url, "share_desc");
                shareLink = LinkHandler.getInstance().getQueryParams(url, "share_link");
                shareImage = LinkHandler.getInstance().getQueryParams(url, "share_img");
            }

            // Only relative special and article routes become absolute H5 links; any other link is
            // kept as given. If there is no foreground activity, the link stays relative.
            if (shareLink != null && (shareLink.startsWith("app/specialV2/index") || shareLink.startsWith("app/article/index"))) {
                Activity activity = UIStackHelper.getInstance().getLastActivity();
                if (activity != null) {
                    String appPackageName = PackageUtil.getPackageName(activity);
                    // The app package name picks the from value: two package names map to DT, two
                    // map to ABM, and any other name falls back to DT.
                    String pageFrom = "com.dt.abm".equals(appPackageName) ? "DT" : "com.bravolin.intl.sea".equals(appPackageName) ? "DT" : "com.bravolin.app".equals(appPackageName) ? "ABM" : "com.elbevik.intl.sea".equals(appPackageName) ? "ABM" : "DT";
                    // The configured host for the wap-tools scheme is used, with a fixed fallback.
                    // shareLink is appended to it directly, so the host must end with a slash to
                    // form a valid URL.
                    String defaultH5 = X5WebViewManager.getInstance().getIX5User().getH5HostByScheme("wap-tools");
                    if (EmptyUtil.isEmpty(defaultH5)) {
                        defaultH5 = "https://wap-tools.shop.example/";
                    }
                    StringBuilder builder = new StringBuilder(defaultH5);
                    builder.append(shareLink);
                    // Example: "app/article/index?articleId=7" already has a query, so it gets
                    // "&device=android&from=DT&dt_version=V&version=V" appended, where V is the
                    // app version name used for both version values.
                    if (shareLink.contains("?")) {
                        builder.append("&");
                    } else {
                        builder.append("?");
                    }
                    builder.append("device=android")
                            .append("&from=").append(pageFrom)
                            .append("&dt_version=").append(PackageUtil.getVersionName(activity))
                            .append("&version=").append(PackageUtil.getVersionName(activity));
                    shareLink = builder.toString();
                }
            }

            // Decoding first lets parseByUrl's substring checks see ids inside percent-encoded
            // nested links. The fetchers below also receive this decoded form.
            url = URLDecoder.decode(url, "utf-8");
            // parseByUrl always returns a CategoryInfo, even after an internal exception, so
            // getType can be called here without a null check.
            categoryInfo = parseByUrl(url);
            // Live, special and article each fetch their poster data asynchronously. Any other
            // type goes straight to the plain link share, synchronously.
            if (categoryInfo.getType() == ShareConfig.ShareType.LIVE) {
                getLiveShareData(url);
            } else if (categoryInfo.getType() == ShareConfig.ShareType.SPECIAL) {
                getSpecialPosterImage(url);
            } else if (categoryInfo.getType() == ShareConfig.ShareType.ARTICLE) {
                getArticlePosterImage(url);
            } else {
                dealShareNotPoster();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds a LINK config without a poster, but only when both an image and a link are known;
     * otherwise shareConfig is not touched. When called from a fetch callback, it replaces the
     * config that callback had just created.
     */
    private void dealShareNotPoster() {
        if (EmptyUtil.isNotEmpty(shareImage) && EmptyUtil.isNotEmpty(shareLink)) {
            shareConfig = new ShareConfig();
            shareConfig.setCanShare(true);
            shareConfig.setSharePoster(false);
            shareConfig.setShareType(ShareConfig.ShareType.LINK);
            shareConfig.setRightIcon(PIC_URL);
            if (webPresenter.getView() != null) {
                webPresenter.getView().setRightShareIcon(shareConfig);
            }
        }
    }

    /**
     * Requests the article's share data using the id from parseByUrl ("" when there is none). It
     * then builds an ARTICLE poster config and, depending on the tenant, chains a short link, QR
     * code or invite request.
     */
    private void getArticlePosterImage(String url) {
        if (webPresenter != null && categoryInfo != null) {
            String articleId = categoryInfo.getId();
            if (articleId == null) {
                articleId = "";
            }
            webPresenter.getArticleShare(articleId, new WCallback<ShareArticleInfo>() {
                @Override
                public void getResult(ShareArticleInfo bean) {
                    try {
                        // A new config is assigned before the response is checked, so an empty
                        // response leaves a fresh config with canShare false rather than the
                        // previous one.
                        shareConfig = new ShareConfig();
                        if (bean != null && bean.data != null) {
                            ShareArticleInfo.DataBean data = bean.data;
                            // The page title is pushed to the view even when sharing later turns
                            // out to be off. The cast expects the presenter's view to be a WView.
                            String title = data.getPageTitle();

                            //仅仅处理web页面Title
                            ((WView) ShareManager.this.webPresenter.getView()).setPageTitle(title);

                            //处理分享图标逻辑
                            String sharePoster = data.getSharePoster();
                            int canShare = data.getCanShare();
                            // Sharing needs a non-empty poster and a canShare value of exactly 1.
                            // Otherwise the plain link config takes over, and it shows the icon
                            // only if dealUrl found both an image and a link.
                            if (!EmptyUtil.isNotEmpty(sharePoster) || canShare != 1) {
                                dealShareNotPoster();
                                return;
                            }
                            int userIdCode = data.getUserIdCode();
                            int articleId = data.getId();
                            shareConfig.setId(articleId);
                            shareConfig.setPageTitle(data.getPageTitle());
                            shareConfig.setTitle(data.getShareTitle());
                            shareConfig.setDesc(data.getShareDesc());
                            shareConfig.setImgUrl(data.getShareImage());
                            shareConfig.setUserName("gh_placeholder");
                            shareConfig.setSaveImgUrl(sharePoster);
                            // Mini-program path. For example, article id 12 and user code 34 give
                            // "packageSpecial/pages/article/index?articleId=12&code=34". The same
                            // value is copied into miniPath below.
                            String curUrl = "packageSpecial/pages/article/index?articleId=" + articleId + "&code=" + userIdCode;
                            shareConfig.setUrl(curUrl);
                            shareConfig.setCanShare(true);
                            shareConfig.setSharePoster(true);
                            shareConfig.setRightIcon(PIC_URL);
                            shareConfig.setShareType(ShareConfig.ShareType.ARTICLE);
                            shareConfig.setApm(data.getApm());
                            shareConfig.setShareUniqueId(data.getShareUniqueId());
                            shareConfig.setMiniPath(shareConfig.getUrl());
                            // VTN tenants get platform VTN, biz type "5" and the article id as biz
                            // id. All other tenants take the ABM invite flow instead.
                            if (TenantAndChannelUtils.isVTNorVTNSea()) {//VTN租户
                                shareConfig.setPlatform("VTN");
                                shareConfig.setBiz_type("5");
                                shareConfig.setBiz_id(String.valueOf(articleId));
                                if (TenantAndChannelUtils.isSeaTenant()) {//VTN国际租户
                                    // International VTN: the icon appears only once the short link
                                    // request succeeds, and a failed request leaves it hidden.
                                    fetchHttpShareShotLink(articleId, false, data);
                                } else {//VTN国内租户
                                    if (ShareManager.this.webPresenter.getView() != null) {
                                        ((WView) ShareManager.this.webPresenter.getView()).setRightShareIcon(shareConfig);
                                    }
                                    // Domestic VTN: the icon is shown first, and the QR code
                                    // response later fills apm, share id and QR URL on the same
                                    // config without showing the icon again.
                                    fetchMiniProgramShareQRCode(articleId, ShareConfig.ShareType.ARTICLE, data.getApm());
                                }
                            } else {//ABM租户
                                // ABM branch: builds the shortLinkParams JSON and a shareable ABM
                                // page URL, then shows the icon only after a successful invite
                                // response.
                                shareConfig.setPlatform("ABM");
                                Map<String, String> paramsMap = new HashMap<>();
                                // The current user id is used as both the sharing id code and the
                                // source id code.
                                String user = X5WebViewManager.getInstance().getIX5User().getUserId();
                                JSONObject sjson = new JSONObject();
                                sjson.put("share_idcode", user);
                                sjson.put("source_share_idcode", user);
                                sjson.put("share_plat_form", "abm");
                                sjson.put("share_page_id", "article");
                                // Both spellings of the article id are read from the page URL, not
                                // from categoryInfo. The JSON takes a non-empty articleId first,
                                // then a non-empty article_id, otherwise "".
                                String linkID = null;
                                String linkID2 = null;
                                if (EmptyUtil.isNotEmpty(url)) {
                                    linkID = LinkHandler.getInstance().getQueryParams(url, "article_id");
                                    linkID2 = LinkHandler.getInstance().getQueryParams(url, "articleId");
                                    if (EmptyUtil.isNotEmpty(linkID2)) {
                                        sjson.put("page_query_id", linkID2);
                                    } else if (EmptyUtil.isNotEmpty(linkID)) {
                                        sjson.put("page_query_id", linkID);
                                    } else {
                                        sjson.put("page_query_id", "");
                                    }
                                }
                                // When url is empty, the JSON has no page_query_id at all.
                                paramsMap.put("shortLinkParams", sjson.toString());

                                if (EmptyUtil.isNotEmpty(url)) {
                                    String curUrlDe = url;
                                    //非http的scheme链接先转换为对应的H5链接
                                    if (LinkHandler.getInstance().getScheme(curUrlDe) != null && !LinkHandler.getInstance().getScheme(curUrlDe).startsWith("http")) {
                                        String webUrl = X5WebViewManager.getInstance().getIX5User().getH5HostByRouter(curUrlDe);
                                        if (EmptyUtil.isNotEmpty(webUrl)) {
                                            curUrlDe = webUrl;
                                        }
                                    }
                                    String host = LinkHandler.getInstance().getHost(curUrlDe);
                                    String path = LinkHandler.getInstance().getPath(curUrlDe);
                                    String scheme = LinkHandler.getInstance().getScheme(curUrlDe);
                                    // Absolute URL case: the scheme and path are kept, and a
                                    // wap-tools host is renamed to wap-abm. The query is rebuilt
                                    // with only the article id, so all other parameters are
                                    // dropped.
                                    if (EmptyUtil.isNotEmpty(host) && EmptyUtil.isNotEmpty(scheme)) {
                                        String newHost = host;
                                        if (host.contains("wap-tools")) {
                                            newHost = host.replace("wap-tools", "wap-abm");
                                        }
                                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                                                .scheme(scheme)
                                                .host(newHost)
                                                .encodedPath(path);//新增路径
                                        //文章详情
                                        if (linkID2 != null) {
                                            // Unlike the JSON above, these branches test only for
                                            // null. An empty articleId value therefore still wins
                                            // over article_id here.
                                            urlBuilder.addQueryParameter("articleId", linkID2);//新增参数值
                                        } else if (linkID != null) {
                                            urlBuilder.addQueryParameter("article_id", linkID);//新增参数值
                                        } else {
                                            urlBuilder.addQueryParameter("articleId", "");//新增参数值
                                        }
                                        // An invalid or missing host makes HttpUrl throw; the
                                        // catch below then turns sharing off.
                                        String newUrl = urlBuilder.build().toString();
                                        paramsMap.put("url", newUrl);
                                    } else if (curUrlDe.startsWith("app/article/index")) {
                                        String newH5Host = X5WebViewManager.getInstance().getIX5User().getH5HostByScheme("wap-abm");
                                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                                                .scheme("https")
                                                .encodedPath("/" + path);//新增路径
                                        //文章首页
                                        if (linkID2 != null) {
                                            urlBuilder.addQueryParameter("articleId", linkID2);//新增参数值
                                        } else if (linkID != null) {
                                            urlBuilder.addQueryParameter("article_id", linkID);//新增参数值
                                        } else {
                                            urlBuilder.addQueryParameter("articleId", "");//新增参数值
                                        }
                                        if (EmptyUtil.isNotEmpty(newH5Host)) {
                                            urlBuilder.host(LinkHandler.getInstance().getHost(newH5Host));
                                        } else {
                                            urlBuilder.host("wap-abm.shop.example");
                                        }
                                        String newUrl = urlBuilder.build().toString();
                                        paramsMap.put("url", newUrl);
                                    }
                                }
                                // Only code 0 with non-null data counts as success. Any other
                                // outcome, including failResult, leaves the config without ABM
                                // data and the icon hidden.
                                webPresenter.getInviteParam(paramsMap, new WCallback<SpecialInviteResponse>() {
                                    @Override
                                    public void getResult(SpecialInviteResponse bean) {
                                        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                                            SpecialInviteResponse.DataBean data = bean.getData();
                                            String shareUrl = data.getShareUrl();
                                            String shareQrCodeUrl = data.getShareQrCodeUrl();
                                            String inviteCode = data.getInviteCode();
                                            String shareUniqueId = data.getShareUniqueId();
                                            // The invite's share id replaces the one from the
                                            // article response. The ABM platform block carries the
                                            // share URL, QR URL, invite code and share id that
                                            // shareABMSpecial receives in dealClickEvent.
                                            shareConfig.setShareUniqueId(shareUniqueId);
                                            ShareConfig.ABMPlatform configPlatform = new ShareConfig.ABMPlatform();
                                            configPlatform.setShareUrl(shareUrl);
                                            configPlatform.setShareQrCodeUrl(shareQrCodeUrl);
                                            configPlatform.setInviteCode(inviteCode);
                                            configPlatform.setShareUniqueId(shareUniqueId);
                                            shareConfig.setAbmPlatform(configPlatform);

                                            if (ShareManager.this.webPresenter.getView() != null) {
                                                ((WView) ShareManager.this.webPresenter.getView()).setRightShareIcon(shareConfig);
                                            }
                                        }
                                    }

                                    @Override
                                    public void failResult() {
                                    }
                                });
                            }
                        } else if (shareConfig != null) {
                            // No data: the config created above is marked as not shareable.
                            shareConfig.setCanShare(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception partway through also turns sharing off, but any fields
                        // already set stay on the config.
                        if (shareConfig != null) {
                            shareConfig.setCanShare(false);
                        }
                    }
                }

                @Override
                public void failResult() {
                    // On failure no new config is built, so this marks whatever config already
                    // exists, which may come from an earlier dealUrl call.
                    if (shareConfig != null) {
                        shareConfig.setCanShare(false);
                    }
                }
            });
        }
    }

    /**
     * 获取特辑海报图
     *
     * @param url 连接
     */
    private void getSpecialPosterImage(String url) {
        // Same flow as the article fetcher, with these differences: the server's platform, the
        // poster list and tab 0 are added, the biz type is "4", and the ABM flow builds a
        // specialId link.
        if (webPresenter != null && categoryInfo != null) {
            String specialId = categoryInfo.getId();
            if (specialId == null) {
                specialId = "";
            }
            webPresenter.getSpecialShare(specialId, new WCallback<ShareSpecialInfo>() {
                @Override
                public void getResult(ShareSpecialInfo bean) {
                    try {
                        shareConfig = new ShareConfig();
                        if (bean != null && bean.data != null) {
                            ShareSpecialInfo.DataBean data = bean.data;
                            String title = data.getPageTitle();

                            //仅仅处理web页面Title
                            ((WView) ShareManager.this.webPresenter.getView()).setPageTitle(title);

                            //处理分享图标逻辑
                            String sharePoster = data.getSharePoster();
                            // The share flag comes from getShareFlag here; it must be exactly 1,
                            // and the poster must be non-empty.
                            int canShare = data.getShareFlag();
                            if (!EmptyUtil.isNotEmpty(sharePoster) || canShare != 1) {
                                dealShareNotPoster();
                                return;
                            }
                            // The server platform is stored first. VTN tenants overwrite it with
                            // VTN, but the ABM branch keeps it, so dealClickEvent routes a special
                            // to the ABM share only when the server sent exactly "ABM".
                            String platform = data.getPlatform();
                            shareConfig.setPlatform(platform);
                            int userIdCode = data.getUserIdCode();
                            int specialId = data.getId();
                            shareConfig.setId(specialId);
                            shareConfig.setPageTitle(data.getPageTitle());
                            shareConfig.setTitle(data.getShareTitle());
                            shareConfig.setDesc(data.getShareDesc());
                            shareConfig.setImgUrl(data.getShareImage());
                            shareConfig.setUserName("gh_placeholder");
                            shareConfig.setSaveImgUrl(sharePoster);
                            // The tab is always 0, whatever tabIndex parseByUrl stored. For
                            // example, id 5 and code 8 give
                            // "packageSpecial/pages/special/index?id=5&tab=0&code=8".
                            String curUrl = "packageSpecial/pages/special/index?id=" + specialId + "&tab=0&code=" + userIdCode;
                            shareConfig.setUrl(curUrl);
                            shareConfig.setCanShare(true);
                            shareConfig.setSharePoster(true);
                            shareConfig.setRightIcon(PIC_URL);
                            shareConfig.setShareType(ShareConfig.ShareType.SPECIAL);
                            shareConfig.setApm(data.getApm());
                            shareConfig.setShareUniqueId(data.getShareUniqueId());
                            shareConfig.setMiniPath(shareConfig.getUrl());
                            // The poster list is sent along with the single saved poster image.
                            List<String> sharePosterList = data.getSharePosterList();
                            shareConfig.setSharePosterList(sharePosterList);
                            if (TenantAndChannelUtils.isVTNorVTNSea()) {//VTN租户
                                shareConfig.setPlatform("VTN");
                                shareConfig.setBiz_type("4");
                                shareConfig.setBiz_id(String.valueOf(specialId));
                                if (TenantAndChannelUtils.isSeaTenant()) {//VTN国际租户
                                    // As for articles: international VTN waits for the short link,
                                    // while domestic VTN shows the icon now and fills in the QR
                                    // code later.
                                    fetchHttpShareShotLink(specialId, true, data);
                                } else {//VTN国内租户
                                    if (ShareManager.this.webPresenter.getView() != null) {
                                        ((WView) ShareManager.this.webPresenter.getView()).setRightShareIcon(shareConfig);
                                    }
                                    fetchMiniProgramShareQRCode(specialId, ShareConfig.ShareType.SPECIAL, data.getApm());
                                }
                            } else {
                                Map<String, String> paramsMap = new HashMap<>();
                                String user = X5WebViewManager.getInstance().getIX5User().getUserId();
                                JSONObject sjson = new JSONObject();
                                sjson.put("share_idcode", user);
                                sjson.put("source_share_idcode", user);
                                sjson.put("share_plat_form", "abm");
                                sjson.put("share_page_id", "special");
                                // page_query_id is the specialId query value as it appears in the
                                // URL, prefix included, unlike the stripped id in categoryInfo. It
                                // is "" when the value is absent.
                                String linkID = "";
                                if (EmptyUtil.isNotEmpty(url)) {
                                    String queryId = LinkHandler.getInstance().getQueryParams(url, "specialId");
                                    if (queryId != null) {
                                        linkID = queryId;
                                    }
                                    sjson.put("page_query_id", linkID);
                                    linkID = queryId;
                                }
                                paramsMap.put("shortLinkParams", sjson.toString());

                                // The URL is rewritten the same way as for articles, but the
                                // rebuilt query keeps only specialId.
                                if (EmptyUtil.isNotEmpty(url)) {
                                    String curUrl1 = url;
                                    //非http的scheme链接先转换为对应的H5链接
                                    if (LinkHandler.getInstance().getScheme(curUrl1) != null && !LinkHandler.getInstance().getScheme(curUrl1).startsWith("http")) {
                                        String webUrl = X5WebViewManager.getInstance().getIX5User().getH5HostByRouter(curUrl1);
                                        if (EmptyUtil.isNotEmpty(webUrl)) {
                                            curUrl1 = webUrl;
                                        }
                                    }
                                    String scheme = LinkHandler.getInstance().getScheme(curUrl1);
                                    String host = LinkHandler.getInstance().getHost(curUrl1);
                                    String path = LinkHandler.getInstance().getPath(curUrl1);
                                    if (EmptyUtil.isNotEmpty(host) && EmptyUtil.isNotEmpty(scheme)) {
                                        String newHost = host;
                                        if (host.contains("wap-tools")) {
                                            newHost = host.replace("wap-tools", "wap-abm");
                                        }
                                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                                                .scheme(scheme)
                                                .host(newHost)
                                                .encodedPath(path)//新增路径
                                                .addQueryParameter("specialId", linkID);//新增参数值
                                        String newUrl = urlBuilder.build().toString();
                                        paramsMap.put("url", newUrl);
                                    } else if (curUrl1.startsWith("app/specialV2/index")) {//没有scheme和host的原始路由链接，需要调整为https
                                        // When no wap-abm host is configured, the fixed fallback
                                        // host is used; the path gets a leading slash.
                                        String newH5Host = X5WebViewManager.getInstance().getIX5User().getH5HostByScheme("wap-abm");
                                        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                                                .scheme("https")
                                                .encodedPath("/" + path)//新增路径
                                                .addQueryParameter("specialId", linkID);//新增参数值
                                        if (EmptyUtil.isNotEmpty(newH5Host)) {
                                            urlBuilder.host(LinkHandler.getInstance().getHost(newH5Host));
                                        } else {
                                            urlBuilder.host("wap-abm.shop.example");
                                        }

                                        String newUrl = urlBuilder.build().toString();
                                        paramsMap.put("url", newUrl);
                                    }
                                }

                                // The icon is shown only after a successful invite response, and
                                // not at all when isNTXBizBToCShare holds.
                                webPresenter.getInviteParam(paramsMap, new WCallback<SpecialInviteResponse>() {
                                    @Override
                                    public void getResult(SpecialInviteResponse bean) {
                                        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                                            SpecialInviteResponse.DataBean inviteData = bean.getData();
                                            String shareUrl = inviteData.getShareUrl();
                                            String shareQrCodeUrl = inviteData.getShareQrCodeUrl();
                                            String inviteCode = inviteData.getInviteCode();
                                            String shareUniqueId = inviteData.getShareUniqueId();
                                            shareConfig.setShareUniqueId(shareUniqueId);
                                            ShareConfig.ABMPlatform configPlatform = new ShareConfig.ABMPlatform();
                                            configPlatform.setShareUrl(shareUrl);
                                            configPlatform.setShareQrCodeUrl(shareQrCodeUrl);
                                            configPlatform.setInviteCode(inviteCode);
                                            configPlatform.setShareUniqueId(shareUniqueId);
                                            shareConfig.setAbmPlatform(configPlatform);

                                            // The ABM platform data is stored before this check,
                                            // so a special whose icon is suppressed still carries
                                            // it on shareConfig.
                                            if (ShareManager.this.webPresenter.getView() != null) {
                                                //国际环境下VTN平台的专题，不显示分享图标
                                                if (isNTXBizBToCShare(data)) {
                                                    return;
                                                }

                                                ((WView) ShareManager.this.webPresenter.getView()).setRightShareIcon(shareConfig);
                                            }
                                        }
                                    }

                                    @Override
                                    public void failResult() {
                                    }
                                });
                            }
                        } else {
                            // No data: the new config is marked as not shareable.
                            shareConfig.setCanShare(false);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // An exception turns sharing off on the config built so far, and fields
                        // already set stay on it.
                        shareConfig.setCanShare(false);
                    }
                }

                @Override
                public void failResult() {
                    // On failure no new config is built, so this marks whatever config already
                    // exists.
                    if (shareConfig != null) {
                        shareConfig.setCanShare(false);
                    }
                }

                //是否屏蔽分享：国际环境且平台为VTN
                private boolean isNTXBizBToCShare(ShareSpecialInfo.DataBean bean) {
                    // Returns true only in the international environment when the platform equals
                    // "VTN". TextUtils.equals returns false for a null platform rather than
                    // throwing.
                    if (!TenantAndChannelUtils.isSeaTenant()) {//非国际环境返回false
                        return false;
                    }
                    if (!TextUtils.equals("VTN", bean.getPlatform())) {//非VTN返回false
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Requests a short link for an article or a special (isSpecial selects which) and stores it on
     * shareConfig; the icon is shown only after that. On failure nothing changes, so the icon
     * stays hidden.
     */
    private void fetchHttpShareShotLink(int id, boolean isSpecial, IShareParams shareParams) {
        webPresenter.getHttpShareShotLink(id, isSpecial, shareParams, new WCallback<String>() {
            @Override
            public void getResult(String shotLink) {
                // The link is written to whatever shareConfig holds when the response arrives.
                shareConfig.httpShortLink = shotLink;
                if (webPresenter.getView() != null) {
                    ((WView) webPresenter.getView()).setRightShareIcon(shareConfig);
                }
            }

            @Override
            public void failResult() {
            }
        });
    }

    /**
     * 获取小程序码
     *
     * @param id        栏目id
     * @param shareType 分享类型
     * @param apm       apm
     */
    private void fetchMiniProgramShareQRCode(int id, ShareConfig.ShareType shareType, String apm) {
        // Domestic VTN QR code request: apm, type and id go to the presenter with an empty fourth
        // argument. On failure, the apm and share id from the share response stay as they were.
        webPresenter.getMiniProQrUrl(apm, shareType, String.valueOf(id), "", new WCallback<ShareQrCodeBean>() {
            @Override
            public void getResult(ShareQrCodeBean bean) {
                ShareQrCodeBean.Data data = bean.getData();
                // Missing data leaves apm, share id and QR URL unchanged; the icon is not shown
                // again either way.
                if (data != null) {
                    shareConfig.setApm(data.getApm());
                    shareConfig.setShareUniqueId(data.getShareUniqueId());
                    shareConfig.setQrCodeUrl(data.getQrCodeUrl());
                }
            }

            @Override
            public void failResult() {

            }
        });
    }

    /**
     * 获取直播海报图
     *
     * @param url 链接
     */
    private void getLiveShareData(String url) {
        // Live sharing ignores the category id: the request always passes 1, and the page URL is
        // wrapped into a web-view mini-program path.
        if (webPresenter != null) {
            webPresenter.getLiveShare(1, new WCallback<ShareLiveInfo>() {
                @Override
                public void getResult(ShareLiveInfo bean) {
                    try {
                        shareConfig = new ShareConfig();
                        if (bean != null && bean.data != null) {
                            ShareLiveInfo.DataBean data = bean.data;
                            shareConfig.setPageTitle(data.getPageTitle());
                            shareConfig.setTitle(data.getTitle());
                            shareConfig.setDesc(data.getDescription());
                            shareConfig.setImgUrl(data.getCardImage());
                            shareConfig.setUserName("gh_placeholder");
                            shareConfig.setSaveImgUrl(data.getPosterImage());
                            // The decoded page URL is encoded again so it fits as a single query
                            // value of pages/web/index.
                            String curUrl = "pages/web/index?url=" + URLEncoder.encode(url, "utf-8");
                            shareConfig.setUrl(curUrl);
                            // Unlike special and article, there is no share flag or poster check:
                            // any non-null data is shareable, and the icon is shown before the QR
                            // code arrives.
                            shareConfig.setSharePoster(true);
                            shareConfig.setCanShare(true);
                            shareConfig.setRightIcon(PIC_URL);
                            shareConfig.setApm(data.getApm());
                            shareConfig.setShareUniqueId(data.getShareUniqueId());
                            shareConfig.setShareType(ShareConfig.ShareType.LIVE);
                            // This fixed path value is set only on live configs.
                            shareConfig.setPath("vtn-h5_live-list");
                            shareConfig.setMiniPath(shareConfig.getUrl());
                            if (ShareManager.this.webPresenter.getView() != null) {
                                ((WView) ShareManager.this.webPresenter.getView()).setRightShareIcon(shareConfig);
                            }

                            //直播海报分享的二维码Url
                            ShareManager.this.webPresenter.getMiniProQrUrlByWeex(new WCallback<ShareQrCodeWeexBean>() {
                                @Override
                                public void getResult(ShareQrCodeWeexBean bean) {
                                    // Only a non-empty QR string is stored; a failed request
                                    // leaves the QR URL unset.
                                    String data = bean.getData();
                                    if (EmptyUtil.isNotEmpty(data)) {
                                        shareConfig.setQrCodeUrl(data);
                                    }
                                }

                                @Override
                                public void failResult() {

                                }
                            });
                        } else if (shareConfig != null) {
                            shareConfig.setCanShare(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (shareConfig != null) {
                            shareConfig.setCanShare(false);
                        }
                    }
                }

                @Override
                public void failResult() {
                    // On failure no new config is built, so this marks whatever config already
                    // exists.
                    if (shareConfig != null) {
                        shareConfig.setCanShare(false);
                    }
                }
            });
        }
    }

    /**
     * 根据链接解析分享类型及唯一ID
     *
     * @param url 链接
     * @return 分类信息
     */
    private CategoryInfo parseByUrl(String url) {
        // Classifies the URL by substring checks in a fixed order: live (vtn-h5 together with
        // live/list), then special, then article. The first match wins, so a URL with both
        // specialId and article counts as a special. A URL matching none never has its type set.
        // On an exception, the info filled so far is returned.
        CategoryInfo categoryInfo = new CategoryInfo();
        try {
            if (url.contains("vtn-h5") && url.contains("live/list")) {//直播列表下综合单独处理
                categoryInfo.setType(ShareConfig.ShareType.LIVE);
            } else if (url.contains("app/specialV2/") || url.contains("specialId")) {
                categoryInfo.setType(ShareConfig.ShareType.SPECIAL);

                String specialId = LinkHandler.getInstance().getQueryParams(url, "specialId");
                String tabIndex = LinkHandler.getInstance().getQueryParams(url, "tabindex");

                // Fallback when there is no direct specialId: scans the query values for one that
                // contains "?" and specialId, and reads the id from that nested link. The first
                // such value ends the scan.
                if (EmptyUtil.isEmpty(specialId)) {
                    //容错处理，取链接里面的值给予赋值
                    Map<String, String> urlMaps = LinkHandler.splitQueryParameters(url);
                    Collection<String> collection = urlMaps.values();
                    Iterator<String> iterator = collection.iterator();
                    while (iterator.hasNext()) {
                        String value = iterator.next();
                        if (EmptyUtil.isNotEmpty(value) && value.contains("?")) {//可能是链接
                            if (value.contains("specialId")) {
                                //再次取值specialId
                                Map<String, String> focusUrlMaps = LinkHandler.splitQueryParameters(value);
                                specialId = focusUrlMaps.get("specialId");
                                break;
                            }
                        }
                    }
                }

                // A prefixed id keeps only the part after the first underscore: "ABM_123" splits
                // into "ABM" and "123", giving id "123". Because contains is used, the prefix can
                // appear anywhere. "ABM_" on its own splits into one element, so no id is set.
                if (EmptyUtil.isNotEmpty(specialId)) {
                    if (specialId.contains("ABM_") || specialId.contains("VTN_")) {//说明是后加标识的
                        String[] data = specialId.split("_");
                        if (data.length > 1) {
                            categoryInfo.setId(data[1]);
                        }
                    } else {
                        categoryInfo.setId(specialId);
                    }
                }

                // A missing tabindex defaults to "0".
                if (EmptyUtil.isNotEmpty(tabIndex)) {
                    categoryInfo.setTabIndex(tabIndex);
                } else {
                    categoryInfo.setTabIndex("0");
                }
            } else if (url.contains("app/recommend_list") || url.contains("article_id") || url.contains("article")) {
                categoryInfo.setType(ShareConfig.ShareType.ARTICLE);
                // article_id is preferred whenever it is present. articleId, taken directly or
                // from a nested link, is used only otherwise, and the id can end up null.
                String articleId = LinkHandler.getInstance().getQueryParams(url, "article_id");
                String articleId2 = LinkHandler.getInstance().getQueryParams(url, "articleId");
                if (EmptyUtil.isEmpty(articleId2)) {
                    //容错处理，取链接里面的值给予赋值
                    Map<String, String> urlMaps = LinkHandler.splitQueryParameters(url);
                    Collection<String> collection = urlMaps.values();
                    Iterator<String> iterator = collection.iterator();
                    while (iterator.hasNext()) {
                        String value = iterator.next();
                        if (EmptyUtil.isNotEmpty(value) && value.contains("?")) {//可能是链接
                            if (value.contains("articleId")) {
                                //再次取值articleId
                                Map<String, String> focusUrlMaps = LinkHandler.splitQueryParameters(value);
                                articleId2 = focusUrlMaps.get("articleId");
                                break;
                            }
                        }
                    }
                }
                if (articleId != null) {
                    categoryInfo.setId(articleId);
                } else {
                    categoryInfo.setId(articleId2);
                }

                // Base params are every query pair except the first, joined by &. For example,
                // "x?article_id=5&a=1&b=2" gives "a=1&b=2". A single pair gives no base params,
                // and only the text between the first and second "?" is read.
                String[] urlParts = url.split("\\?");
                if (urlParts.length > 1) {
                    String[] queryPairs = urlParts[1].split("&");
                    if (queryPairs.length > 1) {
                        StringBuilder paramsBuilder = new StringBuilder();
                        for (int i = 1; i < queryPairs.length; i++) {
                            if (i == (queryPairs.length - 1)) {
                                paramsBuilder.append(queryPairs[i]);
                            } else {
                                paramsBuilder.append(queryPairs[i]).append("&");
                            }
                        }
                        categoryInfo.setBaseParams(paramsBuilder.toString());
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return categoryInfo;
    }

    /**
     * Runs when the share button is tapped. It does nothing until a shareable config exists and a
     * native listener is registered.
     */
    public void dealClickEvent() {
        if (shareConfig != null && shareConfig.isCanShare()) {
            ShareConfig.ShareType shareType = shareConfig.getShareType();
            OnNativeListener onNativeListener = X5WebViewManager.getInstance().getOnNativeListener();
            if (onNativeListener != null) {
                // Plain links send the fields read by dealUrl rather than shareConfig's fields,
                // and the link also serves as the copy text.
                if (shareType == ShareConfig.ShareType.LINK) {
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("share_type", "share_goods");
                    paramsMap.put("title", shareTitle);
                    paramsMap.put("desc", shareDesc);
                    paramsMap.put("imageUrl", shareImage);
                    paramsMap.put("webUrl", shareLink);
                    paramsMap.put("copy_item", shareLink);
                    onNativeListener.shareWebLink(paramsMap);
                } else {
                    //ABM租户处理专题或者文章的分享
                    if (shareType == ShareConfig.ShareType.SPECIAL || shareType == ShareConfig.ShareType.ARTICLE) {
                        // Only specials and articles whose platform is exactly ABM go to the ABM
                        // share. Everything else, live included, uses the generic right-button
                        // share.
                        if ("ABM".equals(shareConfig.getPlatform())) {
                            onNativeListener.shareABMSpecial(shareConfig);
                        } else {
                            onNativeListener.shareRgtClk(shareConfig);
                        }
                    } else {
                        onNativeListener.shareRgtClk(shareConfig);
                    }
                }

                //专题页增加大数据埋点
                if (shareType == ShareConfig.ShareType.SPECIAL) {
                    // Specials also log a tracking event carrying the config's numeric id, after
                    // the share call, whichever route that call took.
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("special_id", String.valueOf(shareConfig.getId()));
                    onNativeListener.uploadBigDataBuriedPoint(WebViewPageEvent.SPECIAL, WebViewClkEvent.DC_9, paramsMap);
                }
            }
        }
    }
}

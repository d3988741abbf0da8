/*
 * Turns an AppSiteInfo into JSON, URL-encodes it and writes it as a cookie on an H5 domain through
 * the WebView CookieManager. saveAppChannelInfo gets the domain from HostConfigManager and calls
 * writeCookieAndSaveLocal, which writes the cookie, stores the info through DataCenterManager and
 * then calls the callback. appendCookieToDomain only rewrites the cookie from the info already
 * stored. Each write first sends a max-age=0 copy scoped to the two-label parent domain, so a
 * cookie left under that Domain attribute is dropped before the host cookie is set.
 */
package com.dalverix.library.x5webview.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.AppSiteInfo;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;

/**
 * @Description:channel information related
 */

public class ChannelSaveInfoUtils {

    /**
     * Cookie name for both the expiring write and the fresh write; the two must match for the
     * expiry to remove the older cookie.
     */
    private static final String CHANNEL_INFO_KEY = "access-currency-info";

    public interface WriteH5CookieCallback {
        /**
         * Write cookie complete callback
         * */
        void onWriteCookieComplete(boolean success);
    }

    /**
     * save channel information
     * */
    public static void saveAppChannelInfo(AppSiteInfo appChannelBean, WriteH5CookieCallback callback) {

        String h5Domain = HostConfigManager.getInstance().getH5HostByScheme("wap-vtn");

        // save cookie

        if (appChannelBean != null) {
            writeCookieAndSaveLocal(h5Domain, appChannelBean, callback);
            return;
        }

        // Reached only when appChannelBean is null: no cookie is written and the callback gets
        // false.
        if (callback != null) callback.onWriteCookieComplete(false);
    }

    /** 向Domain下附加Cookie */
    public static void appendCookieToDomain(String domain) {
        if (TextUtils.isEmpty(domain)) return;
        if (!domain.startsWith("https")) return;

        // save cookie
        writeCookie(domain, DataCenterManager.getInstance().getAppSiteInfo());
    }

    /**
     * Writes the cookie first and then stores the info. The callback gets true once both calls
     * return; their outcome is not checked.
     */
    private static void writeCookieAndSaveLocal(String domain, AppSiteInfo appChannelInfo, WriteH5CookieCallback callback) {
        writeCookie(domain, appChannelInfo);


        // save cookie
        DataCenterManager.getInstance().saveAppSiteInfo(appChannelInfo);

        if (callback != null) callback.onWriteCookieComplete(true);
    }

    private static void writeCookie(String domain, AppSiteInfo appChannelBean) {
        //写入cookie，同步app渠道到h5
        String val = EncodeUtils.urlEncode(GsonUtils.toJson(appChannelBean));

        // remove old cookie
        setOldCookieExpires(domain, appChannelBean);

        // save cookie
        CookieManager.getInstance().setCookie(domain, String.format("%s=%s%s", CHANNEL_INFO_KEY, val, ";path=/;max-age=31536000"));
        // Flushing writes the cookie store to persistent storage, so the value stays after the
        // process ends; max-age 31536000 seconds is 365 days.
        CookieManager.getInstance().flush();
    }

    /** 使顶级Domain下的旧Cookie过期 */
    private static void setOldCookieExpires(String domain, AppSiteInfo appChannelBean) {
        String val = EncodeUtils.urlEncode(GsonUtils.toJson(appChannelBean));
        String cookieDomain = getTopLevelDomain(domain);
        String expires = ";Domain=" + cookieDomain + ";path=/;max-age=0";

        CookieManager.getInstance().setCookie(domain, String.format("%s=%s%s", CHANNEL_INFO_KEY, val, expires));
    }

    private static String getTopLevelDomain(String domain) {
        String topLevelDomain = "";
        try {
            Uri uri = Uri.parse(domain);
            String[] split = uri.getHost().split("\\.");
            if (split.length >= 2) {
                topLevelDomain = "." + split[split.length - 2] + "." + split[split.length - 1]; // .vendor.example
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return TextUtils.isEmpty(topLevelDomain) ? ".vendor.example" : topLevelDomain;
    }
}

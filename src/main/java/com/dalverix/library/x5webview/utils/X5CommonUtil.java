/*
 * Builds the query parameters attached to web-view URLs and converts sizes between dp and px.
 * appendCommonParamsToUrl collects the app version, host code, device id and user tags. For hosts
 * that isNeedAppendToken matches against the current IX5User's list, it also adds token values. It
 * then hands them all to LinkHandler to append. getStatusBarHeight resolves the status bar height
 * through two lookups and a 25 dp fallback.
 */
package com.dalverix.library.x5webview.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.accelerate.AccelerateManager;
import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.framework.utils.PackageUtil;
import com.dalverix.library.x5webview.interfaces.IX5User;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.dalverix.library.x5webview.x5.LinkHandler;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class X5CommonUtil {

    private X5CommonUtil() {
    }

    /**
     * Returns dp, not px: the pixel size found goes through px2dip, so 75 px at density 3 gives
     * 25. When both the public resource and the internal class lookup fail, 25 dp is converted to
     * px and back.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight < 0) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                if (field.get(object) != null) {
                    int temp = Integer.parseInt(field.get(object).toString());
                    statusBarHeight = context.getResources().getDimensionPixelSize(temp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (statusBarHeight <= 0) {
            statusBarHeight = dip2px(context, 25);
        }
        return px2dip(context, statusBarHeight);
    }

    /**
     * Rounds half up by adding 0.5 before truncating: 25 dp at density 2.75 is 68.75 + 0.5, giving
     * 69.
     */
    static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Empty input comes back unchanged. A URL carrying acginp=1 opts out: that text is removed and
     * nothing is appended, so a?acginp=1&x=2 becomes a?&x=2.
     */
    public static String appendCommonParamsToUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return targetUrl;
        }
        if (targetUrl.contains("acginp=1")) {
            return targetUrl.replace("acginp=1", "");
        }

        String tokenValue = LinkHandler.getInstance().getQueryParams(targetUrl, "token");
        String appVersion = LinkHandler.getInstance().getQueryParams(targetUrl, "appVersion");
        // LinkedHashMap keeps insertion order, so appendUrl receives the parameters in the order
        // they are put here.
        Map<String, String> headParams = new LinkedHashMap<>();
        IX5User iX5User = X5WebViewManager.getInstance().getIX5User();
        // appVersion is added only when the URL lacks one and a version name is known.
        if (EmptyUtil.isEmpty(appVersion)) {
            String appVersionName = PackageUtil.getVersionName(Utils.getApp());
            if (null != appVersionName) {
                headParams.put("appVersion", appVersionName);
            }
        }
        headParams.put("ym", String.valueOf(AccelerateManager.getInstance().getAccelerateHostCode()));
        headParams.put("mpDeviceId", ACGDeviceUtils.getDeviceId());
        if (!TextUtils.isEmpty(X5WebViewManager.getInstance().getIX5User().getUserTag())) {
            headParams.put("acgUserTags", X5WebViewManager.getInstance().getIX5User().getUserTag());
        }
        // Token values go only to listed hosts. token is skipped when the URL already has one.
        // acgtn holds the combined length of at and rt, e.g. 120 + 80 gives 200, and is set only
        // when both exist.
        if (null != iX5User && isNeedAppendToken(targetUrl, iX5User)) {
            String token = iX5User.getToken();
            if (tokenValue == null && !TextUtils.isEmpty(token)) {
                headParams.put("token", token);
            }
            String accessToken = iX5User.getH5AccessToken(targetUrl);
            if (!TextUtils.isEmpty(accessToken)) {
                headParams.put("at", accessToken);
            }
            String refreshToken = iX5User.getH5RefreshToken(targetUrl);
            if (!TextUtils.isEmpty(refreshToken)) {
                headParams.put("rt", refreshToken);
            }
            //记录 accessToken 和 refreshToken 总长度
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
                headParams.put("acgtn", String.valueOf(accessToken.length() + refreshToken.length()));
            }
        }
        String resultUrl = LinkHandler.getInstance().appendUrl(targetUrl, headParams);
        return resultUrl;
    }

    private static boolean isNeedAppendToken(String url, IX5User iX5User) {
        if (TextUtils.isEmpty(url) || null == iX5User) {
            return false;
        }
        Collection<String> needAppendTokenDomainList = iX5User.getNeedAppendTokenDomainList();
        if (null == needAppendTokenDomainList || needAppendTokenDomainList.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return needAppendTokenDomainList.contains(uri.getScheme() + "://" + uri.getHost());
    }
}

/*
 * ARouter interceptor that sends web live links to the native live page. A route whose path
 * contains "/web/live" and whose "link" extra contains "_acg_live=1" is interrupted and rebuilt,
 * with the same extras, toward a native route chosen by API level. Every other route continues
 * unchanged.
 */
package com.bravolin.app.pack_age.activitys.live.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 带 _acg_live=1 的 web 直播链接重定向到原生直播页
 */
public class LiveInterceptor implements IInterceptor {
    public static final  String LIVE_PAGE_PATH = "/app/live";
    public static final  String LIVE_PAGE_PATH_API_29 = "/app/live_api_29";

    private Context mContext;

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void process(final Postcard postcard, InterceptorCallback callback) {
        String mLink = getJumpH5Url(postcard);
        if (postcard.getPath().contains("/web/live") && !TextUtils.isEmpty(mLink) && mLink.contains("_acg_live=1")) {
            // The interrupt drops the web navigation. The new route goes through interceptors
            // again but continues, because neither native path contains "/web/live".
            callback.onInterrupt(new RuntimeException("Redirect to live"));
            ARouter.getInstance().build(getLivePath()).with(postcard.getExtras()).navigation();
        } else {
            callback.onContinue(postcard);
        }
    }

    private String getLivePath(){
        // Only API 30 and above get LIVE_PAGE_PATH; API 29 itself gets the _api_29 route.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return LIVE_PAGE_PATH;
        }
        return LIVE_PAGE_PATH_API_29;
    }


    /**
     * Returns null when there are no extras or no "link" key, and process treats that as a route
     * to continue.
     */
    private String getJumpH5Url(Postcard postcard) {
        if (postcard.getExtras() == null) {
            return null;
        }
        return postcard.getExtras().getString("link");
    }
}

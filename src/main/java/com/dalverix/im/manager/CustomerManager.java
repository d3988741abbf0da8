package com.dalverix.im.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.library.hostconfig.config.ImServerConfig;
import com.dalverix.router.RouterHelper;
import com.dalverix.router.provider.module.common.ICommonProvider;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Opens customer service from any entry (a Weex title bar, the /ACGIM/openCustomerService route):
 * the web customer-service page when SwitchManager says so, else the app's own IM (the
 * ICommonProvider the app registers), with the entry's parameters.
 */
public final class CustomerManager {

    /** The web chat page under the IM host. */
    private static final String WEB_CHAT_PATH = "im_client/";

    private static volatile CustomerManager sInstance;

    private CustomerManager() {
    }

    public static CustomerManager getInstance() {
        if (sInstance == null) {
            synchronized (CustomerManager.class) {
                if (sInstance == null) {
                    sInstance = new CustomerManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The web customer-service page (on the IM host of the host config): where every entry ends up
     * when nothing more specific can be opened. "" while the host config has no IM host.
     */
    public String getCoverBottomUrl() {
        String host = ImServerConfig.imHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        return (host.endsWith("/") ? host : host + "/") + WEB_CHAT_PATH;
    }

    /**
     * Opens a web page in the app's web container.
     */
    public void runIntent(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/web/native").withString("link", url).navigation(context);
    }

    /**
     * params: the entry's JSON object of customer info (entrance, orderId, ...); extraParams: more
     * query parameters for the web page.
     */
    public void dealCustomerEntrance(Context context, String params, Map<String, String> extraParams) {
        if (context == null) {
            return;
        }
        JSONObject info = null;
        if (!TextUtils.isEmpty(params)) {
            try {
                info = new JSONObject(params);
            } catch (Exception e) {
                info = null;
            }
        }
        if (SwitchManager.getInstance().isSwitchToWf()) {
            String base = getCoverBottomUrl();
            if (TextUtils.isEmpty(base)) {
                return;
            }
            Uri.Builder url = Uri.parse(base).buildUpon();
            if (info != null) {
                for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    url.appendQueryParameter(key, info.optString(key));
                }
            }
            if (extraParams != null) {
                for (Map.Entry<String, String> e : extraParams.entrySet()) {
                    url.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
            runIntent(context, url.build().toString());
            return;
        }
        ICommonProvider im = RouterHelper.getInstance().findRouterServer(ICommonProvider.class);
        if (im == null) {
            runIntent(context, getCoverBottomUrl());
            return;
        }
        Bundle bundle = new Bundle();
        if (info != null && info.has("from")) {
            bundle.putString("from", info.optString("from"));
        } else if (info != null && info.has("entrance")) {
            bundle.putString("from", info.optString("entrance"));
        }
        im.goToNextPage(context, bundle);
    }
}

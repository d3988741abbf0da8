/*
 * Collects a route path, a scheme, an enter/exit animation pair and string parameters, then turns
 * them into a URI string. It hands that string to the IMultipleIntentProvider found through
 * CRouterHelper. The with-methods each return this so calls can be chained, and navigation must
 * come last.
 */
package com.dalverix.library.router;

import android.net.Uri;

import com.dalverix.library.router.bridge.RouterCallBack;
import com.dalverix.library.router.provider.IMultipleIntentProvider;
import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class DCPostcard {


    private final static String URI_HOST = "danchuang";
    /**
     * Both stay -1 unless withTransition is called, and are passed to executeIntent unchanged.
     */
    private int enterAnim = -1, exitAnim = -1;
    private String scheme = "dc", path;
    /**
     * Every value is kept as text, so withBoolean(true) stores "true" and withInt(5) stores "5";
     * putting the same key again replaces the earlier value.
     */
    private Map<String, String> params;

    public DCPostcard(String path) {
        this.path = path;
        params = new HashMap<>();
    }

    public DCPostcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public DCPostcard setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public DCPostcard withBoolean(String key, boolean value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public DCPostcard withString(String key, String value) {
        params.put(key, value);
        return this;
    }

    public DCPostcard withInt(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public void navigation() {
        navigation(null);
    }


    /**
     * Only scheme, path and query are set on the builder, with no host part. The parameters come
     * from a HashMap, so the order of the query parameters is not fixed. The provider is looked up
     * again on each call, and the application context from Utils.getApp() is used, not an
     * activity.
     */
    public void navigation(RouterCallBack callBack) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme)
                .path(path);
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        IMultipleIntentProvider iMultipleIntentProvider = CRouterHelper.getInstance().findRouterServer(IMultipleIntentProvider.class);
        iMultipleIntentProvider.executeIntent(Utils.getApp(), builder.toString(), enterAnim, exitAnim, callBack);

    }


}

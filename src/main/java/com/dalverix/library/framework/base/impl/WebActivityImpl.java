/*
 * Lets a web page open native screens through ARouter. The page calls startNative(url, callback)
 * on the JavaScript interface registered as interfaceName(); the callback name is stored, the
 * route path and query are extracted, and the query becomes Bundle extras. The stored name is
 * shared with onResume, which calls the page function with getToken() on each resume.
 */
package com.dalverix.library.framework.base.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.library.framework.R;
import com.dalverix.library.framework.base.web.AppJavaScript;
import com.dalverix.library.framework.base.web.BaseWebActivity;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;

public abstract class WebActivityImpl extends BaseWebActivity {

    /**
     * Set by every startNative call with a non-empty url and never cleared, so each later resume
     * calls the last callback again.
     */
    private String methodName;

    @Override
    public void initView () {
        super.initView();

        getWebView().addJavascriptInterface(new AppJavaScript(getWebView()) {
            @Override
            public void startNative (String url, String javaScriptCallback) {
                if (!TextUtils.isEmpty(url)) {
                    WebActivityImpl.this.methodName = javaScriptCallback;

                    if (url.contains(":/")) {
                        String[] ss = url.split(":/");
                        if (ss.length > 1) {
                            url = ss[1];
                        } else {
                            WebActivityImpl.this.getWebView().loadUrl("javascript:" + javaScriptCallback + "(null)");
                            return;
                        }
                    }

                    Bundle bundle = new Bundle();

                    // Splits at the first ?; the path before it becomes the route and the rest
                    // becomes Bundle extras.
                    if (url.contains("?")) {
                        StringBuilder builder = new StringBuilder(url);
                        int index = url.indexOf("?");
                        String path = builder.substring(0, index);
                        String query = builder.substring(index + 1, builder.length());
                        bundle = WebActivityImpl.this.getBundle(query);
                        url = path;
                    }

                    Postcard postcard = ARouter.getInstance().build(url).with(bundle);

                    // Only the exact path /login/login slides in from the bottom; 0 means no exit
                    // animation.
                    if (TextUtils.equals("/login/login", url)) {
                        postcard.withTransition(R.anim.module_framework_slide_in_from_bottom, 0);
                    }

                    postcard.navigation(WebActivityImpl.this, new NavigationCallback() {
                        @Override
                        public void onFound (Postcard postcard) {
                        }

                        @Override
                        public void onLost (Postcard postcard) {
                            // An unknown route answers the page immediately with null instead of
                            // waiting for a resume.
                            WebActivityImpl.this.loginCallback(null);
                        }

                        @Override
                        public void onArrival (Postcard postcard) {
                        }

                        @Override
                        public void onInterrupt (Postcard postcard) {

                        }
                    });
                }
            }
        }, interfaceName());
    }

    // The token goes to the page as a JS string literal; a null token is passed as null.
    private void loginCallback (String token) {
        // With methodName onLogin and token abc this loads javascript:onLogin("abc").
        getWebView().loadUrl(String.format("javascript:" + methodName + "(%s)", token == null ? null : JSONObject.quote(token)));
    }

    @Override
    protected void onResume () {
        super.onResume();

        if (!TextUtils.isEmpty(methodName)) {
            loginCallback(getToken());
        }
    }

    protected abstract String getToken ();

    protected abstract String interfaceName ();

    // 解析 key=value&key=value 形式的参数
    private Bundle getBundle (String query) {
        Bundle bundle = new Bundle();

        if (TextUtils.isEmpty(query)) {
            return bundle;
        }

        String[] pairs = query.split("&");
        for (String pair : pairs) {
            if (!TextUtils.isEmpty(pair)) {
                String[] kv = pair.split("=");
                // Pairs without exactly one = are dropped: a=1&b&c=x=y yields only a. Values are
                // not URL-decoded and a repeated key keeps its last value.
                if (kv.length == 2) {
                    bundle.putString(kv[0], kv[1]);
                }
            }
        }
        return bundle;
    }
}

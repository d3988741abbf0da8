/*
 * Replaces every request's User-Agent with a single string built from an app alias, the app
 * version name and the Android release.
 */
package com.dalverix.library.network.interceptor;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SetACGUserAgentInterceptor implements Interceptor {

    /**
     * Static, so each new instance overwrites the value that all instances send.
     */
    private static String ACG_USER;

    public SetACGUserAgentInterceptor() {
        // Each character outside printable ASCII becomes "?" so that OkHttp accepts the string as
        // a header value.
        ACG_USER = String.format("%s %s (Android %s;)", getAppAliases(), AppUtils.getAppVersionName(), Build.VERSION.RELEASE)
                .replaceAll("[^\\x20-\\x7E]", "?");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain
                .request()
                .newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", ACG_USER)
                .build();
        return chain.proceed(request);
    }

    /**
     * Known package names map to fixed aliases; any other package falls back to the app name.
     */
    private String getAppAliases() {
        switch (AppUtils.getAppPackageName()) {
            case "com.elbevik.intl.sea":
                return "NTX";
            case "com.dt.abm":
                return "abm";
            case "com.bravolin.app":
                return "VTN";
            case "com.tengju.app":
                return "TJ";
            case "com.bravolin.intl.sea":
                return "NTXBiz";
            default:
                return AppUtils.getAppName();
        }

    }
}

/*
 * Adds platform, OS version, package and app version headers to each request before passing it on.
 * Each is set only when the request lacks it and the value is not null.
 */
package com.dalverix.library.network.interceptor;

import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Headers every call carries: platform, OS version, app package and version. A header the call
 * already has is kept.
 */
public class CommonHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        addIfAbsent(request, builder, "platform", "android");
        addIfAbsent(request, builder, "osVersion", Build.VERSION.RELEASE);
        addIfAbsent(request, builder, "appPackage", AppUtils.getAppPackageName());
        addIfAbsent(request, builder, "appVersion", AppUtils.getAppVersionName());
        addIfAbsent(request, builder, "appVersionCode", String.valueOf(AppUtils.getAppVersionCode()));
        return chain.proceed(builder.build());
    }

    /**
     * Checks the original request, not the builder, so a header set by the caller wins. A null
     * value is skipped because OkHttp builders reject null header values.
     */
    private static void addIfAbsent(Request request, Request.Builder builder, String name, String value) {
        if (request.header(name) == null && value != null) {
            builder.header(name, value);
        }
    }
}

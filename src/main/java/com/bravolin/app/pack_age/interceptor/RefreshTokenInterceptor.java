/*
 * Puts the stored user token into a single "token" header on every request while the user is
 * logged in; otherwise the request passes unchanged.
 */
package com.bravolin.app.pack_age.interceptor;

import com.dc.cache.SPFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RefreshTokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        //替换req header中token
        if (!SPFactory.createUserSP().isLogin()) {
            return chain.proceed(chain.request());
        }
        // removeHeader before addHeader replaces any token the caller set, so it is never sent
        // twice.
        Request request = chain.request().newBuilder()
                .removeHeader("token")
                .addHeader("token", SPFactory.createUserSP().isLogin() ? SPFactory.createUserSP().getToken() : "").build();
        return chain.proceed(request);
    }
}

package com.dalverix.library.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the server whether the call is made signed in: "isLogin: 1" when it carries a token, else 0.
 */
public class AppendToken implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = request.header("token");
        return chain.proceed(request.newBuilder()
                .header("isLogin", TextUtils.isEmpty(token) ? "0" : "1")
                .build());
    }
}

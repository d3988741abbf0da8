/*
 * Logs each request at debug level before sending it, and logs the status, elapsed milliseconds
 * and answer text after. A failed call is logged as an error and its exception rethrown unchanged.
 */
package com.dalverix.library.network.interceptor;

import com.dalverix.library.framework.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Debug log of each call: method, URL, headers, body, status, time and the (peeked) answer.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "HTTP";
    private static final long MAX_LOGGED = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n')
                .append(request.headers());
        RequestBody body = request.body();
        // One-shot bodies and those of 64 KiB or more are not logged, while a body of unknown
        // length (-1) is.
        if (body != null && !body.isOneShot() && body.contentLength() < MAX_LOGGED) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        LogUtils.d(TAG, sb.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtils.e(TAG, "<-- HTTP FAILED " + request.url() + ": " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        ResponseBody responseBody = response.body();
        String content = "";
        if (responseBody != null) {
            MediaType type = responseBody.contentType();
            // Only answers with no content type, a json subtype or a text type are logged.
            // peekBody copies at most 64 KiB, so the body stays readable by later code.
            if (type == null || "json".equals(type.subtype()) || "text".equals(type.type())) {
                content = response.peekBody(MAX_LOGGED).string();
            }
        }
        LogUtils.d(TAG, "<-- " + response.code() + ' ' + request.url() + " (" + ms + "ms)\n" + content);
        return response;
    }
}

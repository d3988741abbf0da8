/*
 * Adds a random nonce, the current time in milliseconds and an MD5 signature to each request; sign
 * builds the hashed text from the request and those two values.
 */
package com.dalverix.library.network.interceptor;

import com.dalverix.library.framework.utils.MD5Util;

import java.io.IOException;
import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs each call: a nonce, a timestamp (ms) and an MD5 digest over method, path, sorted query, body,
 * timestamp and nonce, so the server can reject altered or replayed calls.
 */
public class HeaderAddSignatureInterceptor implements Interceptor {
    public static final String HEADER_NONCE = "x-nonce";
    public static final String HEADER_TIMESTAMP = "x-timestamp";
    public static final String HEADER_SIGN = "x-sign";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = sign(request, timestamp, nonce);
        return chain.proceed(request.newBuilder()
                .header(HEADER_NONCE, nonce)
                .header(HEADER_TIMESTAMP, timestamp)
                .header(HEADER_SIGN, sign)
                .build());
    }

    static String sign(Request request, String timestamp, String nonce) throws IOException {
        HttpUrl url = request.url();
        TreeMap<String, String> query = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            // Only the first value of a repeated parameter is used, and a parameter without a
            // value is written as the text null.
            query.put(name, String.valueOf(url.queryParameter(name)));
        }
        // Parts are joined by newlines. For GET /a?b=2&a=1 with no body the text is GET, /a,
        // a=1&b=2&, an empty body line, then timestamp and nonce.
        StringBuilder sb = new StringBuilder();
        sb.append(request.method().toUpperCase(Locale.ROOT)).append('\n')
                .append(url.encodedPath()).append('\n');
        for (java.util.Map.Entry<String, String> e : query.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append('\n');
        RequestBody body = request.body();
        // A one-shot body can't be written twice, so it is left out. A body of unknown length (-1)
        // counts as small and is included; one of 1 MiB or more gives an empty body part.
        if (body != null && !body.isOneShot() && body.contentLength() < 1024 * 1024) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            sb.append(buffer.readUtf8());
        }
        sb.append('\n').append(timestamp).append('\n').append(nonce);
        return MD5Util.getMD5ofStr(sb.toString());
    }
}

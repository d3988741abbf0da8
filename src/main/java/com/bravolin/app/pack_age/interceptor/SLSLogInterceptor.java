/*
 * Reports failed or non-200 HTTP calls to AliLogStore and passes every response or exception back
 * to the caller unchanged. intercept times each call and removes the internal LOG_REQUEST_WAY
 * marker header before the request goes out. It then sends either the response or the thrown
 * exception to a matching reporter method. Both reporters build the same request fields: log type,
 * body text, host, URL, method, duration and headers. A 200 response with a body, a socket
 * exception and a "Canceled" exception produce no log.
 */
package com.bravolin.app.pack_age.interceptor;

import android.text.TextUtils;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.io.IOException;
import java.net.SocketException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.HttpException;

public class SLSLogInterceptor implements Interceptor {

    public static final String LOG_REQUEST_FROM = "LOG_REQUEST_WAY:";
    public static final String LOG_REQUEST_WEEX = "weex";
    /**
     * Fallback charset when the request body has no content type or its content type names no
     * charset.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Taken before proceed, so the logged duration covers the network call and every
        // interceptor after this one.
        long start = System.currentTimeMillis();
        Request request = chain.request();
        // The marker value is read before the header is removed, so it can still choose the log
        // type after the header is gone.
        String fromLog = request.headers().get("LOG_REQUEST_WAY");
        Request.Builder builder = request.newBuilder();
        // The request is rebuilt only when the marker is present; otherwise the original request
        // goes out untouched.
        if (!TextUtils.isEmpty(fromLog)) {
            builder.removeHeader("LOG_REQUEST_WAY");
            request = builder.build();
        }
        try {
            Response response = chain.proceed(request);
            // Anything thrown here, including from sendSLSLog, lands in the catch below and is
            // logged as an exception.
            sendSLSLog(request, response, fromLog, System.currentTimeMillis()-start);
            return response;
        } catch (Exception e) {
            sendHttpErrLog(request, e, fromLog, System.currentTimeMillis()-start);
            // Rethrown so the caller still sees the failure; logging never swallows an error.
            throw e;
        }
    }

    /**
     * Builds one log entry from the request and the exception, or returns early without logging
     * for the socket and "Canceled" cases.
     */
    private void sendHttpErrLog(Request request, Throwable throwable, String fromLog, long requestTime) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        if (TextUtils.equals(fromLog, LOG_REQUEST_WEEX)) {
            builder.setLogType("network-weex");
        } else {
            builder.setLogType("network-native");
        }
        if (request.body() != null) {
            builder.setParams(getRequestParams(request.body()));
        }
        // An explicit "host" header wins over the URL host, for example a request to an IP address
        // that carries a virtual host name.
        String host = request.headers().get("host");
        builder.setRequestHost(TextUtils.isEmpty(host) ? request.url().host() : host);
        builder.setUrl(request.url().toString());
        builder.setMethod(request.method());
        builder.setRequestTime(requestTime);
        builder.setHeader(request.headers().toString());
        if (throwable != null) {
            if (throwable instanceof HttpException) {
                retrofit2.Response response = ((HttpException) throwable).response();
                // Status code and error body are recorded only when both exist; otherwise the
                // entry holds just the request fields.
                if (response != null && response.errorBody() != null) {
                    try {
                        builder.setHttpCode(String.valueOf(response.code()));
                        // string() reads the error body to its end.
                        builder.setErrorMsg(response.errorBody().string());

                        builder.setKeyword("HttpException");
                        builder.setContent(throwable.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (throwable instanceof SocketException) {
                return;
            } else if (TextUtils.equals(throwable.getMessage(),"Canceled")){
                return;
            } else {
                builder.setKeyword("Exception of not response");
                builder.setContent(throwable.getClass() + "-message:" + throwable.getMessage());
                // "-1" marks that no HTTP status was received.
                builder.setHttpCode("-1");
                builder.setErrorMsg(throwable.getMessage());
            }
        }
        builder.build().e();

    }

    /**
     * Logs only when the response is null, the status is not 200 or the body is null; for example,
     * 204 and 304 are logged and 200 with a body is not.
     */
    private void sendSLSLog(Request request, Response response, String fromLog, long requestTime) {
        AliLogStore.Builder builder = new AliLogStore.Builder();
        if (TextUtils.equals(fromLog, LOG_REQUEST_WEEX)) {
            builder.setLogType("network-weex");
        } else {
            builder.setLogType("network-native");
        }
        if (request.body() != null) {
            builder.setParams(getRequestParams(request.body()));
        }
        builder.setRequestTime(requestTime);
        if (response == null) {
            try {
                builder.setHttpCode("-1");
                builder.setErrorMsg("-");
                String host = request.headers().get("host");
                builder.setRequestHost(TextUtils.isEmpty(host) ? request.url().host() : host);
                builder.setUrl(request.url().toString());
                builder.setMethod(request.method());
                builder.setHeader(request.headers().toString());
                builder.setKeyword("HttpException");
                builder.setContent("response is null");
                builder.build().e();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.code() != 200 || response.body() == null) {
            try {
                builder.setHttpCode("" + response.code());
                builder.setErrorMsg(response.message());
                String host = request.headers().get("host");
                builder.setRequestHost(TextUtils.isEmpty(host) ? request.url().host() : host);
                builder.setUrl(request.url().toString());
                builder.setMethod(request.method());
                builder.setHeader(request.headers().toString());
                if (response.body() == null) {
                    builder.setKeyword("HttpException");
                    builder.setContent("response is null");
                } else {
                    builder.setKeyword("HTTP Status");
                    // peekBody copies at most 1,048,576 bytes without consuming the body, so the
                    // caller can still read the full response.
                    builder.setContent(response.peekBody(1024 * 1024).string());
                }
                builder.build().e();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serialises the body into a buffer and decodes it with its declared charset or UTF-8. It
     * returns null when the body is null or writing it fails.
     */
    private String getRequestParams(RequestBody body) {
        Buffer buffer = null;
        try {
            if (body != null) {
                buffer = new Buffer();
                body.writeTo(buffer);
                MediaType type = body.contentType();
                Charset charset = type != null ? type.charset(UTF8) : null;
                return buffer.readString(charset == null ? UTF8 : charset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                // Closed in finally so the buffer is released on both the return and the exception
                // paths.
                buffer.close();
            }
        }
        return null;

    }
}

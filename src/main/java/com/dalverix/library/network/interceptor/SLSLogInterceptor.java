/*
 * Records each HTTP exchange in the OkHttp chain into an AliLogStore.Builder. intercept creates
 * the builder, attaches it to the request as a tag keyed by AliLogStore.Builder.class, and strips
 * two headers that only steer logging. It then fills the builder from the response in
 * collectSLSLog, or from the thrown exception in collectHttpErrLog. Nothing is emitted here:
 * RequestEventListener picks up the tag when response headers arrive and sends the builder when
 * the call ends.
 */
package com.dalverix.library.network.interceptor;

import android.text.TextUtils;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.network.Utils;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

import javax.net.ssl.SSLException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.HttpException;

public class SLSLogInterceptor implements Interceptor {
    private static final String TAG = "SLSLogInterceptor";
    private final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Only the value "weex" changes anything: it switches the log type to "network-weex".
     */
    public static final String LOG_REQUEST_WAY = "LOG_REQUEST_WAY";
    public static final String LOG_REQUEST_WEEX = "weex";
    public static final String LOG_REQUEST_FROM = "LOG_REQUEST_WAY:";

    /**
     * Any non-empty value keeps the body of a 200 response out of the logged content; other status
     * codes ignore it.
     */
    public static final String IS_SKIP_LOG = "IS_SKIP_LOG";
    public static final String IS_SKIP_HEADER = "IS_SKIP_LOG:";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // One builder per call, carried on the request as a tag so that RequestEventListener can
        // reach it.
        AliLogStore.Builder builder = new AliLogStore.Builder();
        Request request = chain.request();

        Headers headers = request.headers();
        String logRequestWay = headers.get(LOG_REQUEST_WAY);
        String isILog = headers.get(IS_SKIP_LOG);
        Request.Builder bu = request.newBuilder();
        bu.tag(AliLogStore.Builder.class, builder);
        // Both control headers are removed before sending, so the server never sees them; their
        // values are passed on as arguments instead.
        if (!TextUtils.isEmpty(logRequestWay)) {
            bu.removeHeader(LOG_REQUEST_WAY);
        }
        boolean isSkipLog = !TextUtils.isEmpty(isILog);
        if (isSkipLog) {
            bu.removeHeader(IS_SKIP_LOG);
        }
        request = bu.build();
        Response response;
        try {
            response = chain.proceed(request);
            // Runs once response headers are in; the body is only peeked, so the caller still
            // reads it in full.
            collectSLSLog(builder, request, response, logRequestWay, isSkipLog);
        } catch (Exception e) {
            collectHttpErrLog(builder, request, e, logRequestWay);
            throw e;
        }
        return response;
    }

    /**
     * Fills the same request fields as collectSLSLog, then adds either the error body of a
     * retrofit HttpException or an error code chosen by exception type.
     */
    private void collectHttpErrLog(AliLogStore.Builder builder, Request request, Throwable throwable, String logRequestWay) {
        if (TextUtils.equals(logRequestWay, LOG_REQUEST_WEEX)) {
            builder.setLogType("network-weex");
        } else {
            builder.setLogType("network");
        }
        if (request.body() != null) {
            builder.setParams(getRequestParams(request.body()));
        }

        // An explicit "host" header wins over the URL host.
        String host = request.headers().get("host");
        builder.setRequestHost(TextUtils.isEmpty(host) ? request.url().host() : host);

        builder.setUrl(request.url().toString());
        builder.setMethod(request.method());
        builder.setHeader(Utils.jsonHeaders(request.headers()));

        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            retrofit2.Response<?> response = httpException.response();
            if (response != null && response.errorBody() != null) {
                try {
                    builder.setHttpCode(String.valueOf(response.code()));
                    builder.setErrorCode("-1");
                    builder.setErrorMsg(response.errorBody().string());
                    builder.setContent(throwable.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Returning here keeps the request fields already set on the builder.
            if (TextUtils.equals(throwable.getMessage(), "Canceled")) {
                // okHttp 的Call.cancel(), 不统计错误日志
                return;
            }

            // The message test comes first, so a SocketTimeoutException whose message mentions
            // "SSL" gets -1200, not -1001; exceptions that match no branch get no error code.
            if (throwable != null && throwable.getMessage() != null && (throwable.getMessage().contains("SSL") || throwable.getMessage().contains("ssl"))) {
                builder.setErrorCode("-1200");
            } else if (throwable instanceof SSLException) {
                builder.setErrorCode("-1200");
            } else if (throwable instanceof SocketTimeoutException) {
                builder.setErrorCode("-1001");
            } else if (throwable instanceof UnknownHostException) {
                builder.setErrorCode("-1003");
            } else if (throwable instanceof ConnectException) {
                builder.setErrorCode("-1004");
            }
            builder.setContent(throwable.getClass() + " -message:" + throwable.getMessage());
            builder.setHttpCode("0");
            builder.setErrorMsg(throwable.getMessage());
        }
    }

    /**
     * Three cases: a null response, a 200 with a body, and everything else (non-200, or a 200
     * without a body).
     */
    private void collectSLSLog(AliLogStore.Builder builder, Request request, Response response, String logRequestWay, boolean isSkipLog) {
        if (TextUtils.equals(logRequestWay, LOG_REQUEST_WEEX)) {
            builder.setLogType("network-weex");
        } else {
            builder.setLogType("network");
        }

        if (request.body() != null) {
            builder.setParams(getRequestParams(request.body()));
        }

        String host = request.headers().get("host");
        builder.setRequestHost(TextUtils.isEmpty(host) ? request.url().host() : host);

        builder.setUrl(request.url().toString());
        builder.setMethod(request.method());
        builder.setHeader(Utils.jsonHeaders(request.headers()));

        if (response == null) {
            try {
                builder.setHttpCode("0");
                builder.setErrorMsg("-");
                builder.setContent("response is null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.code() == 200 && response.body() != null) {
            try {
                String contentType = response.header("Content-Type");
                // This is an exact match only, so "text/html; charset=utf-8" is still logged;
                // returning here also skips setting the HTTP code.
                if (TextUtils.equals(contentType, "text/html")) {
                    // HTML 响应不记录
                    return;
                }
                builder.setHttpCode(String.valueOf(response.code()));
                // 1M 内容， 1024 * 1024
                final String responseStr = response.peekBody(1048576).string();
                try {
                    // Non-JSON text throws and is swallowed, which leaves the error code and
                    // message unset while the HTTP code and content are still set.
                    BaseRespEntity result = getBaseEntity(responseStr);
                    builder.setErrorCode(String.valueOf(result.getCode()));
                    builder.setErrorMsg(result.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Content stays unset when the skip header was present or the host contains
                // "weex-config.example".
                if (isSkipLog || request.url().host().contains("weex-config.example")) {
                } else {
                    builder.setContent(responseStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                builder.setHttpCode(String.valueOf(response.code()));
                // A body-less response logs the status message in place of parsed fields.
                if (response.body() == null) {
                    builder.setContent("response body is null");
                    builder.setErrorMsg(response.message());
                } else {
                    // 1M 内容， 1024 * 1024
                    final String responseStr = response.peekBody(1048576).string();
                    try {
                        BaseRespEntity result = getBaseEntity(responseStr);
                        builder.setErrorCode(String.valueOf(result.getCode()));
                        builder.setErrorMsg(result.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Here only the host test applies; the skip header is ignored for these
                    // responses.
                    String url = request.url().host();
                    if (url.contains("weex-config.example")) {
                    } else {
                        builder.setContent(responseStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses a fresh Gson per call; a null result becomes an empty BaseRespEntity, while malformed
     * JSON throws to the caller.
     */
    private BaseRespEntity getBaseEntity(String body) throws Exception {
        Gson gson = new Gson();
        BaseRespEntity result = gson.fromJson(body, BaseRespEntity.class);
        if (result != null) {
            return result;
        } else {
            return new BaseRespEntity();
        }
    }

    /**
     * Writes the body into an okio Buffer and decodes it with the Content-Type charset, falling
     * back to UTF-8; any failure returns null.
     */
    private String getRequestParams(RequestBody request) {
        String params = null;
        Buffer buffer = null;
        try {
            if (request != null) {
                buffer = new Buffer();
                request.writeTo(buffer);
                Charset charset = UTF8;
                MediaType contentType = request.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                params = buffer.readString(charset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
        return params;
    }
}

/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The engine's own HTTP adapter (used when the app sets none): HttpURLConnection on a worker thread. */
public class DefaultWXHttpAdapter implements IWXHttpAdapter {
    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        // This stub starts a new thread for each request, while the real default adapter runs its
        // requests on a shared executor.
        new Thread(() -> {
            WXResponse response = new WXResponse();
            if (listener != null) {
                listener.onHttpStart();
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(request.timeoutMs);
                connection.setReadTimeout(request.timeoutMs);
                connection.setRequestMethod(request.method == null ? "GET" : request.method);
                if (request.paramMap != null) {
                    for (Map.Entry<String, String> header : request.paramMap.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (request.body != null && !"GET".equals(connection.getRequestMethod())) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                if (listener != null) {
                    listener.onHeadersReceived(code, connection.getHeaderFields());
                }
                response.statusCode = String.valueOf(code);
                InputStream in = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
                if (in != null) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    // No progress is reported while the body is read, while the real adapter calls
                    // onHttpResponseProgress with the bytes read so far and onHttpUploadProgress
                    // after it sends a body.
                    while ((n = in.read(chunk)) > 0) {
                        buffer.write(chunk, 0, n);
                    }
                    in.close();
                    response.originalData = buffer.toByteArray();
                }
                if (code < 200 || code >= 300) {
                    response.errorCode = String.valueOf(code);
                    response.errorMsg = connection.getResponseMessage();
                }
            } catch (Exception e) {
                response.statusCode = "-1";
                response.errorCode = "-1";
                response.errorMsg = e.getMessage();
            }
            if (listener != null) {
                listener.onHttpFinish(response);
            }
        }, "weex-http").start();
    }
}

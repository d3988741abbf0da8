/*
 * Turns an OkHttp response into plain fields that can be stored as JSON, and turns them back into
 * the OkHttp types needed to rebuild a response. The of method copies the metadata from a live
 * response and takes the body as a string the caller has already read. The getters supply defaults
 * where a stored field is missing.
 */
package com.dalverix.library.httpcache.cache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;

/**
 * A saved HTTP answer of the offline cache, as stored (JSON): body, message, protocol, media type,
 * headers and the request/answer times.
 */
public class CacheBean {
    private String body;
    private String message;
    private String protocol;
    private String mediaType;
    /**
     * Names and values alternate, e.g. [Content-Type, application/json, Cache-Control, no-cache],
     * which also keeps repeated header names.
     */
    private List<String> headers;
    private long requestSentMills;
    private long receivedResponseAtMillis;

    public CacheBean() {
    }

    public static CacheBean of(Response response, String body) {
        CacheBean bean = new CacheBean();
        bean.body = body;
        bean.message = response.message();
        bean.protocol = response.protocol().toString();
        // Null when the response has no body or the body has no content type.
        bean.mediaType = response.body() != null && response.body().contentType() != null
                ? response.body().contentType().toString() : null;
        bean.headers = new ArrayList<>();
        Headers h = response.headers();
        for (int i = 0; i < h.size(); i++) {
            bean.headers.add(h.name(i));
            bean.headers.add(h.value(i));
        }
        bean.requestSentMills = response.sentRequestAtMillis();
        bean.receivedResponseAtMillis = response.receivedResponseAtMillis();
        return bean;
    }

    public String getBody() {
        return body;
    }

    public String getMessage() {
        // A missing message reads as "OK".
        return message == null ? "OK" : message;
    }

    public Protocol getProtocol() {
        try {
            // A missing or unknown protocol string falls back to HTTP/1.1 instead of failing.
            return protocol == null ? Protocol.HTTP_1_1 : Protocol.get(protocol);
        } catch (java.io.IOException e) {
            return Protocol.HTTP_1_1;
        }
    }

    public MediaType getMediaType() {
        // MediaType.parse also gives null for a malformed string.
        return mediaType == null ? null : MediaType.parse(mediaType);
    }

    public Headers getHeaders() {
        // Headers.of rebuilds the name/value pairs from the alternating list, and missing headers
        // give an empty set.
        return headers == null ? new Headers.Builder().build() : Headers.of(headers.toArray(new String[0]));
    }

    public long getRequestSentMills() {
        return requestSentMills;
    }

    public long getReceivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }
}

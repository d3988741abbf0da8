package com.dalverix.library.httpcache.cache;

import android.text.TextUtils;

import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The HTTP offline cache. The app config names the interfaces to cache (interfaceOffline: url,
 * local, times). For such a call:
 * <ul>
 * <li>local = true (offline first): a saved answer younger than "times" hours (0 = no limit) is
 * returned without a network call; otherwise the network answers and is saved;</li>
 * <li>local = false (both ways): the network answers and a good answer is saved; when the network
 * fails (no connection, or an HTTP error) the saved answer is returned instead.</li>
 * </ul>
 * A good answer is HTTP 2xx whose JSON (if any) has code 0. Saved answers are keyed by method, URL,
 * path and query, body and the caller's token (so users never see each other's data), and kept by CacheDataManager.
 */
public final class CacheDataIntercept implements Interceptor {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    public static final String HEADER_FROM_CACHE = "X-Offline-Cache";
    private static final long HOUR_MS = 60L * 60 * 1000;
    private static volatile CacheDataIntercept sInstance;
    private final List<DCAppConfigBean.InterfaceOfflineBean> mRules = new CopyOnWriteArrayList<>();
    private final Gson mGson = new Gson();

    private CacheDataIntercept() {
    }

    public static CacheDataIntercept getInstance() {
        if (sInstance == null) {
            synchronized (CacheDataIntercept.class) {
                if (sInstance == null) {
                    sInstance = new CacheDataIntercept();
                }
            }
        }
        return sInstance;
    }

    /** Replaces the cached interfaces with those of the app config. */
    public void setCenter(List<DCAppConfigBean.InterfaceOfflineBean> rules) {
        List<DCAppConfigBean.InterfaceOfflineBean> fresh = new ArrayList<>();
        if (rules != null) {
            for (DCAppConfigBean.InterfaceOfflineBean rule : rules) {
                if (rule != null && !TextUtils.isEmpty(rule.getUrl())) {
                    fresh.add(rule);
                }
            }
        }
        mRules.clear();
        mRules.addAll(fresh);
    }

    /** The URL without its query and fragment. */
    public String getUrlBeforePath(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int h = url.indexOf('#');
        if (h >= 0 && h < end) {
            end = h;
        }
        return url.substring(0, end);
    }

    /** True when the app config caches this URL (given without query). */
    public boolean containUrl(String url) {
        return findRule(url) != null;
    }

    private DCAppConfigBean.InterfaceOfflineBean findRule(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        for (DCAppConfigBean.InterfaceOfflineBean rule : mRules) {
            String ruleUrl = getUrlBeforePath(rule.getUrl());
            if (url.equals(ruleUrl) || (ruleUrl.startsWith("/") && url.endsWith(ruleUrl))
                    || (!ruleUrl.contains("://") && url.endsWith("/" + ruleUrl))) {
                return rule;
            }
        }
        return null;
    }

    /** The cache key of a call, or null when its body can't be read. */
    public String obtainKeyByRequest(Request request) {
        if (request == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // path and query only: the same interface answered by another host (host switch, accelerated
        // host) is the same cached answer
        sb.append(request.method()).append(' ').append(request.url().encodedPath());
        if (request.url().encodedQuery() != null) {
            sb.append('?').append(request.url().encodedQuery());
        }
        sb.append('\n');
        RequestBody body = request.body();
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                sb.append(buffer.readString(UTF8));
            } catch (IOException e) {
                return null;
            }
        }
        sb.append('\n').append(TextUtils.isEmpty(request.header("token")) ? "" : request.header("token"));
        return "http_" + MD5Util.getMD5ofStr(sb.toString());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        DCAppConfigBean.InterfaceOfflineBean rule = findRule(getUrlBeforePath(request.url().toString()));
        if (rule == null) {
            return chain.proceed(request);
        }
        String key = obtainKeyByRequest(request);
        if (key == null) {
            return chain.proceed(request);
        }
        if (rule.isLocal()) {
            long maxAge = rule.getTimes() > 0 ? rule.getTimes() * HOUR_MS : Long.MAX_VALUE;
            long saved = CacheDataManager.getInstance().getSaveTime(key);
            if (saved > 0 && System.currentTimeMillis() - saved <= maxAge) {
                Response cached = readCache(request, key);
                if (cached != null) {
                    return cached;
                }
            }
            return saveIfGood(chain.proceed(request), key);
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Response cached = readCache(request, key);
            if (cached != null) {
                return cached;
            }
            throw e;
        }
        if (!response.isSuccessful()) {
            Response cached = readCache(request, key);
            if (cached != null) {
                response.close();
                return cached;
            }
            return response;
        }
        return saveIfGood(response, key);
    }

    private Response saveIfGood(Response response, String key) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        MediaType type = body.contentType();
        String content = body.string();
        if (isGoodContent(content)) {
            CacheDataManager.getInstance().saveOrUpdateFile(key, mGson.toJson(CacheBean.of(response, content)));
        }
        return response.newBuilder().body(ResponseBody.create(type, content)).build();
    }

    private static boolean isGoodContent(String content) {
        if (content == null) {
            return false;
        }
        try {
            JsonElement json = JsonParser.parseString(content);
            if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
                JsonElement code = json.getAsJsonObject().get("code");
                return code.isJsonPrimitive() && "0".equals(code.getAsString());
            }
            return true;
        } catch (RuntimeException e) {
            return true;
        }
    }

    private Response readCache(Request request, String key) {
        String content = CacheDataManager.getInstance().getCacheContent(key);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        CacheBean bean;
        try {
            bean = mGson.fromJson(content, CacheBean.class);
        } catch (RuntimeException e) {
            return null;
        }
        if (bean == null || bean.getBody() == null) {
            return null;
        }
        MediaType type = bean.getMediaType() == null ? MediaType.parse("application/json") : bean.getMediaType();
        return new Response.Builder().request(request)
                .code(200)
                .message(bean.getMessage())
                .protocol(bean.getProtocol())
                .headers(bean.getHeaders())
                .header(HEADER_FROM_CACHE, "1")
                .body(ResponseBody.create(type, bean.getBody()))
                .sentRequestAtMillis(bean.getRequestSentMills())
                .receivedResponseAtMillis(bean.getReceivedResponseAtMillis())
                .build();
    }
}

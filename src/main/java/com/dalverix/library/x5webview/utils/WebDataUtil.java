/*
 * Keeps an in-memory cache of prefetched OkHttp responses so H5 requests can be answered early.
 * preRequest and processPreflights start async calls through ApiClient and put each Response into
 * rMap under a key from getKeyByUrlAndParam. getLocalResponse removes the entry when it returns
 * it, so a cached response is handed out once. preRequest also marks the key in rFlights while the
 * call runs, so a reader can check isUrlRequesting or attach a callback with addFlightCallback.
 * preloadSubjectQuery and processPreflights do nothing unless X5WebViewManager reports that H5
 * requests are intercepted.
 */
package com.dalverix.library.x5webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.dalverix.library.framework.utils.MD5Util;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.x5webview.interfaces.IX5User;
import com.dalverix.library.x5webview.manager.X5WebViewManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WebDataUtil {
    /**
     * Holds completed responses by request key. Entries have no expiry and leave only through
     * getLocalResponse.
     */
    public static Map<String, Response> rMap = new ConcurrentHashMap<>();
    /**
     * Holds the keys of preRequest calls that are still running. The value stays null until
     * addFlightCallback sets one, and the entry is removed when the call succeeds or fails.
     */
    private static Map<String, Callback> rFlights = Collections.synchronizedMap(new HashMap<>());

    /**
     * Preload subject query
     * */
    public static void preloadSubjectQuery(String aliasTitle) {
        IX5User user = X5WebViewManager.getInstance().getIX5User();
        if (user != null && !TextUtils.isEmpty(aliasTitle)) {

            if (!X5WebViewManager.getInstance().isInterceptH5Request()) return;

            final String finalUrl = "https://gate.vendor.example/api/market-adcontent/cms/subject/detail/query";
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("subjectId", "");
            jsonObject.addProperty("aliasTitle", aliasTitle);
            jsonObject.addProperty("type", 2);
            jsonObject.addProperty("env", 0);
            jsonObject.addProperty("token", user.getToken());

            Map<String, String> hMap = new HashMap<>();
            hMap.put("Origin", "https://wap-tools.vendor.example");
            hMap.put("Access-Control-Request-Method", "POST");
            hMap.put("Accept", "*/*");
            hMap.put("Access-Control-Request-Headers", "clienttime,content-type,dc-trace-id,token");
            hMap.put("Sec-Fetch-Mode", "cors");

            // The callback is null, so this response is never put into rMap.
            ApiClient.getInstance().asyncCall(finalUrl, jsonObject.toString(), hMap, null);
        }
    }

    /**
     * Configure the pre-flight request list
     *
     * */
    public static void processPreflights(List<DCAppConfigBean.PreFlightItem> preflights) {
        if (preflights == null) return;

        if (X5WebViewManager.getInstance().isInterceptH5Request()) {
            try {
                for (DCAppConfigBean.PreFlightItem item : preflights) {
                    final String url = item.getUrl();

                    Map hMap = null;
                    if (item.getHeader() != null) {
                        // The header is a JSON object string parsed into a raw Map. A
                        // JsonSyntaxException is caught outside the loop, so it also stops the
                        // items after the bad one from being sent.
                        hMap = new Gson().fromJson(item.getHeader(), Map.class);
                    }

                    ApiClient.getInstance().asyncCall(url, item.getParam(), hMap,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The key is built from the same url and param as the request,
                                    // so getLocalResponse with that pair finds the response.
                                    // Failures are dropped and leave no entry.
                                    String key = getKeyByUrlAndParam(url, item.getParam());
                                    rMap.put(key, response);
                                }
                            });
                }
            } catch (JsonSyntaxException e) {

            }
        }

    }

    public static void preRequest(String url, String param, String headers) {
        try {
            Map hMap = null;

            if (headers != null) {
                hMap = new Gson().fromJson(headers, Map.class);
            }
            if (hMap != null) {
                // ignoreCache is added only when headers parse to a map; with null headers the map
                // stays null.
                hMap.put("ignoreCache", "true");
            }
            String key = getKeyByUrlAndParam(url, param);
            // The placeholder is put in before the call starts, so isUrlRequesting is true at once
            // and a callback can be attached before the response comes back.
            rFlights.put(key, null);
            ApiClient.getInstance().asyncCall(url, param, hMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure nothing goes into rMap; only a waiting callback is told about the
                    // error.
                    Callback callback = rFlights.remove(key);
                    if (callback != null) {
                        callback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // rMap is filled before the key leaves rFlights, so the key is never missing
                    // from both maps and isUrlRequesting never sees a half-finished state.
                    rMap.put(key, response);
                    Callback callback = rFlights.remove(key);
                    if (callback != null) {
                        callback.onResponse(call, response);
                    }
                }
            });
        } catch (JsonSyntaxException e) {

        }
    }

    public static Response getLocalResponse(String url, String param) {
        String key = getKeyByUrlAndParam(url, param);
        // The entry is removed as it is read, so a second call with the same pair returns null.
        return rMap.remove(key);
    }

    /**
     * Replaces the null placeholder set by preRequest. If the request has already finished, this
     * callback is not stored, and the response waits in rMap instead.
     */
    public static void addFlightCallback(String url, String param, Callback callback) {
        String key = getKeyByUrlAndParam(url, param);
        // Collections.synchronizedMap locks on the map itself, so this block cannot interleave its
        // check and put with the remove in the request callbacks.
        synchronized (rFlights) {
            if (rFlights.containsKey(key)) {
                rFlights.put(key, callback);
            }
        }
    }

    public static boolean isUrlRequesting(String url, String param) {
        String key = getKeyByUrlAndParam(url, param);
        // True from preRequest until the response is stored or the call fails.
        return rFlights.containsKey(key) && !rMap.containsKey(key);
    }

    public static String getKeyByUrlAndParam(String url, String param) {
        String key = "";
        try {
            final String path = Uri.parse(url).getPath();
            if (param != null && param.contains("aliasTitle")) {
                Map aMap = new Gson().fromJson(param, Map.class);
                String aliasTitle = aMap.get("aliasTitle").toString();
                key = MD5Util.getMD5ofStr(path + "?aliasTitle=" + aliasTitle);

            } else {
                key = MD5Util.getMD5ofStr(path + (param == null ? "" : param));
            }
        } catch (Exception e) {

        }

        return key;
    }
}

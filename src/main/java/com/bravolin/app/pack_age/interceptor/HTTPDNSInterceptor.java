/*
 * Sends each request straight to an IP that DnsManager resolves for its host, and keeps the
 * original name in a "host" header. A request header can turn this off for one call, and
 * userDnsMap can turn it off for a host. Hosts missing from the map are rewritten whenever an IP
 * comes back. The map is loaded from stored JSON in the constructor and can be swapped through
 * setUserDnsMap. getInstance builds one shared instance on first use.
 */
package com.bravolin.app.pack_age.interceptor;

import android.text.TextUtils;

import com.dalverix.library.network.manager.DnsManager;
import com.dc.cache.SPFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HTTPDNSInterceptor implements Interceptor {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile HTTPDNSInterceptor interceptor;

    public static HTTPDNSInterceptor getInstance() {
        if (interceptor == null) {
            synchronized (HTTPDNSInterceptor.class) {
                if (interceptor == null) {
                    interceptor = new HTTPDNSInterceptor();
                }
            }
        }
        return interceptor;
    }

    private volatile Map<String, Boolean> userDnsMap = new HashMap<>();

    /**
     * Builds the map from a stored JSON array: [{"host":"h","httpdns_opend":false}] gives
     * h->false, a missing flag gives true, and entries with an empty host are skipped. A JSON
     * error ends the loop, but entries added before it stay.
     */
    public HTTPDNSInterceptor() {
        String dnsData = SPFactory.createCustomizeSP("dns").getValue("data", "");
        if (!TextUtils.isEmpty(dnsData)) {
            JSONArray userArray;
            try {
                userArray = new JSONArray(dnsData);
                for (int i = 0; i < userArray.length(); i++) {
                    JSONObject jsonObject = userArray.getJSONObject(i);
                    String host = jsonObject.optString("host", "");
                    boolean isOpened = jsonObject.optBoolean("httpdns_opend", true);
                    if (!TextUtils.isEmpty(host)) {
                        userDnsMap.put(host, isOpened);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        HttpUrl httpUrl = originRequest.url();
        String host = httpUrl.host();
        //请求头要求禁用DNS时，去掉该请求头后直接请求
        if (TextUtils.equals(originRequest.headers().get("IsDisableDNS"), "true")) {
            return chain.proceed(originRequest.newBuilder().removeHeader("IsDisableDNS").build());
        }
        //添加业务走DNS逻辑
        if (userDnsMap.containsKey(host)) {
            Boolean isOpened = userDnsMap.get(host);
            // A false or null entry sends the request unchanged, so normal DNS resolves the host.
            if (isOpened == null || !isOpened) {
                return chain.proceed(originRequest);
            }
        }
        // A null or empty IP also leaves the request as it is.
        String ip = DnsManager.getInstance().getIp(host);
        if (!TextUtils.isEmpty(ip)) {
            Request.Builder builder = originRequest.newBuilder();
            // Only the host part changes; the scheme, port, path and query stay as they were.
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder().host(ip);
            builder.header("host", host);
            originRequest = builder.url(urlBuilder.build()).build();
        }
        return chain.proceed(originRequest);
    }

    /**
     * The given map replaces the loaded one rather than being merged into it, and it must not be
     * null, because intercept calls containsKey on it.
     */
    public void setUserDnsMap(Map<String, Boolean> userDnsMap) {
        this.userDnsMap = userDnsMap;
    }
}

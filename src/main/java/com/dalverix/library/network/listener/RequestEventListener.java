/*
 * Collects per-call network timings as OkHttp events fire, and sends them as one log when the call
 * ends or fails. Phase start times go into timeMap as nanoTime stamps. recordEventLog turns them
 * into elapsed milliseconds, stored as strings in map alongside the resolved address, protocol,
 * URL and a token value. When response headers arrive, the AliLogStore.Builder that
 * SLSLogInterceptor tagged onto the request is taken from the response. sendEventLog then attaches
 * map to it and emits it; a call that never gets response headers has no builder and sends
 * nothing.
 */
package com.dalverix.library.network.listener;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;
import com.dalverix.library.network.utils.TokenUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 用于对请求耗时统计，监听到一系列事件
 */
public class RequestEventListener extends EventListener {

    private static final String KEY_HTTP_HEAD_CONTENT_TYPE = "content-type";

    /**
     * A new listener is created per call, since every field holds state for a single call.
     */
    public static final Factory FACTORY = new Factory() {
        @Override
        public EventListener create(Call call) {
            return new RequestEventListener(call.request().url(), System.nanoTime());
        }
    };

    //开始时间
    private long callStartNanos;

    private HashMap<String, String> map;

    private AliLogStore.Builder builder;

    private HashMap<String, Long> timeMap;

    public RequestEventListener(HttpUrl httpUrl, long startTime) {
        this.callStartNanos = startTime;
        map = new HashMap<>();
        builder = null;
        timeMap = new HashMap<>();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // Replaces the factory's creation time, so totalTime counts from the actual call start.
        callStartNanos = System.nanoTime();
    }

    /**
     * 统计event耗时
     */
    private void recordEventLog(String key, long value) {
        // The first value per key wins, so a totalTime set in responseBodyEnd is not overwritten
        // in callEnd. Nanoseconds are divided by 1E6f to give milliseconds, e.g. 2,500,000 ns
        // becomes "2.5".
        if (!map.containsKey(key)) {
            long elapseNanos = System.nanoTime() - value;
            map.put(key, String.valueOf(elapseNanos / 1E6f));
        }
    }

    private boolean isImgRequest() {
        // Uses the Content-Type saved in responseHeadersEnd; a missing header counts as not an
        // image.
        String imgType = map.get(KEY_HTTP_HEAD_CONTENT_TYPE);
        if (imgType == null) {
            return false;
        } else {
            return imgType.contains("image");
        }
    }

    private void sendEventLog(String actionName) {
        // Only the two terminal events send; image responses send nothing at all.
        if (actionName.equalsIgnoreCase("callEnd") || actionName.equalsIgnoreCase("callFailed")) {
            if (isImgRequest()) {
                return;
            }
            // Content-Type only served the image check and is not reported.
            map.remove(KEY_HTTP_HEAD_CONTENT_TYPE);
            // When no DNS or connect phase was measured, as with a reused connection, both are
            // reported as "0".
            if (!map.containsKey("DNSTime")) {
                map.put("DNSTime", "0");
            }
            if (!map.containsKey("connectTime")) {
                map.put("connectTime", "0");
            }
            if (builder != null) {
                builder.setKeyword("networkTimingData");
                builder.setLogType("network");
                builder.setOther(map);
                //手动设置resp中url值
                builder.setUrl(map.get("requestUrl"));
                builder.build().i();
            }
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        timeMap.put("dnsStart", System.nanoTime());
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        Long tmp = timeMap.get("dnsStart");
        if (tmp != null) {
            recordEventLog("DNSTime", tmp);
        }
        // Only the first resolved address is recorded.
        if (inetAddressList != null && inetAddressList.size() > 0) {
            InetAddress inetAddress = inetAddressList.get(0);
            map.put("DNSToIP", inetAddress.getHostAddress());
            map.put("DNSHost", inetAddress.getHostName());
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        timeMap.put("connectStart", System.nanoTime());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        Long tmp = timeMap.get("connectStart");
        if (tmp != null) {
            recordEventLog("connectTime", tmp);
        }
        // responseHeadersEnd later writes protocol again from the response.
        if (protocol != null) {
            map.put("protocol", protocol.name());
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        timeMap.put("requestHeadersStart", System.nanoTime());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        // Stores whatever TokenUtils.getTokenVersion returns for the request's "token" header
        // under "token30".
        map.put("token30", TokenUtils.getTokenVersion(request.header("token")));
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        timeMap.put("responseHeadersStart", System.nanoTime());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (response == null) {
            return;
        }
        if (response.request() != null && response.request().url() != null) {
            map.put("requestUrl", response.request().url().toString());
            // The tag is present only when SLSLogInterceptor built the request; otherwise builder
            // stays null and sendEventLog skips emitting.
            builder = response.request().tag(AliLogStore.Builder.class);
        }
        if (response.protocol() != null) {
            map.put("protocol", response.protocol().name());
        }
        // Stored even when null, in which case isImgRequest sees no image.
        map.put(KEY_HTTP_HEAD_CONTENT_TYPE, response.header(KEY_HTTP_HEAD_CONTENT_TYPE));
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        // Both requestTime and responseTime run up to the end of the body, so requestTime covers
        // sending plus the whole response.
        Long requestHeadersTime = timeMap.get("requestHeadersStart");
        if (requestHeadersTime != null) {
            recordEventLog("requestTime", requestHeadersTime);
        }
        Long responseHeadersTime = timeMap.get("responseHeadersStart");
        if (responseHeadersTime != null) {
            recordEventLog("responseTime", responseHeadersTime);
        }
        recordEventLog("totalTime", callStartNanos);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // Records totalTime only if responseBodyEnd did not already do so.
        recordEventLog("totalTime", callStartNanos);
        sendEventLog("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        // Failed calls still send, but only if response headers arrived and supplied the builder.
        recordEventLog("totalTime", callStartNanos);
        sendEventLog("callFailed");
    }
}

package com.dalverix.library.network.interceptor;

import android.text.TextUtils;

import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.network.RequestManager;
import com.dalverix.library.network.accelerateapi.IAccelerate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Domain-Name switch: a call that carries a "Domain-Name: key" header is sent to the host that
 * the host config (HostConfigManager) holds for that key, keeping its path below the Retrofit base
 * ("globe"); the header itself is removed. Then a host with an accelerated alternative (speed-tested
 * by AccelerateManager) is swapped for it; when a call to such a host fails, another speed test runs.
 */
public class RequestUrlInterceptor implements Interceptor {
    private static volatile RequestUrlInterceptor sInstance;
    private final Map<String, DCAppConfigBean.AccelerateBean> mAccelerateHosts = new ConcurrentHashMap<>();
    private volatile IAccelerate mIAccelerate;

    private RequestUrlInterceptor() {
    }

    public static RequestUrlInterceptor getInstance() {
        if (sInstance == null) {
            synchronized (RequestUrlInterceptor.class) {
                if (sInstance == null) {
                    sInstance = new RequestUrlInterceptor();
                }
            }
        }
        return sInstance;
    }

    /**
     * mainHost: the original host (a host name or a URL); bean: its chosen alternative. The original
     * itself (ym 1) clears the mapping.
     */
    public void addAccelerateHost(String mainHost, DCAppConfigBean.AccelerateBean bean) {
        String host = hostOf(mainHost);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (bean == null || bean.getYm() == 1 || TextUtils.isEmpty(bean.getName()) || host.equals(hostOf(bean.getName()))) {
            mAccelerateHosts.remove(host);
        } else {
            mAccelerateHosts.put(host, bean);
        }
    }

    public void setIAccelerate(IAccelerate iAccelerate) {
        mIAccelerate = iAccelerate;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl url = request.url();
        String domainName = request.header(RequestManager.DOMAIN_NAME);
        if (domainName != null) {
            builder.removeHeader(RequestManager.DOMAIN_NAME);
            HttpUrl target = parse(HostConfigManager.getInstance().obtainHostByScheme(domainName.trim()));
            if (target != null) {
                HttpUrl base = parse(HostConfigManager.getInstance().obtainHostByScheme(RequestManager.GLOBAL_DOMAIN_NAME));
                url = switchHost(url, base, target);
            }
        }
        DCAppConfigBean.AccelerateBean accelerate = mAccelerateHosts.get(url.host());
        if (accelerate != null) {
            HttpUrl alt = parse(accelerate.getName().contains("://") ? accelerate.getName() : url.scheme() + "://" + accelerate.getName());
            if (alt != null) {
                url = url.newBuilder().host(alt.host()).build();
            }
        }
        Request newRequest = builder.url(url).build();
        try {
            return chain.proceed(newRequest);
        } catch (IOException e) {
            IAccelerate iAccelerate = mIAccelerate;
            if (accelerate != null && iAccelerate != null) {
                iAccelerate.runAccelerate();
            }
            throw e;
        }
    }

    /**
     * Moves url from the base it was built on to target: scheme, host and port of target, target's
     * path, then what follows the base path in url.
     */
    static HttpUrl switchHost(HttpUrl url, HttpUrl base, HttpUrl target) {
        List<String> segments = nonEmpty(url.encodedPathSegments());
        if (base != null && base.host().equals(url.host()) && base.port() == url.port()) {
            List<String> baseSegments = nonEmpty(base.encodedPathSegments());
            if (segments.size() >= baseSegments.size() && segments.subList(0, baseSegments.size()).equals(baseSegments)) {
                segments = new ArrayList<>(segments.subList(baseSegments.size(), segments.size()));
            }
        }
        HttpUrl.Builder b = url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .encodedPath("/");
        for (String s : nonEmpty(target.encodedPathSegments())) {
            b.addEncodedPathSegment(s);
        }
        for (String s : segments) {
            b.addEncodedPathSegment(s);
        }
        return b.build();
    }

    private static List<String> nonEmpty(List<String> segments) {
        List<String> out = new ArrayList<>();
        for (String s : segments) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    private static HttpUrl parse(String url) {
        return TextUtils.isEmpty(url) ? null : HttpUrl.parse(url);
    }

    private static String hostOf(String hostOrUrl) {
        if (TextUtils.isEmpty(hostOrUrl)) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(hostOrUrl.contains("://") ? hostOrUrl : "http://" + hostOrUrl);
        return url == null ? hostOrUrl : url.host();
    }
}

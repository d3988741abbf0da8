/*
 * Keeps cookies in memory for an OkHttp client by copying them into a java.net CookieManager store
 * and back out for each request. Each instance has its own store, and nothing persists.
 */
package com.dalverix.library.network;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * @FileName: com.dalverix.library.network.CookieJarImpl.java
 */
public class CookieJarImpl implements CookieJar {
    CookieManager cookieManager = new CookieManager();

    @Override
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        for (Cookie cookie : list) {
            // Only name, value and path are kept: the domain becomes the response host, and expiry
            // and secure flags are dropped.
            HttpCookie httpCookie = new HttpCookie(cookie.name(), cookie.value());
            httpCookie.setDomain(httpUrl.host());
            httpCookie.setPath(cookie.path());
            cookieManager.getCookieStore().add(httpUrl.uri(), httpCookie);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        // The store selects cookies that match the request URI, and each is rebuilt as an OkHttp
        // cookie for the stored host domain.
        List<HttpCookie> httpCookies = cookieManager.getCookieStore().get(httpUrl.uri());
        List<Cookie> cookies = new ArrayList<>();
        for (HttpCookie httpCookie : httpCookies) {
            Cookie cookie = new Cookie.Builder()
                    .name(httpCookie.getName())
                    .value(httpCookie.getValue())
                    .domain(httpCookie.getDomain())
                    .path(httpCookie.getPath())
                    .build();
            cookies.add(cookie);
        }
        return cookies;
    }
}

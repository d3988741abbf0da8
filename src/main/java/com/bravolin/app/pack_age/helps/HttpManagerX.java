package com.bravolin.app.pack_age.helps;

import com.lidroid.xutils.HttpUtils;

/**
 * The one downloader (xUtils HttpUtils) of the app's file downloads.
 */
public class HttpManagerX {
    private static final HttpManagerX INSTANCE = new HttpManagerX();
    private static final HttpUtils HTTP_UTILS = new HttpUtils();

    public static HttpManagerX getInstance() {
        return INSTANCE;
    }

    public static HttpUtils getHttpUtils() {
        return HTTP_UTILS;
    }
}

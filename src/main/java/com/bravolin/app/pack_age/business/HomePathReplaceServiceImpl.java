/*
 * Implements ARouter's path-replacement hook so that URIs mentioning the old home route are
 * redirected to the new main route, while plain string paths pass through unchanged.
 */
package com.bravolin.app.pack_age.business;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.service.PathReplaceService;

public class HomePathReplaceServiceImpl implements PathReplaceService {

    private static final String OLD_HOME_PATH = "/home/show";
    private static final String NEW_HOME_PATH = "/app/main";

    @Override
    public void init(Context context) {

    }

    /**
     * 如果 路由为 /home/show，则用 /app/main 路由取代
     */
    @Override
    public Uri forUri(Uri uri) {
        if (uri.toString().contains(OLD_HOME_PATH)) {
            return Uri.parse(uri.toString().replaceFirst(OLD_HOME_PATH, NEW_HOME_PATH));
        }
        return uri;
    }

    @Override
    public String forString(String path) {
        return path;
    }
}

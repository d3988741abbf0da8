package com.dalverix.library.router.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an address outside the app (another app's scheme or a browser page), route /system/openUrl: the key is
 * the route, whose "url" parameter is the address. An address no app on the device takes is dropped.
 */
public class OpenUrlProvider extends ICommonPageProvider {
    public static final String ROUTER_PATH_OPEN_URL = "/system/openUrl";

    @Override
    public void doJump(String key) {
        String url = TextUtils.isEmpty(key) ? null : Uri.parse(key).getQueryParameter("url");
        if (mContext == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

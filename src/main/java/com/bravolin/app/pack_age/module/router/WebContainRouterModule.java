/*
 * Forwards the "link" query parameter of a URI to the router helper's multiple-intent provider,
 * run with the application context; a null URI is ignored.
 */
package com.bravolin.app.pack_age.module.router;

import android.net.Uri;
import android.os.Bundle;

import com.dalverix.library.router.CRouterHelper;
import com.blankj.utilcode.util.Utils;

public class WebContainRouterModule {
    public void doActionWidthUri(Uri uri) {
        if (uri == null) return;
        String webContainRedirect = uri.getQueryParameter("link");
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(Utils.getApp(), webContainRedirect);
    }

    void doPathWithBundle(String url, Bundle bundle) {

    }
}

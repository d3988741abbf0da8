/*
 * Static helper that forwards a URI string to the router's intent provider, silently ignoring null
 * or empty input.
 */
package com.bravolin.app.pack_age.business;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.router.CRouterHelper;

public class RouterUtils {

    public static void commonJump(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, uri);
    }
}

/*
 * Decides whether a routing target names another app by comparing it with this build's own key,
 * and opens a link through a view intent unless the calling page has finished.
 */
package com.dalverix.library.router.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalverix.library.datacenter.febase.utils.TenantAndChannelUtils;
import com.dalverix.library.framework.utils.CommonUtil;

public class RouterUtils {

    public static boolean isOpenOtherApp(String target) {
        // Any target other than this key, including null, counts as another app.
        String appKey = TenantAndChannelUtils.isCApp() ? "danchuang" : "abm";
        return !appKey.equals(target);
    }


    public static void openOtherApp(Context context, String link) {
        if (CommonUtil.pageIsFinished(context)) {
            return;
        }
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK lets startActivity succeed when the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}

/*
 * Checks whether a route path can be navigated. The registered pretreatment service, if there is
 * one, may veto the path; then ARouter completion resolves it.
 */
package com.dalverix.router.utils;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouterCheckUtil {

    public static boolean isExist(Context context, String path) {
        PretreatmentService preService = ARouter.getInstance().navigation(PretreatmentService.class);
        if (preService != null) {
            if (!preService.onPretreatment(context, ARouter.getInstance().build(path))) {
                return false;
            }
        }

        // Only a missing route counts as absent; any other exception from completion reaches the
        // caller.
        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException ex) {
            return false;
        }
        return true;
    }

}

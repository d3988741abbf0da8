/*
 * Checks whether a route path can be navigated. A registered pretreatment service may veto it
 * first; then the router's completion step must resolve the path, and a NoRouteFoundException
 * counts as not existing.
 */
package com.dalverix.library.router.utils;

import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description:  跳转异常判断
 */
public class RouterCheckUtil {

    /**
     *  判断路由是不是存在的
     * @param context
     * @param path
     * @return
     */
    public static boolean isExist(Context context, String path) {
        PretreatmentService preService = ARouter.getInstance().navigation(PretreatmentService.class);
        // If pretreatment returns false, navigation would be stopped, so the path is reported
        // absent without trying completion.
        if (null != preService && !preService.onPretreatment(context, ARouter.getInstance().build(path))) {
            return false;
        }

        try {
            LogisticsCenter.completion(ARouter.getInstance().build(path));
        } catch (NoRouteFoundException noFoundRouteEx) {
            return false;
        }
        return true;
    }
}

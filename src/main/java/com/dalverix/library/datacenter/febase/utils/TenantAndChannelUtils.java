/*
 * Static checks that classify the running build by its application package name and derive the
 * tenant string from them; only getChannel reads other state, from the site info held by
 * DataCenterManager.
 */
package com.dalverix.library.datacenter.febase.utils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.blankj.utilcode.util.AppUtils;

public class TenantAndChannelUtils {
    public static boolean isVtnTenant() {
        return AppUtils.getAppPackageName().equals("com.bravolin.app");
    }

    public static boolean isVtnSeaTenant() {
        return AppUtils.getAppPackageName().equals("com.elbevik.intl.sea");
    }

    public static boolean isAbmSeaTenant() {
        return AppUtils.getAppPackageName().equals("com.bravolin.intl.sea");
    }

    public static boolean isVTNorVTNSea() {
        String appPackageName = AppUtils.getAppPackageName();
        // Gives the same result as isVtnTenant() || isVtnSeaTenant() but reads the package name
        // once.
        return appPackageName.equals("com.bravolin.app") || appPackageName.equals("com.elbevik.intl.sea");
    }

    public static String getTenantStr() {
        return isSeaTenant() ? "WLZ" : "VTN";
    }

    public static boolean isSeaTenant() {
        // This is a substring test, so every package containing .intl.sea matches, including both
        // names checked by isVtnSeaTenant and isAbmSeaTenant.
        return AppUtils.getAppPackageName().contains(".intl.sea");
    }

    public static String getChannel() {
        return DataCenterManager.getInstance().getAppSiteInfo().channel;
    }

    /**
     * The "C app" build (danchuang), which shares this code with the ABM app.
     */
    public static boolean isCApp() {
        return AppUtils.getAppPackageName().contains("danchuang");
    }

    /**
     * The overseas (WLZ) tenant.
     */
    public static boolean isWLZTenant() {
        return "WLZ".equals(getTenantStr());
    }

    /**
     * The Eimele app (overseas consumer app).
     */
    public static boolean isEimeleTenant() {
        // It only delegates, so it always agrees with isVtnSeaTenant.
        return isVtnSeaTenant();
    }
}

package com.dalverix.library.cloud.utils;

import com.dalverix.library.bigdata.buriedpoint.manager.CommParamManager;

/**
 * Cloud upload helpers.
 */
public final class CloudUtils {

    private CloudUtils() {
    }

    /**
     * True in the app whose site is "tj": it takes its STS credentials from the tj host and its
     * own OSS app id.
     */
    public static boolean isTJApp() {
        return "tj".equals(CommParamManager.getSiteIdByAppIndex());
    }
}

/*
 * Holds the global debug switch that AbmLogger checks before every log call.
 */
package com.dalverix.base;

/**
 * Base模块, 需要优先初始化配置
 * <p>
 */

public final class LibBaseManager {
    public static boolean DEBUG = false;

    public static void init(boolean isDebug) {
        DEBUG = isDebug;
    }
}

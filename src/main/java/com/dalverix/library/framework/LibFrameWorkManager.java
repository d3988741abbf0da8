/*
 * Static holder for the framework's debug flag, API-log flag and context, all filled by init.
 */
package com.dalverix.library.framework;

import android.content.Context;

public class LibFrameWorkManager {
    private static boolean sDebug;
    private static boolean sIsLookApiLog;
    private static Context sContext;

    public static void init(Context context, boolean debug, boolean isLookApiLog) {
        sDebug = debug;
        sIsLookApiLog = isLookApiLog;
        // API logging is forced off whenever debug is off, so isIsLookApiLog is true only when
        // both flags are set.
        if (!debug){
            sIsLookApiLog = false;
        }
        sContext = context;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static boolean isIsLookApiLog() {
        return sIsLookApiLog;
    }

    public static Context getContext() {
        return sContext;
    }
}

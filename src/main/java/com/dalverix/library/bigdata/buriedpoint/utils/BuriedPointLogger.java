/*
 * Writes Android log lines only while LibBuriedPointManager.isDebug() is true; when it is false,
 * every method returns without logging. The letter before the underscore picks the Log level (e,
 * w, i, d, v) and the rest of the name picks the tag. Methods with no suffix use the private
 * default TAG. The public tag constants let logcat filters isolate one concern, such as database,
 * upload or link events. d_attribute is the only method that chooses a tag from an argument. r is
 * the only method that runs code instead of logging.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import android.util.Log;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;

/**
 * 日志工具类
 */
public final class BuriedPointLogger {
    /**
     * Default tag for the plain e, w, i, d and v methods; it is private, so callers can only pick
     * other tags through the suffixed methods.
     */
    private final static String TAG = "BuriedPointLogger";
    public final static String TAG_BIG_DATA = "BIG_DATA"; //全局事件
    public final static String TAG_BIG_DATA_DB = "BIG_DATA_DB"; //数据库
    public final static String TAG_BIG_DATA_SORTING = "BIG_DATA_SORTING"; //事件逻辑
    public final static String TAG_BIG_DATA_ATTRIBUTE = "BIG_DATA_ATTRIBUTE"; //埋点属性
    public final static String TAG_BIG_DATA_ATTRIBUTE_CLICK = "BIG_DATA_ATTRIBUTE_CLICK"; //埋点属性 点击
    public final static String TAG_BIG_DATA_ATTRIBUTE_BROWSE = "BIG_DATA_ATTRIBUTE_BROWSE"; //埋点属性 浏览
    public final static String TAG_BIG_DATA_ATTRIBUTE_EXP = "BIG_DATA_ATTRIBUTE_EXP"; //埋点属性 曝光
    public final static String TAG_BIG_DATA_ATTRIBUTE_DUR = "BIG_DATA_ATTRIBUTE_DUR"; //埋点属性 时长
    public final static String TAG_BIG_DATA_ATTRIBUTE_BROWSE_S = "BIG_DATA_ATTRIBUTE_BROWSE_S"; //埋点属性 浏览
    public final static String TAG_BIG_DATA_UPLOAD = "BIG_DATA_UPLOAD"; //埋点上传
    public final static String BIG_DATA_PAGE_BUSINESS = "BIG_DATA_PAGE_BUSINESS"; //页面业务数据
    /**
     * Three methods write to this tag: e_big_link, d_big_link and v_big_link, at the error, debug
     * and verbose levels. A logcat filter on this tag plus a minimum level can therefore narrow
     * link output.
     */
    public final static String TAG_BIG_DATA_LINK = "BIG_DATA_LINK";
    public final static String TAG_BIG_DATA_DUR = "BIG_DATA_DUR"; //时长
    public final static String TAG_BIG_DATA_EVENT_TYPE = "BIG_DATA_EVENT_TYPE"; //事件类型

    /**
     * The caller builds the content string before this check runs, so string concatenation still
     * costs time in release mode; wrap costly message building in r to avoid that.
     */
    public static void e(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.e(TAG, content);
        }
    }

    public static void e_big(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.e(TAG_BIG_DATA, content);
        }
    }

    public static void e_big_link(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.e(TAG_BIG_DATA_LINK, content);
        }
    }

    public static void e_big_event_type(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.e(TAG_BIG_DATA_EVENT_TYPE, content);
        }
    }

    public static void e_big_event_page_business(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.e(BIG_DATA_PAGE_BUSINESS, content);
        }
    }

    public static void w(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.w(TAG, content);
        }
    }

    public static void i(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.i(TAG, content);
        }
    }


    public static void d(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.d(TAG, content);
        }
    }

    public static void d_db(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.d(TAG_BIG_DATA_DB, content);
        }
    }

    public static void d_sorting(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.d(TAG_BIG_DATA_SORTING, content);
        }
    }

    /**
     * @param content 日志内容
     * @param flag    事件类型，决定使用的BIG_DATA_ATTRIBUTE_*标签
     */
    public static void d_attribute(String content, String flag) {
        if (LibBuriedPointManager.isDebug()) {
            // Matching is case-sensitive, and the flags are compared exactly: "Browse" goes to
            // TAG_BIG_DATA_ATTRIBUTE_BROWSE while "browse" goes to
            // TAG_BIG_DATA_ATTRIBUTE_BROWSE_S. Any other value, for example "click", falls to the
            // generic TAG_BIG_DATA_ATTRIBUTE. In debug mode a null flag makes the String switch
            // throw NullPointerException.
            switch (flag) {
                case "Click":
                    Log.d(TAG_BIG_DATA_ATTRIBUTE_CLICK, content);
                    break;
                case "Browse":
                    Log.d(TAG_BIG_DATA_ATTRIBUTE_BROWSE, content);
                    break;
                case "exp":
                    Log.d(TAG_BIG_DATA_ATTRIBUTE_EXP, content);
                    break;
                case "dur":
                    Log.d(TAG_BIG_DATA_ATTRIBUTE_DUR, content);
                    break;
                case "browse":
                    Log.d(TAG_BIG_DATA_ATTRIBUTE_BROWSE_S, content);
                    break;
                default:
                    Log.d(TAG_BIG_DATA_ATTRIBUTE, content);
                    break;
            }
        }
    }

    public static void d_big_upload(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.d(TAG_BIG_DATA_UPLOAD, content);
        }
    }

    public static void d_big_link(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.d(TAG_BIG_DATA_LINK, content);
        }
    }

    public static void d_big_dur(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.d(TAG_BIG_DATA_DUR, content);
        }
    }


    public static void v(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.v(TAG, content);
        }
    }

    public static void v_big_link(String content) {
        if (LibBuriedPointManager.isDebug()) {
            Log.v(TAG_BIG_DATA_LINK, content);
        }
    }

    /**
     * Runs the runnable synchronously on the caller's thread, and only in debug mode. This keeps
     * work that exists only for debugging, such as assembling a large log message, out of release
     * runs.
     */
    public static void r(Runnable runnable) {
        if (LibBuriedPointManager.isDebug()) {
            runnable.run();
        }
    }
}

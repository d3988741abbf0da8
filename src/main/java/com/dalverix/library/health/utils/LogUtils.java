/*
 * Sends entries to the AliLogStore log through its builder, with a keyword, optional main content
 * and an optional extra map, all tagged with the log type "container-native". getStackTrace turns
 * a Throwable into its printed stack-trace text. An Exception raised while building or writing an
 * entry is printed and swallowed, so a logging failure does not reach the caller.
 */
package com.dalverix.library.health.utils;

import com.dalverix.library.logcollect.plate_cloud.AliLogStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public class LogUtils {

    /**
     * 发送阿里日志
     *
     * @param keyWord 阿里日志主题
     * @param content 主内容
     * @param other   附加内容
     */
    public static void sendLog(String keyWord, String content,
                               Map<String, String> other) {
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setKeyword(keyWord);
            builder.setContent(content);
            builder.setLogType("container-native");
            // A null extra map skips setOther rather than passing null to the builder.
            if (other != null) {
                builder.setOther(other);
            }
            // w() writes the entry; any Exception from the builder or the write is only printed.
            builder.build().w();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送阿里日志，只有主题和附加内容，没有主内容
     *
     * @param keyWord keyword set for query
     * @param other   extension info
     */
    public static void sendLog(String keyWord,
                               Map<String, String> other) {
        // Same as the three-argument overload, except setContent is never called.
        try {
            AliLogStore.Builder builder = new AliLogStore.Builder();
            builder.setKeyword(keyWord);
            builder.setLogType("container-native");
            if (other != null) {
                builder.setOther(other);
            }
            builder.build().w();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得异常栈详细信息
     */
    public static String getStackTrace(Throwable ex) {
        String result = "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            // The trace is printed into a StringWriter through the PrintWriter and then read back
            // as text. A null ex throws inside the try and yields the fixed fallback message, and
            // the finally block closes the writer on both paths.
            ex.printStackTrace(pw);
            result = sw.toString();
        } catch (Exception e) {
            result = "打印异常堆栈异常";
        } finally {
            pw.close();
        }
        return result;
    }
}

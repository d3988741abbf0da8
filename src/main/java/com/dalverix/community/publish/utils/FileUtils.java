/*
 * One static helper that maps a type string to a folder path under the app's internal cache
 * directory.
 */
package com.dalverix.community.publish.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 缓存目录下的子目录（不存在则创建），返回其绝对路径
     */
    public static String getCacheDirectory(Context context, String type) {
        File dir = new File(context.getCacheDir(), type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

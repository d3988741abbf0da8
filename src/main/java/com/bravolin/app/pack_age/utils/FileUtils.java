package com.bravolin.app.pack_age.utils;

import android.content.Context;

import java.io.File;

/**
 * Named folders under the app's cache folder: made on demand, and emptied when done with.
 */
public class FileUtils {

    /** The path of the cache sub-folder, made if missing. */
    public static String getCacheDirectory(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Deletes everything in the cache sub-folder. */
    public static void clearCacheFile(Context context, String name) {
        File[] files = new File(context.getCacheDir(), name).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            SDFileUtil.deleteFile(f);
        }
    }
}

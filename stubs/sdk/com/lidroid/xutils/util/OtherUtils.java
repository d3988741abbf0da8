// STAND-IN for xUtils 2 (com.lidroid.xutils.util.OtherUtils): only the cache folder of the app.
package com.lidroid.xutils.util;

import android.content.Context;

import java.io.File;

public class OtherUtils {
    /** The app's external cache folder (the internal one when there is none), with dirName inside. */
    public static String getDiskCacheDir(Context context, String dirName) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath() + File.separator + dirName;
    }
}

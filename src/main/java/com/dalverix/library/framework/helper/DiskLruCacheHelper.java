package com.dalverix.library.framework.helper;

import android.content.Context;

import com.dalverix.library.framework.utils.MD5Util;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Text files kept in a DiskLruCache under the app's cache dir; keys are hashed, since DiskLruCache
 * takes only [a-z0-9_-] keys.
 */
public class DiskLruCacheHelper {
    private static final long MAX_SIZE = 50L * 1024 * 1024;
    private final File mDir;
    private final int mAppVersion;
    private DiskLruCache mCache;

    public DiskLruCacheHelper(Context context, String dirName, int appVersion) throws IOException {
        mDir = new File(context.getCacheDir(), dirName);
        mAppVersion = appVersion;
        mCache = DiskLruCache.open(mDir, appVersion, 1, MAX_SIZE);
    }

    private static String key(String name) {
        return MD5Util.getMD5ofStr(name);
    }

    public boolean hasFile(String name) {
        try {
            DiskLruCache.Snapshot snapshot = mCache.get(key(name));
            if (snapshot == null) {
                return false;
            }
            snapshot.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public String getContent(String name) throws IOException {
        DiskLruCache.Snapshot snapshot = mCache.get(key(name));
        if (snapshot == null) {
            return null;
        }
        try {
            return snapshot.getString(0);
        } finally {
            snapshot.close();
        }
    }

    /** Saves an entry; a disk failure leaves the cache without it (callers save without a try). */
    public void saveFile(String name, String content) {
        try {
            DiskLruCache.Editor editor = mCache.edit(key(name));
            if (editor == null) {
                return;
            }
            editor.set(0, content == null ? "" : content);
            editor.commit();
            mCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Empties the cache and opens it anew. */
    public void delAll() {
        try {
            mCache.delete();
            mCache = DiskLruCache.open(mDir, mAppVersion, 1, MAX_SIZE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

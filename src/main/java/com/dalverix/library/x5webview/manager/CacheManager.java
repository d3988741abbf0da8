/*
 * A lazily created singleton that stores and reads UTF-8 text files in two private app
 * directories, a main cache and a temporary one. Writers go through refreshCache, which creates
 * the file and overwrites its content. Readers resolve a path under either directory, optionally
 * inside a subdirectory, and all funnel into one private reader that returns null when the file is
 * absent or unreadable. Clearing and size queries delegate to CacheUtil for the chosen directory.
 */
package com.dalverix.library.x5webview.manager;

import android.content.Context;

import com.dalverix.library.x5webview.utils.CacheUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 接口缓存操作
 ***/
public class CacheManager {
    private static final String TAG = "CacheManager";
    public static final String WEB_CACHE_PATH = "WebCache";
    public static final String WEB_CACHE_TMP_PATH = "WebCacheTmp";
    private File cacheDir = null;
    private File tmpCacheDir = null;
    private static final String ENCODING = "UTF-8";
    private static CacheManager instance;

    /**
     * Context.getDir creates each directory if needed, so both fields are set after construction.
     */
    private CacheManager(Context context) {
        cacheDir = context.getDir(WEB_CACHE_PATH, Context.MODE_PRIVATE);
        tmpCacheDir = context.getDir(WEB_CACHE_TMP_PATH, Context.MODE_PRIVATE);
    }

    /**
     * The first non-null context wins and later contexts are ignored. A call with null before any
     * instance exists returns null.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public File getTmpCacheDir() {
        return tmpCacheDir;
    }

    /**
     * Only drops the reference. The next getInstance call with a context builds a new instance,
     * and files on disk stay.
     */
    public static synchronized void destoryInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public void clearAllCache() {
        CacheUtil.clearAllCache(cacheDir);
    }


    public void clearAllTmpCache() {
        CacheUtil.clearAllCache(tmpCacheDir);
    }

    /**
     * Defaults to the main cache directory; the same pattern applies to the one-argument
     * refreshCache.
     */
    public void clearCache(String path) {
        clearCache(path, false);
    }

    public void clearCache(String path, boolean isTmp) {
        if (isTmp) {
            CacheUtil.clearTheCache(path, tmpCacheDir);
        } else {
            CacheUtil.clearTheCache(path, cacheDir);
        }
    }

    public long getCacheSize() {
        return CacheUtil.getAllCacheSize(cacheDir);
    }

    public long getTmpCacheSize() {
        return CacheUtil.getAllCacheSize(tmpCacheDir);
    }

    public void refreshCache(String path, String data) {
        refreshCache(path, data, false);
    }

    /**
     * Null data is ignored. Otherwise the file under the chosen directory is created if needed and
     * then fully overwritten. An IOException from creating it is swallowed, so callers get no sign
     * of failure.
     */
    public void refreshCache(String path, String data, boolean isTmp) {
        if (data != null) {
            try {
                File cachFile = null;
                if (isTmp) {
                    cachFile = new File(tmpCacheDir, path);
                } else {
                    cachFile = new File(cacheDir, path);
                }
                if (!cachFile.exists()) {
                    cachFile.createNewFile();
                }
                writeStringToCache(cachFile, data);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Only checks that the file exists, so an empty file still counts as cached.
     */
    public boolean hasCache(String path) {
        File cacheFile = new File(cacheDir, path);
        return cacheFile.exists();
    }

    public boolean hasTmpCache(String path) {
        File cacheFile = new File(tmpCacheDir, path);
        return cacheFile.exists();
    }

    public String getStringFromCache(String path) {
        return getStringFromCache(path, cacheDir);
    }

    public String getStringFromTmpCache(String path) {
        return getStringFromCache(path, tmpCacheDir);
    }

    /**
     * dir names a subdirectory under the main cache, and path is resolved inside it.
     */
    public String getStringFromCache(String path, String dir) {
        File dirFile = new File(cacheDir, dir);
        return getStringFromCache(path, dirFile);
    }

    public String getStringFromTmpCache(String path, String dir) {
        File dirFile = new File(tmpCacheDir, dir);
        return getStringFromCache(path, dirFile);
    }

    public String getStringFromCache(String path, File dir) {
        File cacheFile = new File(dir, path);
        return getStringFromCache(cacheFile);
    }

    /**
     * Returns null for a missing file or any read error, and an empty string for an empty file.
     */
    private String getStringFromCache(File cacheFile) {
        BufferedReader reader = null;
        try {
            if (null != cacheFile && cacheFile.exists()) {
                FileInputStream fileInput = new FileInputStream(
                        cacheFile.getAbsolutePath());
                reader = new BufferedReader(new InputStreamReader(fileInput, ENCODING));
                String tempString = null;
                String json = "";
                tempString = reader.readLine();
                // Each line is prefixed with a newline and the leading one is cut afterwards. Line
                // endings therefore become \n and a final trailing newline is lost: a file holding
                // "a\r\nb\n" reads back as "a\nb".
                while (tempString != null) {
                    json = json + "\n" + tempString;
                    tempString = reader.readLine();
                }
                if (json.length() != 0) {
                    json = json.substring(1);
                }
                reader.close();
                return json;
            }
        } catch (Exception e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The stream opens without append, so earlier content is replaced. On error the exception is
     * logged and the writer closed.
     */
    private void writeStringToCache(File cacheFile, String data) {
        BufferedWriter bufferedWriter = null;
        try {
            FileOutputStream fileOutput = new FileOutputStream(
                    cacheFile.getAbsolutePath());
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutput, ENCODING));
            bufferedWriter.write(data);
            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}

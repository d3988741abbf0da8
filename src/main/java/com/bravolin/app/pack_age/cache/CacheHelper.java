/*
 * Disk-backed string cache for Weex content, built on DiskLruCache with one value per entry and a
 * 100 MB cap, stored in a weex folder under the app's files directory. The shared instance is
 * created lazily by getWeexInstance, and destory closes and clears it so the next call reopens it.
 * Every lookup, write and removal first MD5-hashes the key to hex. Writes run on a new thread, so
 * hasWeexFile or getWeexContent called right after saveWeexFile may not see the content yet.
 */
package com.bravolin.app.pack_age.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bravolin.app.pack_age.app.ZXApplication;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheHelper {
    private DiskLruCache mDiskLruCache;
    static final String WEEX_CONFIG = "weex";
    static final String TAG = "cache";

    CacheHelper(String key) {
        // This is a reference comparison, so the cache opens only for the WEEX_CONFIG constant
        // itself, as getWeexInstance passes it; any other key leaves mDiskLruCache null, and the
        // public methods then return early or report a miss.
        if (key == WEEX_CONFIG) {
            try {
                // App version 1 and value count 1 give each entry a single stream at index 0,
                // which saveWeexFile writes and getWeexContent reads; if opening throws, the cache
                // stays null.
                mDiskLruCache = DiskLruCache.open(getDiskCacheDir(ZXApplication.getInstance(), WEEX_CONFIG), 1, 1, 100 * 1024 * 1024);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static CacheHelper helper;

    /**
     * Created on the first call and reused until destory resets helper to null.
     */
    public static CacheHelper getWeexInstance() {
        if (helper == null) {
            helper = new CacheHelper(WEEX_CONFIG);
        }
        return helper;
    }

    /**
     * delete() closes the cache and removes its whole directory, which is then reopened empty so
     * this instance stays usable; the field is cleared first, so if reopening throws the cache
     * stays null.
     */
    public void delAll() {
        if (null == mDiskLruCache) return;
        try {
            mDiskLruCache.delete();
            mDiskLruCache = null;
            mDiskLruCache = DiskLruCache.open(getDiskCacheDir(ZXApplication.getInstance(), WEEX_CONFIG), 1, 1, 100 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void delWeexFile(String key) {
        if (null == mDiskLruCache) return;
        key = hashKeyForDisk(key);
        try {
            // Flushes only when an entry was actually removed; a missing key is ignored.
            if (mDiskLruCache.remove(key)) {
                mDiskLruCache.flush();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void saveWeexFile(String key, final String content) {
        if (null == mDiskLruCache) return;
        key = hashKeyForDisk(key);
        // Null or empty content is logged and dropped, which is why a stored entry is never empty.
        if (TextUtils.isEmpty(content)) {
            Log.e(TAG, "cache content is null");
            return;
        }
        final String finalKey = key;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DiskLruCache.Editor editor = mDiskLruCache.edit(finalKey);
                    // DiskLruCache returns null while another edit on the same key is in progress,
                    // and this write is then skipped.
                    if (editor == null) {
                        return;
                    }
                    OutputStream outputStream = editor.newOutputStream(0);
                    // getBytes uses the platform default charset, which on Android is UTF-8,
                    // matching the UTF-8 decoding done by snapshot.getString.
                    byte[] cacheBytes = content.getBytes();
                    Log.e(TAG, "save content byte length " + cacheBytes.length);
                    outputStream.write(cacheBytes);
                    outputStream.close();
                    // commit publishes the entry, and flush writes the journal so the entry
                    // survives a restart.
                    editor.commit();
                    mDiskLruCache.flush();

                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }).start();

    }


    /**
     * Opens a snapshot only to test presence and closes it at once; any exception counts as
     * absent.
     */
    public boolean hasWeexFile(String key) {
        key = hashKeyForDisk(key);
        try {
            if (mDiskLruCache != null) {
                DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
                if (snapshot != null) {
                    snapshot.close();
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * Returns "" when the cache is null or the key is missing; since empty content is never saved,
     * "" always means absent. I/O errors propagate to the caller.
     */
    public String getWeexContent(String key) throws Exception {
        key = hashKeyForDisk(key);
        if (mDiskLruCache != null) {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot != null) {
                String content = snapshot.getString(0);
                snapshot.close();
                return content;
            }
        }
        return "";
    }

    private File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = null;
        // Uses external app storage when it is mounted or not removable, and falls back to
        // internal files when that path is null or empty.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File file = context.getExternalFilesDir("data");
            if (file != null)
                cachePath = file.getPath();
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getFilesDir().getPath();
        }
        File cacheDir = new File(cachePath + File.separator + uniqueName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        Log.d(TAG, "getDiskCacheDir: file=" + cacheDir.getAbsolutePath());
        return cacheDir;
    }

    /**
     * 根据key的md5值构造磁盘存储数据的key
     */
    private String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * 将字节数组转化为16进制字符串
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF widens the signed byte to 0..255, so -1 becomes "ff", and 10
            // becomes "a", which is padded to "0a".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 读出输入流字符串
     */
    private String readStream(InputStream inputStream) {
        // Reads in 2048-byte chunks until read returns no data, always closes the stream, and
        // decodes as UTF-8; a read error keeps the bytes gathered so far.
        byte[] buf = new byte[2048];
        int len;
        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        try {
            while ((len = inputStream.read(buf)) > 0) {
                ostream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            return ostream.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Closes the shared cache and drops the instance, so the next getWeexInstance opens a fresh
     * one.
     */
    public static void destory() {
        if (helper != null) {
            if (helper.mDiskLruCache != null) {
                try {
                    helper.mDiskLruCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        helper = null;
    }

}

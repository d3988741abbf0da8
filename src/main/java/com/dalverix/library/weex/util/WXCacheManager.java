/*
 * Keeps Weex template text on disk, paired with config records in WXDBManager. install must run
 * before getInstance is called. Module templates are keyed by module id, and one extra entry under
 * "config" holds a configuration string. If the disk cache cannot be opened, reads return false or
 * an empty string and writes skip the disk, though saveFile still inserts the DB record.
 */
package com.dalverix.library.weex.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.library.framework.helper.DiskLruCacheHelper;
import com.dalverix.library.weex.db.WXDBManager;
import com.dalverix.library.weex.entity.WXConfigEntity;

/**
 * weex缓存管理类
 */
public class WXCacheManager {

    private DiskLruCacheHelper mDiskLruCache;

    /**
     * Marked volatile so that the unsynchronized getInstance sees the instance published by the
     * synchronized install.
     */
    private static volatile WXCacheManager manager;
    private final String configFileName = "config";

    WXCacheManager(Context context) {
        try {
            // If opening fails, mDiskLruCache stays null, and every method below checks for that.
            mDiskLruCache = new DiskLruCacheHelper(context, "wx", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void install(Context context) {
        // The first call with a non-null context wins. Later calls do nothing, and a null context
        // leaves the manager uninstalled.
        if (manager == null && context != null) {
            manager = new WXCacheManager(context);
        }
    }

    public static WXCacheManager getInstance() {
        if (manager == null) {
            throw new IllegalStateException("没有调用install方法");
        }
        return manager;
    }

    /**
     * 是否有缓存
     *
     * @param moduleId 缓存文件名
     */
    public boolean hasCacheFile(String moduleId) {
        if (mDiskLruCache == null) {
            return false;
        }
        return mDiskLruCache.hasFile(moduleId);
    }

    /**
     * 获取缓存文件
     *
     * @param moduleId 缓存文件名
     */
    public String getCacheContent(String moduleId) {
        if (mDiskLruCache != null && hasCacheFile(moduleId)) {
            String content = "";
            try {
                // A failed read is reported as an empty string, which callers treat the same as no
                // cache.
                content = mDiskLruCache.getContent(moduleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        } else {
            return "";
        }
    }

    /**
     * 写入缓存文件
     *
     * @param config  缓存信息
     * @param content 缓存文件内容
     */
    public void saveFile(WXConfigEntity config, String content) {
        if (config == null) {
            return;
        }
        // A module id and an md5 are both required because the md5 is what later validates the
        // cached content. The content itself may be empty.
        if (TextUtils.isEmpty(config.getModule_id())) {
            return;
        }
        if (TextUtils.isEmpty(config.getMd5())) {
            return;
        }
        if (mDiskLruCache != null) {
            mDiskLruCache.saveFile(config.getModule_id(), content);
        }
        // The DB record is inserted even when the disk cache is unavailable.
        WXDBManager.getInstance().insert(config);
    }


    /**
     * 清空weex缓存
     */
    public void clear() {
        WXDBManager.getInstance().delAll();
        if (mDiskLruCache != null) {
            mDiskLruCache.delAll();
        }
    }

    public String getConfig() {
        if (mDiskLruCache != null) {
            if (hasCacheFile(configFileName)) {
                String content = "";
                try {
                    content = mDiskLruCache.getContent(configFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return content;
            }
        }
        return "";
    }

    public void saveConfig(String content) {
        // Empty content is ignored, so a blank value never overwrites a stored config.
        if (mDiskLruCache != null && !TextUtils.isEmpty(content)) {
            mDiskLruCache.saveFile(configFileName, content);
        }
    }
}

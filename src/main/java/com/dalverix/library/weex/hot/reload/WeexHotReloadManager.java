package com.dalverix.library.weex.hot.reload;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per module id, the open page and the md5 of the bundle it shows. When the bundle of a module
 * has been downloaded again with another md5, the page showing the old one reloads.
 */
public class WeexHotReloadManager {
    private static final WeexHotReloadManager INSTANCE = new WeexHotReloadManager();

    private final Map<String, HotReloadI> mPages = new HashMap<>();
    private final Map<String, String> mShownMd5 = new HashMap<>();

    public static WeexHotReloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerWeexPage(String moduleId, HotReloadI page) {
        if (!TextUtils.isEmpty(moduleId) && page != null) {
            mPages.put(moduleId, page);
        }
    }

    public synchronized void unregisterWeexPage(String moduleId) {
        if (moduleId != null) {
            mPages.remove(moduleId);
            mShownMd5.remove(moduleId);
        }
    }

    /** The md5 of the bundle the page of this module shows now. */
    public synchronized void updateWeexPageInfo(String moduleId, String md5) {
        if (!TextUtils.isEmpty(moduleId)) {
            mShownMd5.put(moduleId, md5);
        }
    }

    /** A bundle of this module was downloaded: the open page reloads when it shows another one. */
    public void weexCodeLoadSuccess(String moduleId, String md5) {
        HotReloadI page;
        synchronized (this) {
            page = moduleId == null ? null : mPages.get(moduleId);
            String shown = mShownMd5.get(moduleId);
            if (page == null || shown == null || TextUtils.equals(shown, md5)) {
                return;
            }
            mShownMd5.put(moduleId, md5);
        }
        page.weexReloadByHotReload();
    }
}

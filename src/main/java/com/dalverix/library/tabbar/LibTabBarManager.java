/*
 * Process-wide holder for tab bar settings: a lazily created singleton carrying the debug flag
 * used by showLog, the switch for preloading tab images, and the current page position. Both flags
 * start true and stay so until init overwrites them. Calling init before preLoadTabImgUrl
 * therefore decides whether the preload runs.
 */
package com.dalverix.library.tabbar;

import android.util.Log;

import com.dalverix.library.framework.utils.EmptyUtil;
import com.dalverix.library.tabbar.bean.TabMenuBean;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class LibTabBarManager {
    private static final String TAG = "LibTabBar";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile LibTabBarManager sInstance;

    /**
     * 是否显示打印
     */
    private boolean DEBUG = true;

    /**
     * Stored and returned as given; nothing here bounds or updates it.
     */
    private int mCurrPagePos;

    /**
     * 是否开启预加载TabBar所有Tab图片地址
     */
    private boolean isOpenPreLoadTabImgUrl = true;


    /**
     * The first check skips locking once the instance exists. The second, inside the lock, stops
     * two racing threads from each creating an instance.
     */
    public static LibTabBarManager getInstance() {
        if (null == sInstance) {
            synchronized (LibTabBarManager.class) {
                if (null == sInstance) {
                    sInstance = new LibTabBarManager();
                }
            }
        }
        return sInstance;
    }

    public void init(boolean isDebug, boolean isOpenPreLoadTabImg) {
        DEBUG = isDebug;
        isOpenPreLoadTabImgUrl = isOpenPreLoadTabImg;
    }

    public boolean isDEBUG() {
        return DEBUG;
    }

    /**
     * Messages are dropped when debugging is off or the text is null or empty.
     */
    public void showLog(String msg) {
        if (isDEBUG() && !EmptyUtil.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }


    /**
     * Glide预加载TabBar图片地址
     *
     * @param tabList TabBar数据
     */
    public void preLoadTabImgUrl(List<? extends TabMenuBean.DataBean> tabList) {
        // Returns without work when preloading is switched off or the list is null or empty.
        if (!isOpenPreLoadTabImgUrl || EmptyUtil.isEmpty(tabList)) {
            return;
        }
        for (int i = 0, size = tabList.size(); i < size; i++) {
            TabMenuBean.DataBean dataBean = tabList.get(i);
            // Uses the application context, so preloads do not depend on any activity.
            // DiskCacheStrategy.ALL matches the strategy the adapter uses when binding these URLs.
            // Unselected and selected images are fetched for every tab, and the top image only for
            // tabs flagged isTop.
            Glide.with(Utils.getApp()).load(dataBean.getUnselectedImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
            Glide.with(Utils.getApp()).load(dataBean.getSelectedImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
            if (dataBean.isTop) {
                Glide.with(Utils.getApp()).load(dataBean.topImageAndroid)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
            }
        }
    }

    public int getCurrPagePos() {
        return mCurrPagePos;
    }

    public void setCurrPagePos(int currPagePos) {
        mCurrPagePos = currPagePos;
    }
}

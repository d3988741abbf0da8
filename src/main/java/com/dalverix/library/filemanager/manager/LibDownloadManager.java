/*
 * A builder-style setup object. create binds the FileDownloader service if needed,
 * setApplicationId stores a package name, and into publishes this instance as the global one.
 * getInstance and getApplicationId throw a NullPointerException with a hint until those steps have
 * run, so call create(...).setApplicationId(...).into() before either of them.
 */
package com.dalverix.library.filemanager.manager;

import android.app.Activity;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.Objects;

/**
 * 下载-创建
 */
public class LibDownloadManager {
    private static volatile LibDownloadManager fileManager;
    private String applicationId;

    /**
     * The activity argument is not kept; constructing an instance only binds the service when none
     * is connected.
     */
    private LibDownloadManager(Activity activity) {
        if (!FileDownloader.getImpl().isServiceConnected())
            FileDownloader.getImpl().bindService();
    }

    private static void setInstance(LibDownloadManager fileManager) {
        LibDownloadManager.fileManager = fileManager;
    }

    public static LibDownloadManager getInstance() {
        return Objects.requireNonNull(fileManager, "please create FileDownload first");
    }

    public static LibDownloadManager create(Activity activity) {
        if (activity instanceof Activity)
            return new LibDownloadManager(activity);
        else throw new IllegalArgumentException("context must be Activity");
    }

    public String getApplicationId() {
        return Objects.requireNonNull(applicationId, "please setApplicationId first");
    }

    /**
     * 配置applicationId
     *
     * @param applicationId 包名
     */
    public LibDownloadManager setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public void into() {
        setInstance(this);
    }
}

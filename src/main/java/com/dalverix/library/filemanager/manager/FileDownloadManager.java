/*
 * Starts file downloads through the FileDownloader library, and each start waits on the storage
 * check in PermissionManager. One path builds and starts a task from a URL and save path, and it
 * reports progress through an IOriginalDownloadListener wrapper. The other path hands out an
 * unstarted task that the caller can configure and later start through the same permission check.
 * The two stop methods pause every task and then unbind the download service.
 */
package com.dalverix.library.filemanager.manager;

import android.app.Activity;

import com.dalverix.library.filemanager.callback.IDownloadListener;
import com.dalverix.library.filemanager.callback.IOriginalDownloadListener;
import com.dalverix.library.filemanager.permission.PermissionManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 文件下载管理类
 */
public class FileDownloadManager {
    //回调次数
    public static final int CALLBACK_COUNT = 100;
    //重试次数
    public static final int RETRY_COUNT = 10;
    /**
     * Created eagerly at class load, so getManager needs no locking.
     */
    private static FileDownloadManager manager = new FileDownloadManager();
    public static FileDownloadManager getManager()
    {
        return manager;
    }
    private FileDownloadManager() {
    }

    /**
     * 执行下载
     *
     * @param activity 上下文
     * @param url      下载链接
     * @param saveFile 保存路径
     */
    public void executeDownload(Activity activity, String url, String saveFile, final IDownloadListener listener) {
        // The download begins only when the permission callback fires. If storage permission has
        // to be requested and is refused, nothing starts.
        new PermissionManager(activity).storagePermissionIntercept(() -> executeDownload(url, saveFile, listener));
    }

    /**
     * 执行下载
     *
     * @param url      下载链接
     * @param saveFile 保存路径
     */
    private void executeDownload(String url, String saveFile, final IDownloadListener listener) {
        FileDownloader.getImpl()
                .create(url)
                .setPath(saveFile)
                .setTag(url)
                .setAutoRetryTimes(RETRY_COUNT)
                .setListener(new IOriginalDownloadListener(listener))
                .start();
    }

    /**
     * Returns a configured task that has not started. Unlike the listener path, it sets no tag and
     * no listener, and it asks for up to CALLBACK_COUNT progress callbacks. Pass it to
     * executeDownload(Activity, task) to start it.
     */
    public BaseDownloadTask obtainDownloadTask(String url, String saveFile) {
        return FileDownloader.getImpl()
                .create(url)
                .setPath(saveFile)
                .setAutoRetryTimes(RETRY_COUNT)
                //设置回调次数
                .setCallbackProgressTimes(CALLBACK_COUNT);
    }

    public void executeDownload(Activity activity, final BaseDownloadTask task) {
        new PermissionManager(activity).storagePermissionIntercept(task::start);
    }

    /**
     * 结束所有任务及服务
     */
    public void stopTasksAndService() {
        FileDownloader.getImpl().pauseAll();
        if (FileDownloader.getImpl().isServiceConnected()) {
            // Unbinds whenever the service is connected, whereas stopTasksAndServiceIdle unbinds
            // only while the service is idle.
            FileDownloader.getImpl().unBindService();
        }
    }

    /**
     * 文件下载停止任务和服务
     */
    public void stopTasksAndServiceIdle() {
        FileDownloader.getImpl().pauseAll();
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindServiceIfIdle();
        }
    }
}

/*
 * Wraps the FileDownloader library behind one eagerly created instance. The public download
 * methods first run PermissionManager's storage check on the given Activity. They start a task
 * only once that check reports success; a denial starts nothing and reports nothing. A single URL
 * can be built and started in one step, or obtainDownloadTask can build an unstarted task that
 * callers start later or group into a queue set. Both stop methods pause every task and then
 * release the library's service connection.
 */
package com.dalverix.library.x5webview.utils.filemanager;

import android.app.Activity;

import com.dalverix.library.x5webview.utils.filemanager.callback.IDownloadListener;
import com.dalverix.library.x5webview.utils.filemanager.callback.IOriginalDownloadListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadManager {
    /**
     * How many progress callbacks the library is asked to deliver for each task built by
     * obtainDownloadTask.
     */
    public static final int CALLBACK_COUNT = 100;
    /**
     * Automatic retries the library makes before a task is reported as failed.
     */
    public static final int RETRY_COUNT = 10;

    private static FileDownloadManager manager = new FileDownloadManager();

    public static FileDownloadManager getManager() {
        return manager;
    }

    private FileDownloadManager() {

    }


    public void executeDownload(final Activity activity, final String url, final String path, final IDownloadListener loadListener) {
        // 执行下载。在完成下载或失败后要调用 stopTasksAndService()
        PermissionManager permissionManager = new PermissionManager(activity);
        permissionManager.storagePermissionIntercept(new PermissionApplyCallBack() {
            @Override
            public void requestSuccess() {
                executeDownload(url, path, loadListener);
            }

            @Override
            public void requestFail() {

            }
        });
    }

    private void executeDownload(String url, String path, IDownloadListener loadListener) {

        // Tagging with the URL lets listener code tell which download a callback belongs to; the
        // caller's listener is wrapped in an IOriginalDownloadListener before being attached.
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag(url)
                .setAutoRetryTimes(RETRY_COUNT)
                .setListener(new IOriginalDownloadListener(loadListener))
                .start();

    }

    /**
     * Returns the task unstarted and with no listener; FileUtils gets its callbacks by adding such
     * tasks to a FileDownloadQueueSet.
     */
    public BaseDownloadTask obtainDownloadTask(String url, String path) {
        return FileDownloader.getImpl().create(url)
                .setPath(path)
                .setAutoRetryTimes(RETRY_COUNT)
                .setCallbackProgressTimes(CALLBACK_COUNT);

    }

    public void executeDownload(final Activity activity, final BaseDownloadTask task) {
        PermissionManager permissionManager = new PermissionManager(activity);
        permissionManager.storagePermissionIntercept(new PermissionApplyCallBack() {
            @Override
            public void requestSuccess() {
                // A null task is skipped silently, even when permission was granted.
                if (task != null) {
                    task.start();
                }
            }
            @Override
            public void requestFail() {

            }
        });
    }

    public void stopTasksAndService() {
        FileDownloader.getImpl().pauseAll();
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindService();
        }
    }

    /**
     * Same as stopTasksAndService, except the unbind goes through unBindServiceIfIdle, so the
     * connection is released only if the library considers its service idle.
     */
    public void stopTasksAndServiceIdle() {
        FileDownloader.getImpl().pauseAll();
        if (FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().unBindServiceIfIdle();
        }
    }
}

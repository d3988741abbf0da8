/*
 * Adapts FileDownloader's task callbacks to the simpler IDownloadListener. Each library event is
 * forwarded with its byte counts, the finished task's path and file name, or the error, and the
 * task object itself is dropped. The delegate passed to the constructor is called on every
 * forwarded event, so it must not be null.
 */
package com.dalverix.library.filemanager.callback;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * 任务：开始、开始下载、暂停、完成、失败
 */
public class IOriginalDownloadListener extends FileDownloadListener {

    private IDownloadListener downloadListener;

    public IOriginalDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        downloadListener.onStart(soFarBytes, totalBytes);
    }

    /**
     * Only the default handling runs here, so the delegate hears nothing between pending and the
     * first progress.
     */
    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        downloadListener.onProgress(soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        downloadListener.onCompleted(task.getPath(), task.getFilename());
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        downloadListener.onPaused(soFarBytes, totalBytes);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        downloadListener.onError(e);
    }

    /**
     * Warnings are dropped without reaching the delegate.
     */
    @Override
    protected void warn(BaseDownloadTask task) {

    }
}

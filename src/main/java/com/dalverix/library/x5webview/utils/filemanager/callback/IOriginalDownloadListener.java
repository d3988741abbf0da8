/*
 * Adapts FileDownloader's FileDownloadListener to the simpler IDownloadListener by forwarding each
 * event. pending goes to onStart, progress to onProgress and paused to onPaused, each with the
 * byte counts. completed goes to onCompleted with the task's path and filename, and error goes to
 * onError. connected and warn pass nothing on.
 */
package com.dalverix.library.x5webview.utils.filemanager.callback;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public class IOriginalDownloadListener extends FileDownloadListener {

    /**
     * Wrapped listener that receives every forwarded event; it is called without a null check, so
     * it must be set.
     */
    private IDownloadListener downloadListener;

    public IOriginalDownloadListener(IDownloadListener downloadListener){
        this.downloadListener=downloadListener;
    }

    /***
     * 在 pending 任务时回调  callback(soFarBytes,totalBytes)
     * @param task
     * @param soFarBytes
     * @param totalBytes
     */
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        downloadListener.onStart(soFarBytes,totalBytes);
    }

    /**
     * Only the base behaviour runs, so the wrapped listener hears nothing when the connection
     * opens or resumes.
     */
    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    /***
     * 下载中   每次进度的变化
     * @param task
     * @param soFarBytes  已下载进度
     * @param totalBytes  总大小
     */
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        downloadListener.onProgress(soFarBytes,totalBytes);
    }

    /***
     * 下载停止
     * @param task
     */
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        downloadListener.onPaused(soFarBytes,totalBytes);
    }

    /***
     * 下载完成
     * @param task
     */
    @Override
    protected void completed(BaseDownloadTask task) {
        //通知下载完成
        downloadListener.onCompleted(task.getPath(),task.getFilename());
    }

    /**
     * Warnings are dropped; the wrapped listener gets no callback for them.
     */
    @Override
    protected void warn(BaseDownloadTask task) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        downloadListener.onError(e);
    }
}

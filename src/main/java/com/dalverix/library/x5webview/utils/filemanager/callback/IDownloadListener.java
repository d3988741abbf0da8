package com.dalverix.library.x5webview.utils.filemanager.callback;

/**
 * Callbacks are forwarded from FileDownloader by IOriginalDownloadListener; byte counts are ints
 * as the engine reports them.
 */
public interface IDownloadListener {

    /***
     * 在 pending 任务时回调  callback(soFarBytes,totalBytes)
     * @param soFarBytes
     * @param totalBytes
     */
    void onStart(int soFarBytes,int totalBytes);

    /***
     * 下载中   每次进度的变化  callback(soFarBytes,totalBytes)：已下载/总大小
     * @param soFarBytes
     * @param totalBytes
     */
    void onProgress(int soFarBytes,int totalBytes);

    /***
     * 下载停止
     * @param soFarBytes
     * @param totalBytes
     */
    void onPaused(int soFarBytes,int totalBytes);

    /****
     * 下载完成 传入下载路径
     * @param path  文件存储绝对路径
     * @param name  文件名称
     */
    void onCompleted(String path,String name);

    void onError(Throwable throwable);


}

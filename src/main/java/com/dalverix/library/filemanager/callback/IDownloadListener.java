package com.dalverix.library.filemanager.callback;

/**
 * description: 文件下载回调监听
 */
public interface IDownloadListener {
    /**
     * 任务开启
     *
     * @param soFarBytes  已下载文件大小
     * @param totalBytes  总文件大小
     */
    void onStart(int soFarBytes, int totalBytes);

    /**
     * 进度变化
     *
     * @param soFarBytes  已下载文件大小
     * @param totalBytes  总文件大小
     */
    void onProgress(int soFarBytes, int totalBytes);

    /**
     * 任务完成
     *
     * @param filePath 文件路径
     * @param fileName 文件名称
     */
    void onCompleted(String filePath, String fileName);

    /**
     * 任务暂停
     *
     * @param soFarBytes  已下载文件大小
     * @param totalBytes  总文件大小
     */
    void onPaused(int soFarBytes, int totalBytes);

    /**
     * 下载失败
     *
     * @param throwable 异常
     */
    void onError(Throwable throwable);
}

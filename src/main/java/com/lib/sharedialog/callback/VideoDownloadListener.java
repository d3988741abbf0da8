/*
 * Reports a video download's local file path, or an error message.
 */
package com.lib.sharedialog.callback;

/**
 * des      下载监听
 */
public interface VideoDownloadListener {

    void videoCompleted(String localPath);

    void error(String msg);
}

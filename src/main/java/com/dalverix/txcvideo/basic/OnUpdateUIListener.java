/*
 * Progress, completion and cancel callbacks that VideoGenerateKit sends during generation.
 */
package com.dalverix.txcvideo.basic;

/**
 * 视频生成进度回调
 */
public interface OnUpdateUIListener {
    void onUIProgress(float progress);

    void onUIComplete(int errorCode, String descMsg);

    void onUICancel();
}

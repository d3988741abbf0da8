/*
 * Single callback fired once the share image has finished loading.
 */
package com.dalverix.community.share;

/**
 * 分享图片加载完成
 */
public interface OnWatchImgLoadListener {
    void onImgLoadSuccess();
}

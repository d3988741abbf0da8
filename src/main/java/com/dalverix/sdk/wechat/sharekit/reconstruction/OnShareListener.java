/*
 * Callbacks the share flow uses to report success, failure or cancellation, each with its share
 * type.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction;

public interface OnShareListener {

    // 分享成功 （不一定是分享到朋友圈，只要是调用微信成功了）
    void onShareSuccess(int shareType);

    // 分享失败
    void onShareFailed(int shareType, String reason);

    // 分享取消
    void onCancelShare(int shareType, String reason);
}

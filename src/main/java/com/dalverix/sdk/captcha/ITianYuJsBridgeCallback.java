/*
 * Receives the captcha page's two events: page ready and verification result.
 */
package com.dalverix.sdk.captcha;

public interface ITianYuJsBridgeCallback {

    /**
     * js回调验证结果
     */
    void verificationResult(String result);

    /**
     * 天御创建完成
     */
    void pageReady(String result);
}

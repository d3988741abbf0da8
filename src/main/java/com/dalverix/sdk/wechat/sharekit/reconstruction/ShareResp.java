/*
 * Result of one background share attempt: whether sending succeeded, a failure message, and the
 * builder that asked for it.
 */
package com.dalverix.sdk.wechat.sharekit.reconstruction;

public class ShareResp {

    public boolean isSuccess;
    public String msg;

    public WXManager.Builder builder;

    public ShareResp(boolean isSuccess, String msg, WXManager.Builder builder) {
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.builder = builder;
    }
}

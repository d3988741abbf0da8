/*
 * Receives the success or failure of a storage permission check.
 */
package com.dalverix.library.x5webview.utils.filemanager;

/**
 * 权限申请结果回调
 */

public interface PermissionApplyCallBack {
    void requestSuccess();

    void requestFail();
}

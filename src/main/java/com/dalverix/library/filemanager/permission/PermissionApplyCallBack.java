package com.dalverix.library.filemanager.permission;

/**
 * @Title: PermissionApplyCallBack
 * @Description: PermissionApplyCallBack
 */

public interface PermissionApplyCallBack {
    /**
     * Called only when storage access is available; there is no failure callback.
     */
    void requestSuccess();

}

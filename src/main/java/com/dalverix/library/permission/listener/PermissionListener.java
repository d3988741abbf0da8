package com.dalverix.library.permission.listener;

/**
 * 权限回调
 */
public interface PermissionListener {
    /** 允许权限时回调 */
    void granted();

    /** 拒绝权限时回调 */
    void denied();
}

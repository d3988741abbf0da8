package com.hjq.permissions;

import java.util.List;

/**
 * STAND-IN for XXPermissions 9.x (com.hjq.permissions, the old API; not served).
 * The answer to a permission request.
 */
public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}

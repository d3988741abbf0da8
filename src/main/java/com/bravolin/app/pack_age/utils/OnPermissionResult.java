/*
 * Two-method callback for a permission request's outcome: rejected names with isAskNext, or
 * granted names with isAll.
 */
package com.bravolin.app.pack_age.utils;

import java.util.List;

public interface OnPermissionResult {
    void noPermission(List<String> rational, boolean isAskNext);

    void hasPermission(List<String> granted, boolean isAll);
}

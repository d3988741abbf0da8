/*
 * Holds a permission's display name and usage text for PermissionActivity's messages; the
 * resource-id constructors resolve the strings through the application from Utils.getApp(), and
 * the one-argument form leaves the usage text empty.
 */
package com.dalverix.library.permission.activity;

import com.blankj.utilcode.util.Utils;

public class PermissionDescBean {

    public String permissionName;
    public String permissionUseDesc;

    public PermissionDescBean(String permissionName, String permissionUseDesc) {
        this.permissionName = permissionName;
        this.permissionUseDesc = permissionUseDesc;

    }

    public PermissionDescBean(int nameRes, int useDescRes) {
        this.permissionName = Utils.getApp().getString(nameRes);
        this.permissionUseDesc = Utils.getApp().getString(useDescRes);
    }

    public PermissionDescBean(int nameRes) {
        this.permissionName = Utils.getApp().getString(nameRes);
        this.permissionUseDesc = "";
    }
}

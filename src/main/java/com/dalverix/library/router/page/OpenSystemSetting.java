/*
 * Provider whose doJump ignores its key and opens this app's details page in system settings
 * through AppUtils.
 */
package com.dalverix.library.router.page;

import com.blankj.utilcode.util.AppUtils;

public class OpenSystemSetting extends ICommonPageProvider{
    public static final String ROUTER_PATH_OPEN_SYSTEM_SETTING = "/system/setting";
    @Override
    public void doJump(String key) {
        AppUtils.launchAppDetailsSettings();
    }
}

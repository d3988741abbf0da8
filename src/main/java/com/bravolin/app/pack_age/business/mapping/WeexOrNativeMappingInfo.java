/*
 * Resolves the target for a page that may be served by Weex or natively. It returns the redirect
 * scheme when there is no gray tag or when the Weex config manager reports the tag as a container
 * tag, and otherwise null.
 */
package com.bravolin.app.pack_age.business.mapping;

import android.text.TextUtils;

import com.bravolin.app.pack_age.weex.WXConfigManager;

public class WeexOrNativeMappingInfo extends BaseRouterMappingInfo {

    public WeexOrNativeMappingInfo(String redirectTo) {
        super(redirectTo);
    }

    public WeexOrNativeMappingInfo(String grayTag, String redirectTo) {
        super(grayTag, redirectTo);
    }

    /**
     * Callers must handle null, which means the gray tag missed.
     */
    @Override
    public String getMappingUrl() {
        if (TextUtils.isEmpty(grayTag)) { //无灰度标签，直接返回重定向地址
            return getRedirectToScheme();
        }
        if (WXConfigManager.getInstance().isContainerTag(grayTag)) {//当前容器包含该灰度标签，返回重定向地址
            return getRedirectToScheme();
        } else {
            //未命中，返回null
            return null;
        }
    }
}

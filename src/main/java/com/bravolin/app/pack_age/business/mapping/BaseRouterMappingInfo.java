/*
 * Holds the redirect target for one router mapping, preferring an Android-specific scheme over the
 * shared one. It also holds a gray tag that subclasses use to decide whether getMappingUrl returns
 * a target.
 */
package com.bravolin.app.pack_age.business.mapping;

import android.text.TextUtils;

public abstract class BaseRouterMappingInfo {

    /**
     * 重定向Android Scheme,可为空
     */
    protected String androidRedirectTo;

    /**
     * 通用重定向地址 若 Android 独立重定向未设置 则使用该通用配置
     */
    private String redirectTo;

    /**
     * BaseRouterMappingInfo映射到weex页面的灰度标签
     */
    protected String grayTag;

    public BaseRouterMappingInfo(String grayTag, String redirectTo) {
        this.grayTag = grayTag;
        this.redirectTo = redirectTo;
    }

    /**
     * Leaves grayTag null, which a subclass such as the Weex-or-native mapping treats as untagged.
     */
    public BaseRouterMappingInfo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    public String getRedirectToScheme() {
        // isEmpty covers both null and "", so an unset Android scheme falls back to redirectTo,
        // which may itself be null.
        if (!TextUtils.isEmpty(androidRedirectTo)) {
            return androidRedirectTo;
        }
        return redirectTo;
    }

    /**
     * 获取映射的跳转目标url/业务标识
     */
    public abstract String getMappingUrl();
}

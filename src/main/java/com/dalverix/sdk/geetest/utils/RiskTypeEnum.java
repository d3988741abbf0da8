/*
 * Captcha kinds with their lowercase type strings; GeetestUtils defaults to SLIDE.
 */
package com.dalverix.sdk.geetest.utils;

public enum RiskTypeEnum {
    SLIDE("slide"),
    CLICK("click"),
    FULLPAGE("fullpage");

    public String type;

    RiskTypeEnum(String type) {
        this.type = type;
    }
}

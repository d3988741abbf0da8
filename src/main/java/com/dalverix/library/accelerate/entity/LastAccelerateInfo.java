/*
 * Extends an accelerate config entry with a gate domain; the constructor copies the name, value,
 * force flag and ym from an existing entry so that all of them serialize together.
 */
package com.dalverix.library.accelerate.entity;

import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.google.gson.annotations.SerializedName;

public class LastAccelerateInfo extends DCAppConfigBean.AccelerateBean {
    @SerializedName("gateDomain")
    public String gateDomain;

    public LastAccelerateInfo(String gateDomain, DCAppConfigBean.AccelerateBean accelerateBean) {
        this.gateDomain = gateDomain;
        setName(accelerateBean.getName());
        setValue(accelerateBean.getValue());
        setForce(accelerateBean.isForce());
        setYm(accelerateBean.getYm());
    }
}

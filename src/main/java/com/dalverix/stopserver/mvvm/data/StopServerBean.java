/*
 * Carries one int short code on top of the inherited base response fields; with no no-argument
 * constructor declared, any code creating it must pass a code.
 */
package com.dalverix.stopserver.mvvm.data;

import com.dalverix.library.network.base.entity.BaseRespEntity;

/**
 * 服务开启类型
 */
public class StopServerBean extends BaseRespEntity {

    private int shortCode;

    public StopServerBean(int shortCode) {
        this.shortCode = shortCode;
    }

    public int getShortCode() {
        return shortCode;
    }

    public void setShortCode(int shortCode) {
        this.shortCode = shortCode;
    }

    @Override
    public String toString() {
        // Prints only shortCode; the inherited base response fields are left out.
        return "StopServerBean{" + "shortCode=" + shortCode + '}';
    }
}

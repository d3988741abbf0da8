/*
 * Fallback ITinkerParams that reports placeholder mobile text and release mode.
 */
package com.dalverix.library.hotfix;

public class DefaultTinkerParams implements ITinkerParams {

    @Override
    public String getMobile() {
        return "未获取到手机号";
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}

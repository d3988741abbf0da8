/*
 * Supplies the user's mobile number and debug flag that the hot-fix logs attach.
 */
package com.dalverix.library.hotfix;

public interface ITinkerParams {

    /**
     * 获取用户手机号
     */
    String getMobile();

    /**
     * 是否为Debug模式
     */
    boolean isDebug();
}

/*
 * Callback contract for the screen that checks whether a number is registered.
 */
package com.dalverix.login.password.view;

import com.dalverix.library.framework.base.IView;

public interface InputMobileView extends IView {
    /**
     * 校验手机号是否注册过成功
     */
    void checkMobileSuccess(String message);
}

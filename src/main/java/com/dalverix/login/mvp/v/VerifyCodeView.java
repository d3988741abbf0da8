/*
 * Code-entry callbacks. PsdPresenter passes timer -1 on failures and, on the mobile path, passes
 * the account as verifyCode.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.StepEntity;

public interface VerifyCodeView extends IView {
    void sendCodeSuccess(String message);

    void sendCodeFail(String message, int timer);

    /**
     * 验证验证码
     *
     * @param stepEntity
     */
    void checkCodeSuccess(StepEntity stepEntity, String verifyCode);
}

/*
 * Callbacks for verifying the old email: code sending and verification, where each failure carries
 * a timer and success carries a StepEntity.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.StepEntity;

public interface VerifyOldEmailView extends IView {
    void sendOldEmailCodeSuccess();
    void sendOldEmailCodeFail(String message, int timer);
    void verifyOldEmailSuccess(StepEntity stepEntity);
    void verifyOldEmailFail(String message, int timer);
}

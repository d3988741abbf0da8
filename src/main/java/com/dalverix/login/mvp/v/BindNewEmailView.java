/*
 * Callbacks for binding a new email: code-send success, or failure with the email and a timer, and
 * then the change result, carrying a LoginSuccessResp on success.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.LoginSuccessResp;

public interface BindNewEmailView extends IView {
    void sendNewEmailCodeSuccess(String email);
    void sendNewEmailCodeFail(String message, String email, int timer);
    void changeEmailSuccess(LoginSuccessResp loginSuccessResp);
    void changeEmailFail(String message, int timer);
}

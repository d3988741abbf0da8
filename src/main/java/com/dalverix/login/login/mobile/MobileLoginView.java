/*
 * View callbacks for mobile login, adding SMS and voice code-sent notifications to LoginView.
 */
package com.dalverix.login.login.mobile;

import com.dalverix.login.login.LoginView;

public interface MobileLoginView extends LoginView {
    //发送验证码成功
    void sendCodeSuccess(String regionCode);

    //发送语音验证码 成功
    void sendVoiceCodeSuccess(String regionCode);
}

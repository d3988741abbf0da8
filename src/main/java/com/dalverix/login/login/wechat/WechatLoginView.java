/*
 * View callbacks for WeChat binding: code-sent and number-already-bound notifications on top of
 * LoginView.
 */
package com.dalverix.login.login.wechat;

import com.dalverix.login.login.LoginView;

public interface WechatLoginView extends LoginView {
    //发送验证码成功
    void sendCodeSuccess(String regionCode);

    //绑定手机号 已被其他微信绑定
    void bindMobileRepeat();
}

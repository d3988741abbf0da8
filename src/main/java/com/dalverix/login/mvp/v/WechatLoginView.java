package com.dalverix.login.mvp.v;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.entity.LoginSuccessResp;

/**
 * Extends the login view with callbacks for updating a Wechat binding, a repeated mobile binding,
 * code sending, a change-bind prompt and closing a dialog, and redeclares two mobile-risk
 * callbacks from a parent interface.
 */
public interface WechatLoginView extends LoginView {
    void updateBindWechat(String weChatOpenId, String wechatUnionId);

    void updateBindWechatSuccess();

    void bindMobileRepeat();

    void sendCodeSuccess(String orderNo);

    @Override
    void getMobileRiskSuccess(BaseRespEntity response);

    @Override
    void getMobileRiskFailed(BaseRespEntity response);

    void showChangeBindDialog(LoginSuccessResp loginSuccessResp);

    void closeGeeTestDialog();
}

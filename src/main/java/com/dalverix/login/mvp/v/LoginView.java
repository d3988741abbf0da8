/*
 * Extends LoginCommonView with WeChat login success, a request to bind a mobile after WeChat
 * login, and the success and failure responses of the mobile risk check.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.entity.WechatLoginSuccessResp;

public interface LoginView extends LoginCommonView {
    void loginWidthWeChatSuccess(UserInfoBean userInfo);

    void bindMobile(WechatLoginSuccessResp wechatLoginSuccessResp);

    void getMobileRiskSuccess(BaseRespEntity baseRespEntity);

    void getMobileRiskFailed(BaseRespEntity baseRespEntity);

}

package com.dalverix.login.mvp.v;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.WechatLoginSuccessResp;

/**
 * View callbacks after a login attempt: either the user is logged in, flagged by isWechatLogin, or
 * a mobile number must be bound using the returned body.
 */
public interface PreLoginView extends IView {
    void loginSuccess(UserInfoBean userInfoBean, boolean isWechatLogin);

    void bindMobile(WechatLoginSuccessResp weChatBody);
}

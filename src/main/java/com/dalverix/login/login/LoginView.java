/*
 * Callbacks LoginPresenter drives: login success with user data, a redirect to invite-code binding
 * with step credentials, or a level-mismatch login.
 */
package com.dalverix.login.login;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;

public interface LoginView extends IView {

    void loginSuccess(UserInfoBean userInfoBean);

    void bindCoupon(String mobile, String stepCode, String stepCodeToken);

    void loginWithLevelMismatch(UserInfoBean userInfoBean);
}

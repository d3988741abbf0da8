/*
 * Callbacks for the pre-login screen: a logged-in user, or WeChat data that still needs a phone
 * binding.
 */
package com.dalverix.login.prelogin;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.WechatBindResponse;

public interface PreLoginView extends IView {
    void loginSuccess(UserInfoBean data);

    void bindMobile(WechatBindResponse.Entity data);
}

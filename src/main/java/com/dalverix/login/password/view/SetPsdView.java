/*
 * Callback contract for the set-password screen, receiving user data after a reset or change.
 */
package com.dalverix.login.password.view;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;

public interface SetPsdView extends IView {
    /**
     * 设置密码成功
     * @param data
     */
    void setPsdSuccess(UserInfoBean data);
}

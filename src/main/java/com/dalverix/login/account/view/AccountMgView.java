/*
 * Callbacks a view implements to learn whether a token refresh or a token version upgrade
 * succeeded or failed; each passes the UserInfoBean involved, and a refresh failure also passes an
 * int error.
 */
package com.dalverix.login.account.view;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;

public interface AccountMgView extends IView {
    /**
     * 刷新token成功
     */
    void refreshTokenSuccess(UserInfoBean useCloudTokenInfo);

    /**
     * 刷新token失败
     */
    void refreshTokenFailed(UserInfoBean useCloudTokenInfo, int error);

    /**
     * 更新版本成功
     */
    void upgradeTokenVersionSuccess(UserInfoBean useCloudTokenInfo);

    /**
     * 更新版本失败
     */
    void upgradeTokenVersionFailed(UserInfoBean useCloudTokenInfo);
}

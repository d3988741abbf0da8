/*
 * Callbacks for a screen that binds an invitation code: success with the user and a new-user flag,
 * an updated invite code, coupon details with the code, a level mismatch, and an expired email
 * registration.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.UpdateInviteCodeResponse;

public interface BindCouponView extends IView {
    void bindCodeSuccess(UserInfoBean infoBean, boolean isNewUser);

    void updateInviteCode(UpdateInviteCodeResponse updateInviteCodeInfo);

    void showCouponView(InviteInfo inviteInfo, String inviteCode);

    void loginWithLevelMismatch(UserInfoBean infoBean);

    void emailRegistrationExpired(String mobileEmail);
}

/*
 * View callbacks for the invite-code flow: show a checked code's details, complete the bind, or
 * report a level-mismatch login.
 */
package com.dalverix.login.coupon;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.InviteCodeResponse;

public interface BindCouponView extends IView {

    void showCouponView(InviteCodeResponse.Entity entity, String inviteCode);

    void bindCodeSuccess(UserInfoBean userInfoBean);

    void loginWithLevelMismatch(UserInfoBean userInfoBean);

}

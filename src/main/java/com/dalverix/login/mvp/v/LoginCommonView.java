/*
 * Results shared by login screens: login success or level mismatch with the user, invite handling
 * (whether to show invite info, the code from the intent, binding, fetched info), and an
 * already-registered dialog.
 */
package com.dalverix.login.mvp.v;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.framework.base.IView;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;

public interface LoginCommonView extends IView {
    void loginSuccess(UserInfoBean userInfo);

    void loginWithLevelMismatch(UserInfoBean userInfo);

    boolean isShowInviteInfo();

    String getInviteCodeFromIntent();

    void bindInvitationCode(String type, String inviteCode, String referLink, int fromState);

    void getInviteCodeInfoSuccess(InviteInfo inviteInfo);

    void showAlreadyRegisteredDialog(LoginSuccessResp resp);
}

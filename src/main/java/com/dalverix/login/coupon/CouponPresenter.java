/*
 * Drives the invite-code screen. Each method shows loading, hands a CouponModel request to
 * BasePresenter.loadNetData and routes the result to BindCouponView. checkInviteCode returns the
 * code's details together with the code itself. bindCode and bindCodeByWechat register with a step
 * code and token and share the same failure routing.
 */
package com.dalverix.login.coupon;

import android.text.TextUtils;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.login.entity.InviteCodeResponse;
import com.dalverix.login.entity.LoginResponse;

public class CouponPresenter extends BasePresenter<BindCouponView> {

    private CouponModel model = new CouponModel();

    public CouponPresenter(BindCouponView view) {
        super(view);
    }

    //邀请码校验
    public void checkInviteCode(final String code) {
        getView().showLoading();
        loadNetData(model.checkInviteCode(code), new INetCallBack<InviteCodeResponse>() {
            @Override
            public void onSuccess(InviteCodeResponse response) {
                // The entered code is captured as final so this callback can return it next to the
                // response entity.
                getView().showCouponView(response.data, code);
            }

            @Override
            public void onFailed(String msg, InviteCodeResponse response) {
                getView().showToast(msg);
            }
        });
    }

    //邀请码绑定
    public void bindCode(String stepCode, String stepCodeToken, String inviteCode, String mobile) {
        getView().showLoading();
        loadNetData(model.loginMobileVerifyCodeReg(stepCode, stepCodeToken, inviteCode, mobile), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                getView().bindCodeSuccess(response.data);
            }

            @Override
            public void onFailed(String msg, LoginResponse response) {
                // The response code is compared as text after String.valueOf. 60000 routes the
                // returned user data to loginWithLevelMismatch. Any other code, and a null
                // response, shows msg as a toast; for example, code 500 becomes "500" and falls
                // through to the toast.
                if (response != null && TextUtils.equals(String.valueOf(response.getCode()), "60000")) {
                    getView().loginWithLevelMismatch(response.data);
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }

    //微信登录，手机号绑定
    public void bindCodeByWechat(String unionId, String nickname, String stepCode, String stepCodeToken, String inviteCode, String mobile) {
        getView().showLoading();
        // Same routing as bindCode, but registers through the WeChat endpoint with unionId and
        // nickname added.
        loadNetData(model.loginWeChatReg(unionId, nickname, stepCode, stepCodeToken, inviteCode, mobile), new INetCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                getView().bindCodeSuccess(response.data);
            }

            @Override
            public void onFailed(String msg, LoginResponse response) {
                if (response != null && TextUtils.equals(String.valueOf(response.getCode()), "60000")) {
                    getView().loginWithLevelMismatch(response.data);
                } else {
                    getView().showToast(msg);
                }
            }
        });
    }
}

/*
 * Handles the invite-code screen: checking a code, registering a new account from step credentials
 * plus an invite code, and changing the invite code afterwards. Registration picks its endpoint by
 * login type. Email types go to email registration, WeChat has its own method, and the rest go to
 * the mobile endpoint. Every successful registration ends in checkInterest, which reports success
 * to the view. Registration failures hide loading and then send certain codes to dedicated view
 * methods (level mismatch, unusable email credentials), or else show the error as a toast.
 */
package com.dalverix.login.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.config.ConstantConfig;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.UpdateInviteCodeResponse;
import com.dalverix.login.mvp.m.CouponModel;
import com.dalverix.login.mvp.v.BindCouponView;

public class CouponPresenter extends BasePresenter<BindCouponView> {
    /**
     * The one CouponModel that builds every request below.
     */
    private CouponModel model;
    public CouponPresenter(BindCouponView iBaseView) {
        super(iBaseView);
        model =new CouponModel();
    }

    /**
     * Checks an invite code before binding; on success the view gets the server's invite info
     * together with the code exactly as it was passed in.
     */
    public void checkInviteCode(String code){
        getView().showLoading();
        loadNetData(model.checkInviteCode(code), new INetCallBack<WrapperRespEntity<InviteInfo>>() {
            @Override
            public void onSuccess(WrapperRespEntity<InviteInfo> data) {
                getView().showCouponView(data.data,code);
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<InviteInfo> errorData) {
                getView().showToast(error);
            }
        });
    }


    /**
     * type decides which endpoint is used and is forwarded unchanged to the mobile request.
     */
    public void bindCode(String stepCode, String stepCodeToken, String inviteCode, String accountIdentity, int type) {
        // These are the email types that EmailLoginPresenter passes for code and password login.
        // They go through email registration instead of the mobile endpoint, and accountIdentity
        // is then the email.
        if (type == BindCouponCodeActivity.LOGIN_BY_EMAIL || type == BindCouponCodeActivity.LOGIN_BY_EMAIL_PASSWORD ) {
            registerWithEmail(stepCode, stepCodeToken, inviteCode, accountIdentity);
            return;
        }
        getView().showLoading();
        loadNetData(model.loginMobileVerifyCodeReg(stepCode, stepCodeToken, inviteCode, accountIdentity, type), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                checkInterest(data.data);
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                // Guards against a view that is already gone before hiding loading; every
                // registration callback follows this pattern.
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // LEVEL_MISMATCH_CODE carries a login payload in errorData.data. That payload goes to
                // the level-mismatch handling instead of a toast.
                if (errorData != null && errorData.getCode() == ConstantConfig.LEVEL_MISMATCH_CODE) {
                    getView().loginWithLevelMismatch(errorData.data);
                    return;
                }
                getView().showToast(error);
            }
        }, false);
    }

    /**
     * Reached only for the two email login types; the mobile-specific type argument is not sent on
     * this path.
     */
    private void registerWithEmail(String stepCode, String stepCodeToken, String inviteCode, String email) {
        getView().showLoading();
        loadNetData(model.registerWithEmail(stepCode, stepCodeToken, inviteCode, email), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                checkInterest(data.data);
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                // The same check as in EmailLoginPresenter. Both codes mean the step credentials can
                // no longer be used, so the view is told registration expired.
                if (errorData != null && (errorData.getCode() == ConstantConfig.EMAIL_REGISTER_CREDENTIAL_INVALID || errorData.getCode() == ConstantConfig.EMAIL_REGISTER_CREDENTIAL_EXPIRED)) {
                    getView().emailRegistrationExpired(error);
                    return;
                }
                getView().showToast(error);
            }
        }, false);
    }

    /**
     * WeChat registration sends the WeChat profile fields with the step credentials and treats
     * LEVEL_MISMATCH_CODE the same way bindCode does.
     */
    public void bindCodeByWechat(String stepCode, String stepCodeToken, String inviteCode,String openId,String nickName,String headimgurl,String unionId) {
        getView().showLoading();
        loadNetData(model.loginWeChatReg(stepCode, stepCodeToken, inviteCode,openId,nickName,headimgurl,unionId), new INetCallBack<WrapperRespEntity<LoginSuccessResp>>() {
            @Override
            public void onSuccess(WrapperRespEntity<LoginSuccessResp> data) {
                checkInterest(data.data);
            }

            @Override
            public void onFailed(String error, WrapperRespEntity<LoginSuccessResp> errorData) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                if (errorData != null && errorData.getCode() == ConstantConfig.LEVEL_MISMATCH_CODE) {
                    getView().loginWithLevelMismatch(errorData.data);
                    return;
                }
                getView().showToast(error);
            }
        }, false);
    }

    /**
     * Shared end of all three registration paths: hides loading and reports the login payload,
     * always with false as the second argument.
     */
    private void checkInterest(LoginSuccessResp data) {
        if (getView() == null) {
            return;
        }
        getView().hideLoading();
        getView().bindCodeSuccess(data,false);
    }

    /**
     * Unlike the registration callbacks, the whole response object goes to the view rather than a
     * data field.
     */
    public void updateInviteCode(String inviteCode) {
        getView().showLoading();
        loadNetData(model.updateInviteCode(inviteCode), new INetCallBack<UpdateInviteCodeResponse>() {
            @Override
            public void onSuccess(UpdateInviteCodeResponse data) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().updateInviteCode(data);
            }

            @Override
            public void onFailed(String error, UpdateInviteCodeResponse errorData) {
                if (getView() == null) {
                    return;
                }
                getView().hideLoading();
                getView().showToast(error);
            }
        }, false);
    }
}

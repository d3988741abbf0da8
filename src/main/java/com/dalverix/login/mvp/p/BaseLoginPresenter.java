/*
 * Shared handling for login presenters of the follow-up codes the server returns after a login
 * attempt. Register and bind-invite codes are routed to invite-code binding, the unregistered code
 * shows a toast, and a level mismatch is passed to the view. An invite code is taken first from a
 * valid Google Play install referrer, then from the launching intent; only when neither exists
 * does the view ask the user. Subclasses supply the actual binding through autoBindInviteCode and
 * can use the LoginModel and CouponModel that each presenter creates.
 */
package com.dalverix.login.mvp.p;

import android.text.TextUtils;

import com.dalverix.library.datacenter.febase.DataCenterManager;
import com.dalverix.library.datacenter.febase.bean.GooglePlayInstallReferrerInfo;
import com.dalverix.library.datacenter.febase.utils.ACGAppProduct;
import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.config.ConstantConfig;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.mvp.m.CouponModel;
import com.dalverix.login.mvp.m.LoginModel;
import com.dalverix.login.mvp.v.LoginCommonView;

/**
 * 描述 登录相关
 *
 */
public abstract class BaseLoginPresenter<V extends LoginCommonView> extends BasePresenter<V> {
    protected final LoginModel loginModel = new LoginModel();
    protected final CouponModel couponModel = new CouponModel();

    public BaseLoginPresenter(V v) {
        super(v);
    }

    /**
     * Priority example: when a valid referrer code and an intent code are both present, the
     * referrer's invitationCode is used and the intent code is ignored. The view is read without a
     * null check, so callers need a live view; handleCommonLoginFailed checks for one before
     * calling.
     */
    protected void processBindInvitationCode(LoginSuccessResp data, String mobile, int openSource) {
        GooglePlayInstallReferrerInfo googlePlayInstallReferrerInfo = DataCenterManager.getInstance().getGooglePlayInstallReferrerInfo();
        String inviteCode = getView().getInviteCodeFromIntent();
        if (googlePlayInstallReferrerInfo != null
                && googlePlayInstallReferrerInfo.isValidInvitationCode()) {
            autoBindInviteCode(data.stepCode, data.stepCodeToken, googlePlayInstallReferrerInfo.invitationCode, mobile, openSource);
        } else if (!TextUtils.isEmpty(inviteCode)) {
            autoBindInviteCode(data.stepCode, data.stepCodeToken, inviteCode, mobile, openSource);
        } else {
            getView().bindInvitationCode(mobile, data.stepCode, data.stepCodeToken, openSource);
        }
    }

    /**
     * Returns true when the response was handled here, so callers can skip their own error
     * handling; false leaves handling to the caller.
     */
    protected boolean handleCommonLoginFailed(String errMessage, WrapperRespEntity<LoginSuccessResp> wrapperRespEntity, String mobile, int openSource) {
        if (getView() == null || wrapperRespEntity == null) {
            return false;
        }
        switch (wrapperRespEntity.getCode()) {
            case ConstantConfig.REGISTER_CODE:
            case ConstantConfig.BIND_INVITE_CODE:
                // If stepCode, stepCodeToken or mobile is empty, control breaks out of the switch
                // and the method returns false.
                if (wrapperRespEntity.data != null
                        && !TextUtils.isEmpty(wrapperRespEntity.data.stepCode)
                        && !TextUtils.isEmpty(wrapperRespEntity.data.stepCodeToken)
                        && !TextUtils.isEmpty(mobile)) {
                    processBindInvitationCode(wrapperRespEntity.data, mobile, openSource);
                    return true;
                }
                break;
            case ConstantConfig.UN_REGISTER_CODE:
                if (!TextUtils.isEmpty(errMessage)) {
                    getView().showToast(errMessage);
                }
                // Counts as handled even when errMessage is empty and no toast is shown.
                return true;
            case ConstantConfig.LEVEL_MISMATCH_CODE:
                // data may be null here; it is passed on without a check.
                getView().loginWithLevelMismatch(wrapperRespEntity.data);
                return true;
            default:
                break;
        }
        return false;
    }

    protected abstract void autoBindInviteCode(String stepCode, String stepCodeToken, String inviteCode
            , String mobile, int openSource);

    /**
     * 海外版且需要展示邀请信息时提示账号已注册，否则直接登录成功
     *
     * @param userInfo 用户信息
     */
    protected void checkInviteInfo(LoginSuccessResp userInfo) {
        if (getView() == null) {
            return;
        }
        // Loading is hidden before either branch, so both outcomes leave the view in the same
        // state.
        getView().hideLoading();
        if (ACGAppProduct.current().isOverseas() && getView().isShowInviteInfo()) {
            getView().showAlreadyRegisteredDialog(userInfo);
        } else {
            getView().loginSuccess(userInfo);
        }
    }

    /**
     * Sets isUsed on the stored referrer info and saves it back, so the flag outlives this
     * presenter; the method does nothing if there is no referrer info.
     */
    protected void markInstallReferrerUsed() {
        GooglePlayInstallReferrerInfo googlePlayInstallReferrerInfo = DataCenterManager.getInstance().getGooglePlayInstallReferrerInfo();
        if (googlePlayInstallReferrerInfo != null) {
            googlePlayInstallReferrerInfo.isUsed = true;
            DataCenterManager.getInstance().saveGooglePlayInstallReferrerInfo(googlePlayInstallReferrerInfo);
        }
    }

    public void getInviteCodeInfo(String inviteCode) {
        // A null or empty code returns without sending a request or notifying the view.
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        loadNetData(loginModel.checkInviteCode(inviteCode), new INetCallBack<WrapperRespEntity<InviteInfo>>() {
            @Override
            public void onSuccess(WrapperRespEntity<InviteInfo> inviteInfoWrapperRespEntity) {
                if (getView() != null) {
                    getView().getInviteCodeInfoSuccess(inviteInfoWrapperRespEntity.data);
                }
            }

            @Override
            public void onFailed(String errMessage, WrapperRespEntity<InviteInfo> inviteInfoWrapperRespEntity) {
                if (getView() != null) {
                    getView().showToast(errMessage);
                }
            }
        }, true);
    }
}

/*
 * Builds the registration and invite-code requests that follow a code-verification step, each
 * sending a map through getRequestBody. The invite check goes through the login service and the
 * rest through the coupon service. The register calls send the step code and token with device id
 * and ignoreT2 "true", and pass through requestDomainTokenAndGrayTag.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseUnEncodeModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.api.CouponApiService;
import com.dalverix.login.api.LoginApiService;
import com.dalverix.login.coupon.BindCouponCodeActivity;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.UpdateInviteCodeResponse;
import com.dalverix.login.utils.RxJavaUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 注册模型层
 */
public class CouponModel extends BaseUnEncodeModel {
    /**
     * Serves the register, WeChat and update-invite calls.
     */
    private CouponApiService mApiServer;
    /**
     * Used here only for the invite-code check.
     */
    private LoginApiService mLoginApiServer;

    public CouponModel() {
        this.mApiServer = ApiClient.getInstance().create(CouponApiService.class);
        this.mLoginApiServer = ApiClient.getInstance().create(LoginApiService.class);
    }

    /**
     * 校验邀请码
     */
    public Observable<WrapperRespEntity<InviteInfo>> checkInviteCode(String inviteCode) {
        Map<String, String> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        // The wrapped response is returned as is, with no compose step.
        return mLoginApiServer.checkInviteCode(this.getRequestBody(params));
    }

    /**
     * 手机号验证码注册，regType 为 LOGIN_BY_QUICK 时走快捷注册接口
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginMobileVerifyCodeReg(String stepCode, String stepCodeToken, String inviteCode, String mobile, int regType) {
        // Both endpoints get the same parameters, and only LOGIN_BY_QUICK picks the quick one.
        // inviteCode is put into the map as given, unlike registerWithEmail.
        Map<String, String> params = new HashMap<>(5);
        params.put("stepCode", stepCode);
        params.put("stepCodeToken", stepCodeToken);
        params.put("inviteCode", inviteCode);
        params.put("mobile", mobile);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        // Any regType other than LOGIN_BY_QUICK goes to the normal endpoint.
        if (regType == BindCouponCodeActivity.LOGIN_BY_QUICK) {
            return mApiServer.loginMobileVerifyCodeRegByQuick(this.getRequestBody(params))
                    .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
        } else {
            return mApiServer.loginMobileVerifyCodeReg(this.getRequestBody(params))
                    .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
        }
    }

    /**
     * The email is sent under the "mobile" key, and this is the only call here that applies
     * resetUseToken3LogicStatus, which runs before requestDomainTokenAndGrayTag.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> registerWithEmail(String stepCode, String stepCodeToken, String inviteCode, String email) {
        Map<String, String> params = new HashMap<>(6);
        params.put("stepCode", stepCode);
        params.put("stepCodeToken", stepCodeToken);
        // A null or empty invite code is left out of the body entirely rather than sent.
        if (inviteCode != null && !inviteCode.isEmpty()) {
            params.put("inviteCode", inviteCode);
        }
        params.put("mobile", email);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiServer.registerWithEmail(this.getRequestBody(params))
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * 微信绑定手机号
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginWeChatReg(String unionId, String nickname,
                                                                          String stepCode, String stepCodeToken, String inviteCode, String mobile, String headImg) {
        // Sends the same step, invite, device and ignoreT2 fields as the mobile registration, plus
        // the WeChat identity fields.
        Map<String, String> params = new HashMap<>(8);
        params.put("unionId", unionId);
        params.put("nickname", nickname);
        params.put("stepCode", stepCode);
        params.put("stepCodeToken", stepCodeToken);
        params.put("inviteCode", inviteCode);
        params.put("mobile", mobile);
        // The image goes under the lowercase key "headimg".
        params.put("headimg", headImg);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiServer.loginWeChatReg(this.getRequestBody(params))
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * 更新邀请码
     */
    public Observable<UpdateInviteCodeResponse> updateInviteCode(String inviteCode) {
        // Sends only the invite code, and the response is returned without
        // requestDomainTokenAndGrayTag.
        Map<String, String> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        return mApiServer.updateInviteCode(this.getRequestBody(params));
    }
}

/*
 * Builds password-related requests for a PsdApiService proxy that the constructor creates:
 * resetting and updating the password, checking verification codes, and checking whether a mobile
 * or email is already in use. The reset and update methods take a stepCode and stepCodeToken pair
 * with the new password, compose RxJavaUtils.requestDomainTokenAndGrayTag, and return a
 * LoginSuccessResp wrapper. The check methods return the bare call. Email variants reuse the phone
 * endpoints and send the email under the "mobile" key.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseUnEncodeModel;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.api.PsdApiService;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.StepResponse;
import com.dalverix.login.utils.RxJavaUtils;
import com.dalverix.sdk.captcha.bean.VerificationResultInfo;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PsdModel extends BaseUnEncodeModel {

    private PsdApiService mApiServer;

    public PsdModel() {
        mApiServer = ApiClient.getInstance().create(PsdApiService.class);
    }

    /**
     * Sends the verification code and step pair together with the new password, plus deviceId and
     * the ignoreT2 flag as the string "true".
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> resetPassword(String phone, String verifyCode, String stepCode, String stepCodeToken, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", verifyCode);
        params.put("stepCode", stepCode);
        params.put("stepCodeToken", stepCodeToken);
        params.put("password", password);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiServer.resetPassword(getRequestBody(params)).compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * Uses the same resetPassword endpoint as the phone variant, with the email under "mobile" and
     * no verifyCode entry.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> resetPasswordWithEmail(String email, String stepCode, String stepCodeToken, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", email);
        params.put("stepCode", stepCode);
        params.put("stepCodeToken", stepCodeToken);
        params.put("password", password);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiServer.resetPassword(getRequestBody(params)).compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }


    /**
     * Unlike the reset methods, this sends the current session token, read from
     * SPFactory.createUserSP() when the method is called, and sends no mobile.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> updatePassword(String password, String stepCode, String stepCodeToken) {
        Map<String, String> params = new HashMap<>();
        params.put("stepCode", stepCode);
        params.put("stepCodeToken", stepCodeToken);
        params.put("password", password);
        params.put("token", SPFactory.createUserSP().getToken());
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));

        return mApiServer.updatePassword(getRequestBody(params)).compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    public Observable<StepResponse> checkSetPsdVerifyCode(String phone, String verifyCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", verifyCode);
        return mApiServer.checkVerifyCode(getRequestBody(params));
    }


    /**
     * Same endpoint as checkSetPsdVerifyCode; it differs by adding behaviorType and by carrying an
     * email under "mobile".
     */
    public Observable<StepResponse> checkEmailVerifyCode(String email, String code, String behaviorType) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", email);
        params.put("verifyCode", code);
        params.put("behaviorType", behaviorType);
        return mApiServer.checkVerifyCode(getRequestBody(params));
    }

    /**
     * Reads ticket, randstr and validateAppId from the captcha result, so verificationResultInfo
     * must be non-null.
     */
    public Observable<BaseRespEntity> checkMobileIsUsed(String mobile, VerificationResultInfo verificationResultInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("ticket", verificationResultInfo.getTicket());
        params.put("randstr", verificationResultInfo.getRandstr());
        params.put("validateAppId", verificationResultInfo.getValidateAppId());
        return mApiServer.checkMobileIsUsed(getRequestBody(params));
    }

    /**
     * Delegates unchanged, so the email is sent under the "mobile" key of the same endpoint.
     */
    public Observable<BaseRespEntity> checkEmailIsUsed(String email, VerificationResultInfo verificationResultInfo) {
        return checkMobileIsUsed(email, verificationResultInfo);
    }
}

/*
 * Wraps the login module's HTTP endpoints as RxJava Observables. Each public method packs its
 * arguments into a request and returns the call from a LoginApiService proxy that the constructor
 * creates once. Most requests are a string map passed through the inherited getRequestBody, while
 * the two Google calls send request entity objects. Session-producing logins compose
 * resetUseToken3LogicStatus and then requestDomainTokenAndGrayTag onto the call, updateBindWechat
 * composes only the second, and the code-sending, risk, binding and invite calls return the bare
 * call. Apart from the proxy the model holds no state, and nothing is sent until a caller
 * subscribes.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseUnEncodeModel;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.api.LoginApiService;
import com.dalverix.login.entity.GoogleIdTokenReq;
import com.dalverix.login.entity.GoogleNativeChallengeReq;
import com.dalverix.login.entity.GoogleNativeChallengeResp;
import com.dalverix.login.entity.InviteInfo;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.WechatLoginSuccessResp;
import com.dalverix.login.utils.RxJavaUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends BaseUnEncodeModel {

    /**
     * Service proxy built by ApiClient in the constructor and reused by every request method of
     * this model.
     */
    private LoginApiService mApiService;

    public LoginModel() {
        mApiService = ApiClient.getInstance().create(LoginApiService.class);
    }

    /**
     * Password login by mobile: ticket and randstr are forwarded unchanged beside the password,
     * and deviceId is read again on each call. The two transformers are composed in the same order
     * as in the other session-producing logins.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginWithPassword(String phone, String psd, String ticket, String randstr) {
        Map<String, String> params = new HashMap<>(5);
        params.put("mobile", phone);
        params.put("password", psd);
        params.put("ticket", ticket);
        params.put("randstr", randstr);
        // The flag travels as the string "true" because the map holds only strings.
        params.put("ignoreT2", Boolean.toString(true));
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        return mApiService.loginWithPassword(getRequestBody(params))
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * Same endpoint pattern as password login, with verifyCode in place of password, ticket and
     * randstr.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginWithCode(String phone, String code) {
        Map<String, String> params = new HashMap<>(3);
        params.put("mobile", phone);
        params.put("verifyCode", code);
        params.put("ignoreT2", Boolean.toString(true));
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        return mApiService.loginWithCode(getRequestBody(params))
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * Shortcut that fixes behaviorType to "login" and delegates to the two-argument overload.
     */
    public Observable<WrapperRespEntity<Boolean>> sendEmailVerifyCode(String email) {
        return sendEmailVerifyCode(email, "login");
    }

    public Observable<WrapperRespEntity<Boolean>> sendEmailVerifyCode(String email, String behaviorType) {
        Map<String, String> params = new HashMap<>(2);
        params.put("email", email);
        params.put("behaviorType", behaviorType);
        return mApiService.sendEmailVerifyCode(getRequestBody(params));
    }

    /**
     * Hits the same endpoint as sendEmailVerifyCode but sends only behaviorType, with no email
     * key.
     */
    public Observable<WrapperRespEntity<Boolean>> sendCurrentEmailVerifyCode(String behaviorType) {
        Map<String, String> params = new HashMap<>(1);
        params.put("behaviorType", behaviorType);
        return mApiService.sendEmailVerifyCode(getRequestBody(params));
    }

    /**
     * The email goes out under the "mobile" key, the same key the phone logins use, and the code
     * goes under verifyCode.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginWithEmail(String email, String code) {
        Map<String, String> params = new HashMap<>(4);
        params.put("mobile", email);
        params.put("verifyCode", code);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiService.loginWithEmail(getRequestBody(params))
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * Sends the same parameter set as loginWithPassword, with the email-or-phone value under
     * "mobile"; only the endpoint differs.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginWithEmailPassword(String phone, String psd, String ticket, String randstr) {
        Map<String, String> params = new HashMap<>(5);
        params.put("mobile", phone);
        params.put("password", psd);
        params.put("ticket", ticket);
        params.put("randstr", randstr);
        params.put("ignoreT2", Boolean.toString(true));
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        return mApiService.loginWithEmailPassword(getRequestBody(params))
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }
    
    /**
     * Sends a GoogleNativeChallengeReq object instead of a string map. It is built from the device
     * id and the literal values shown, and no transformers are applied to the call.
     */
    public Observable<WrapperRespEntity<GoogleNativeChallengeResp>> requestGoogleNativeChallenge(){
        GoogleNativeChallengeReq params = new GoogleNativeChallengeReq("C","ANDROID", ACGDeviceUtils.getDeviceId(),false);
        return mApiService.requestGoogleNativeChallenge(params);
    }
    
    /**
     * Passes the three strings straight into a GoogleIdTokenReq. Unlike
     * requestGoogleNativeChallenge, the result goes through both session transformers.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginWithGoogleAuth(String clientDataJson, String accessCode, String nonce) {
        GoogleIdTokenReq params = new GoogleIdTokenReq(clientDataJson,accessCode,nonce);
        return mApiService.loginWithGoogleIdToken(params)
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }
    
    
    /**
     * Returns a WechatLoginSuccessResp, not a LoginSuccessResp; updateBindWechat later reads that
     * type's stepCode, stepCodeToken, nickname, unionId and headimg fields.
     */
    public Observable<WrapperRespEntity<WechatLoginSuccessResp>> loginWithWeChat(String appId, String authCode) {
        Map<String, String> params = new HashMap<>(3);
        params.put("wxAppId", appId);
        params.put("wxCode", authCode);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiService.loginWeChat(getRequestBody(params))
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * Sends syToken with deviceId and the ignoreT2 flag, then composes both session transformers.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> loginWithQuick(String syToken) {
        Map<String, String> params = new HashMap<>(2);
        params.put("syToken", syToken);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiService.quickLogin(getRequestBody(params))
                .compose(RxJavaUtils.resetUseToken3LogicStatus())
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }


    /**
     * Arguments go under differently named keys: appId under publicId and openId under nickname.
     * checkSource and thirdPartType are sent as the fixed strings "1" and "0", and the call is
     * returned without transformers.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> bindWeChatMobile(String appId, String openId, String stepCode, String stepCodeToken, String mobile, String code, String headimg) {
        Map<String, String> params = new HashMap<>();
        params.put("publicId", appId);
        params.put("nickname", openId);
        params.put("stepCode", stepCode);
        params.put("stepCodeToken", stepCodeToken);
        params.put("mobile", mobile);
        params.put("verifyCode", code);
        params.put("checkSource", "1");
        params.put("thirdPartType", "0");
        params.put("headimg", headimg);

        return mApiService.bindWeChatMobile(getRequestBody(params));
    }

    public Observable<BaseRespEntity> sendVerifyCode(String mobile, String fromSource, String ticket, String randStr, boolean isText) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);

        // isText true sends codeType "text" and false sends "voice"; fromSource is passed through
        // unchanged as codeBiType.
        String textOrVoice = isText ? "text" : "voice";
        params.put("codeType", textOrVoice);
        params.put("codeBiType", fromSource);
        params.put("ticket", ticket);
        params.put("randstr", randStr);
        return mApiService.sendCodeGeeTest(getRequestBody(params));
    }

    /**
     * Single-key request carrying only the mobile; it returns a BaseRespEntity with no typed
     * payload.
     */
    public Observable<BaseRespEntity> getMobileRisk(String phone) {
        Map<String, String> params = new HashMap<>(1);
        params.put("mobile", phone);
        return mApiService.getMobileRisk(getRequestBody(params));
    }


    /**
     * Copies five fields from an earlier WeChat login response, so data must be non-null. Only
     * requestDomainTokenAndGrayTag is composed here, not resetUseToken3LogicStatus.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> updateBindWechat(WechatLoginSuccessResp data, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("stepCode", data.stepCode);
        params.put("stepCodeToken", data.stepCodeToken);
        params.put("mobile", mobile);
        params.put("nickname", data.nickname);
        params.put("unionId", data.unionId);
        params.put("headimg", data.headimg);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        params.put("ignoreT2", Boolean.toString(true));
        return mApiService.updateBindWechat(getRequestBody(params)).compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }

    /**
     * 校验邀请码并获取邀请信息
     */
    public Observable<WrapperRespEntity<InviteInfo>> checkInviteCode(String inviteCode) {
        // Returned without transformers; BaseLoginPresenter.getInviteCodeInfo, the caller here,
        // skips empty codes before it gets this far.
        Map<String, String> params = new HashMap<>();
        params.put("inviteCode", inviteCode);
        return mApiService.checkInviteCode(getRequestBody(params));
    }
}

/*
 * Builds request payloads for the login screens and hands them to the Retrofit service. Each
 * method puts its arguments into a string map, turns the map into a request body with the
 * inherited getRequestBody, and returns the service's Observable without subscribing. Nothing is
 * sent until a caller subscribes. The SMS and voice senders share one endpoint and differ only in
 * the codeType value.
 */
package com.dalverix.login.login.model;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.login.entity.LoginResponse;
import com.dalverix.login.login.api.LoginApiService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * @description:登录注册页数据请求类
 */
public class LoginModel extends BaseModel {

    /**
     * Set once in the constructor and shared by every request method.
     */
    private LoginApiService mApiService;

    public LoginModel() {
        // The service proxy is created once per model instance from the shared ApiClient.
        mApiService = ApiClient.getInstance().create(LoginApiService.class);
    }

    /**
     * 密码登录
     */
    public Observable<LoginResponse> loginWithPassword(String mobile, String password) {
        // Null arguments are stored as they are, because HashMap accepts null values.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        return mApiService.loginWithPassword(getRequestBody(map));
    }

    /**
     * 验证码登录
     */
    public Observable<LoginResponse> loginWithCode(String mobile, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        return mApiService.loginWithCode(getRequestBody(map));
    }

    /**
     * 绑定手机号
     */
    public Observable<LoginResponse> bindWeChatMobile(String unionId,
                                                      String nickName,
                                                      String stepCode,
                                                      String stepCodeToken,
                                                      String mobile,
                                                      String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("unionId", unionId);
        // The key is spelled all lowercase, unlike the parameter.
        map.put("nickname", nickName);
        map.put("stepCode", stepCode);
        map.put("stepCodeToken", stepCodeToken);
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        return mApiService.bindWeChatMobile(getRequestBody(map));
    }


    /**
     * 发送语音验证码
     */
    public Observable<String> sendVoiceCode(final String mobile, final String codeBiType) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // "voice" is the only difference from sendSMSCode, which sends "text" to the same sendCode
        // endpoint.
        map.put("codeType", "voice");
        map.put("codeBiType", codeBiType);
        return mApiService.sendCode(getRequestBody(map));
    }

    /**
     * 发送短信验证码
     */
    public Observable<String> sendSMSCode(final String mobile, final String codeBiType) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // codeBiType is passed through as given in both senders.
        map.put("codeType", "text");
        map.put("codeBiType", codeBiType);
        return mApiService.sendCode(getRequestBody(map));
    }

}

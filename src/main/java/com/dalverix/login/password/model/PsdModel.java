/*
 * Turns password-flow arguments into string maps, converts each map with BaseModel.getRequestBody
 * and calls the matching PsdApiServer method. The Observable is returned for PsdPresenter to run
 * through loadNetData. Map keys are the field names the server receives. Values are sent as given,
 * so any encryption of the number or password has to happen before these methods are called.
 */
package com.dalverix.login.password.model;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.login.entity.LoginResponse;
import com.dalverix.login.password.api.PsdApiServer;
import com.dc.cache.SPFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PsdModel extends BaseModel {

    private PsdApiServer mApiServer;

    public PsdModel() {

        // The service proxy is created once per model from the shared ApiClient instance and
        // reused by every request method.
        this.mApiServer = ApiClient.getInstance().create(PsdApiServer.class);
    }


    public Observable<LoginResponse> resetPasswordVerify(String mobile,String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        return mApiServer.resetPasswordVerify(getRequestBody(map));
    }

    public Observable<LoginResponse> resetPassword(String mobile,String verifyCode,String stepCode,String stepCodeToken,String password) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        map.put("stepCode", stepCode);
        map.put("stepCodeToken", stepCodeToken);
        map.put("password", password);
        return mApiServer.resetPassword(getRequestBody(map));
    }

    public Observable<LoginResponse> updatePassword(String password, String stepCode, String stepCodeToken) {
        Map<String, String> map = new HashMap<>();
        map.put("stepCode", stepCode);
        map.put("stepCodeToken", stepCodeToken);
        map.put("password", password);
        // The caller does not supply the token; it is read from user storage at call time, so the
        // request uses whichever session is stored at that moment.
        map.put("token", SPFactory.createUserSP().getToken());
        return mApiServer.updatePassword(getRequestBody(map));
    }

    public Observable<LoginResponse> checkSetPsdVerifyCode(String mobile,String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);
        // Posts to the checkVerifyCode endpoint rather than resetPasswordVerify, although both
        // send the same mobile and verifyCode fields.
        return mApiServer.checkVerifyCode(getRequestBody(map));
    }

    public Observable<String> checkMobileIsUsed(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        return mApiServer.checkMobileIsUsed(getRequestBody(map));
    }
}

/*
 * Sends the two requests of an email change: a code check for the current account, which returns a
 * step response, and the change itself, sent with step code, token and device id.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseUnEncodeModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.api.ChangeEmailApiService;
import com.dalverix.login.entity.LoginSuccessResp;
import com.dalverix.login.entity.StepResponse;
import com.dalverix.login.utils.RxJavaUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ChangeEmailModel extends BaseUnEncodeModel {
    private final ChangeEmailApiService apiService;

    public ChangeEmailModel() {
        this.apiService = ApiClient.getInstance().create(ChangeEmailApiService.class);
    }

    /**
     * Posts to the checkVerifyCode endpoint with changeType sent as behaviorType, and the response
     * is returned without any compose step.
     */
    public Observable<StepResponse> verifyOldEmail(String mobile, String verifyCode, String changeType) {
        Map<String, String> params = new HashMap<>(3);
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        params.put("behaviorType", changeType);
        return apiService.checkVerifyCode(this.getRequestBody(params));
    }

    /**
     * step and stepToken are sent as stepCode and stepCodeToken, and only this call adds the
     * device id.
     */
    public Observable<WrapperRespEntity<LoginSuccessResp>> changeEmail(String newEmail, String code, String step,
                                                                       String stepToken) {
        Map<String, String> params = new HashMap<>(5);
        params.put("email", newEmail);
        params.put("verifyCode", code);
        params.put("stepCode", step);
        params.put("stepCodeToken", stepToken);
        params.put("deviceId", ACGDeviceUtils.getDeviceId());
        // Unlike verifyOldEmail, this response passes through requestDomainTokenAndGrayTag.
        return apiService.changeEmail(this.getRequestBody(params))
                .compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }
}

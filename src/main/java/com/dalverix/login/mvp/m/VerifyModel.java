/*
 * Builds the parameter maps for sending and checking verification codes and passes them, through
 * the inherited getRequestBody, to a VerifyApiService created once in the constructor. Both
 * methods return the service's Observable without subscribing to it, so callers choose when and
 * how the request runs.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseUnEncodeModel;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.api.VerifyApiService;
import com.dalverix.login.entity.StepResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class VerifyModel extends BaseUnEncodeModel {
    
    /**
     * Obtained from ApiClient once per model and shared by both request methods.
     */
    private final VerifyApiService apiService;
    
    public VerifyModel() {
        apiService = ApiClient.getInstance().create(VerifyApiService.class);
    }
    
    /**
     * 获取验证码
     *
     * @param mobile      手机号
     * @param codeBiType  业务类型
     * @param isTextCode  是否文字验证码 true=文字验证码  false=语音验证码
     */
    public Observable<BaseRespEntity> sendVerifyCode(String mobile, String codeBiType, String ticket, String randStr, boolean isTextCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The boolean becomes the codeType value, so true sends "text" and false sends "voice".
        params.put("codeType", isTextCode ? "text" : "voice");
        params.put("codeBiType", codeBiType);
        params.put("ticket", ticket);
        // The map key is "randstr" while the parameter is randStr, so renaming the parameter does
        // not change what is sent.
        params.put("randstr", randStr);
        return apiService.sendVerifyCode(getRequestBody(params));
    }
    
    /**
     * 验证短信验证码
     */
    public Observable<StepResponse> checkVerifyCode(String mobile, String verifyCode) {
        // Only mobile and verifyCode are sent here; no business type or captcha fields go with the
        // check.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        return apiService.checkVerifyCode(getRequestBody(params));
    }
}

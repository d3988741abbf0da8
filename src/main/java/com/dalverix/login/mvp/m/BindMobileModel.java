/*
 * Sends the change-mobile request, combining the new number and code with the step code and token
 * from an earlier verification step and this device's id.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.core.util.ACGDeviceUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.dalverix.login.api.BindMobileApiService;
import com.dalverix.login.utils.RxJavaUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class BindMobileModel extends BaseModel {

    private BindMobileApiService apiService;

    public BindMobileModel() {
        if (apiService == null) {
            apiService = ApiClient.getInstance().create(BindMobileApiService.class);
        }
    }


    /**
     * The map is turned into the body by BaseModel's getRequestBody, with ignoreT2 always "true",
     * and the response goes through requestDomainTokenAndGrayTag before subscribers see it.
     */
    public Observable<WrapperRespEntity<UserInfoBean>> changeMobile(String mobile, String stepCode, String stepCodeToken, String verifyCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("stepCode", stepCode);
        map.put("stepCodeToken", stepCodeToken);
        map.put("verifyCode", verifyCode);
        map.put("deviceId", ACGDeviceUtils.getDeviceId());
        map.put("ignoreT2", Boolean.toString(true));
        return apiService.changeMobile(getRequestBody(map)).compose(RxJavaUtils.requestDomainTokenAndGrayTag());
    }
}

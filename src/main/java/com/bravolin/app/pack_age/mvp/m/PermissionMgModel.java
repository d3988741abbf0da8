/*
 * Reads and sets two server-side switches, the push settings and the health switch. Each call
 * builds a new PermissionApiService proxy. The getters send no body, while the setters encode
 * their arguments as string fields through getRequestBody.
 */
package com.bravolin.app.pack_age.mvp.m;

import com.bravolin.app.pack_age.network.inter.PermissionApiService;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class PermissionMgModel extends BaseModel {
    /**
     * 获取 推送开关状态
     */
    public Observable<String> getPushInfo(String appVersion) {
        // appVersion is passed straight through, and the response comes back as a raw String.
        return ApiClient.getInstance().create(PermissionApiService.class).getPushInfo(appVersion);
    }
    /**
     * 设置 推送开关状态
     */
    public Observable<String> setSwitchStatus(int push_right, int pushAuth) {

        Map<String,String> params = new HashMap<>();
        // The ints become strings by concatenation; for example, push_right 1 and pushAuth 0 are
        // sent as "1" and "0".
        params.put("push_right",push_right+"");
        params.put("pushAuth",pushAuth+"");

        return ApiClient.getInstance().create(PermissionApiService.class).setPushInfo(getRequestBody(params));
    }
    /**
     * 获取 专属开关状态
     */
    public Observable<String> getHealthSwitchStatus() {
        return ApiClient.getInstance().create(PermissionApiService.class).getHealthStatus();
    }
    /**
     * 设置 专属开关状态
     */
    public Observable<String> setHealthSwitchStatus(boolean isOpen) {
        Map<String,String> params = new HashMap<>();
        // The boolean is sent as the text "true" or "false".
        params.put("newValue",isOpen+"");

        return ApiClient.getInstance().create(PermissionApiService.class).setHealthStatus(getRequestBody(params));
    }
}

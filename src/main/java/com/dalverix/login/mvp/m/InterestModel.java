/*
 * Wraps the interest endpoints of InterestApiService as RxJava Observables, with the service built
 * per instance from the ApiClient singleton. The interest-check and list calls pass straight
 * through. The birthday and interest updates first pack their arguments into a JSON request body,
 * the interest one through getCommonRequestBody, which leaves out null values.
 */
package com.dalverix.login.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.login.api.InterestApiService;
import com.dalverix.login.entity.InterestResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class InterestModel extends BaseModel {

    private InterestApiService mApiService;

    public InterestModel() {
        // A new instance always starts with this field null, so every construction creates a fresh
        // service.
        if (mApiService == null) {
            mApiService = ApiClient.getInstance().create(InterestApiService.class);
        }
    }

    /**
     * 校验是否开启兴趣
     */
    public Observable<String> checkOpenInterest(String stepCode) {
        return mApiService.checkOpenInterest(stepCode);
    }

    public Observable<InterestResponse> getAggInterestList() {
        return mApiService.getAggInterestList();
    }

    /**
     * 更新生日
     */
    public Observable<BaseRespEntity> updateBirthday(String birthday) {
        Map<String, String> map = new HashMap<>();
        map.put("birthday", birthday);
        // The birthday goes to the service twice: as its own argument and inside the body map.
        return mApiService.updateBirthday(birthday, getRequestBody(map));
    }

    /**
     * 更新兴趣
     */
    public Observable<String> updateInterest(List<Map<String, String>> interestUpdateItemQueryList) {
        Map<String, Object> map = new HashMap();
        // The whole list sits under one key; if the list is null, getCommonRequestBody drops the
        // key and the body becomes {}.
        map.put("interestUpdateItemQueryList", interestUpdateItemQueryList);
        return mApiService.updateInterest(getCommonRequestBody(map));
    }

    /**
     * 只保留值不为空的参数生成JSON请求体
     */
    protected RequestBody getCommonRequestBody(Map<String, Object> map) {
        Map<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        JSONObject json = new JSONObject(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}

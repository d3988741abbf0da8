/*
 * Wraps the region endpoint for callers. The constructor builds the Retrofit proxy once from the
 * shared ApiClient, and getRegionInfo hands back its Observable, so the request runs only when the
 * caller subscribes.
 */
package com.dalverix.library.accelerate.model;

import com.dalverix.library.accelerate.api.ApiInterface;
import com.dalverix.library.accelerate.entity.RegionInfo;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;

import io.reactivex.Observable;

/**
 * 联网 model
 */
public class ApiModel extends BaseModel {

    private ApiInterface apiInterface;

    public ApiModel() {
        super();
        apiInterface = ApiClient.getInstance().create(ApiInterface.class);
    }

    /**
     * 获取用户所在省份、城市等信息
     */
    public Observable<RegionInfo> getRegionInfo() {
        return apiInterface.getRegionInfo();
    }

}

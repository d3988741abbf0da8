/*
 * Fetches temporary STS credentials for an appId. When CloudUtils.isTJApp() is true it sends a GET
 * with appId as a query parameter; otherwise it posts a body that the inherited getRequestBody
 * builds from a one-entry map holding appId. The map is built on both branches but used only by
 * the POST.
 */
package com.dalverix.library.cloud.bean;

import com.dalverix.library.cloud.api.CloudApiService;
import com.dalverix.library.cloud.utils.CloudUtils;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseUnEncodeModel;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class STSModel extends BaseUnEncodeModel {
    private CloudApiService apiService = ApiClient.getInstance().create(CloudApiService.class);

    public Observable<WrapperRespEntity<STSConfig>> getStsConfig(String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        return CloudUtils.isTJApp() ? apiService.getTJStsConfig(appId) : apiService.getStsConfig(getRequestBody(map));
    }
}

/*
 * Builds the request bodies for the two health endpoints and hands them to a Retrofit service that
 * each instance creates once, returning the resulting Observables to the caller. The offline
 * upload stamps the current member id from the device manager. The device-list query posts a
 * single fixed flag.
 */
package com.dalverix.library.health.model;

import com.dalverix.library.health.HealthDeviceManager;
import com.dalverix.library.health.device.bean.MeasureResultInfo;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.WrapperRespEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * com.dalverix.library.health.model -> HealthNetModel
 */

public class HealthNetModel extends BaseHealthModel {

    HealthNetService apiService;

    public HealthNetModel() {
        // Each HealthNetModel builds its own service proxy through the shared ApiClient.
        apiService = ApiClient.getInstance().create(HealthNetService.class);
    }

    /**
     * 离线数据上报
     * @param recordList
     */
    public Observable<WrapperRespEntity<WeightBatchUploadResp>> startReportOfflineData(List<MeasureResultInfo> recordList) {
        WeightBatchUploadReq weightBatchUploadReq = new WeightBatchUploadReq();
        weightBatchUploadReq.recordList = recordList;
        // The member id is read when the request is built, so it reflects whoever is current at
        // that moment.
        weightBatchUploadReq.memberId = HealthDeviceManager.getInstance().getMemberId();
        return apiService.reportOfflineData(weightBatchUploadReq);
    }

    /**
     * 获取关于我的设备列表
     */
    public Observable<WrapperRespEntity<BindDeviceResp>> getBindDeviceList() {
        Map<String, String> params = new HashMap<>();
        // The flag is sent as the string "false", and the inherited getRequestBody turns the map
        // into the RequestBody that the service expects.
        params.put("buyDeviceEnable", String.valueOf(false));
        return apiService.getBindDeviceList(getRequestBody(params));
    }
}

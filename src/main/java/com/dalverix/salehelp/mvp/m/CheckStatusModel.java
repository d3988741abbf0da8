/*
 * Supplies the status screen with two calls that take no arguments: the hotline phone info and the
 * current appointment detail. The constructor builds the ApiService, and each method returns its
 * Observable unchanged for CheckStatusPresenter to pass to loadNetData.
 */
package com.dalverix.salehelp.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.salehelp.api.ApiService;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.PhoneInfoResponse;

import io.reactivex.Observable;

public class CheckStatusModel extends BaseModel {

    private ApiService apiService;

    public CheckStatusModel() {
        if (apiService==null){
            apiService = ApiClient.getInstance().create(ApiService.class);
        }
    }

    /**
     * 获取服务专线电话
     */
    public Observable<PhoneInfoResponse> getPhoneInfo() {
        return apiService.getHotlinePhone();
    }


    /**
     * 获取预约情况
     */
    public Observable<AppointmentDetailResponse> getAppointmentDetail() {
        return apiService.getAppointmentDetail();
    }



}

/*
 * Exposes one call, which updates an appointment by id with a request body, for the detail
 * presenter. The constructor builds the ApiService from ApiClient.getInstance(), and the method
 * returns that service's Observable unchanged for the presenter to run.
 */
package com.dalverix.salehelp.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.salehelp.api.ApiService;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentRequestBody;

import io.reactivex.Observable;

public class AppointmentDetailModel extends BaseModel {

    private ApiService apiService;

    public AppointmentDetailModel() {
        if (apiService == null) {
            apiService = ApiClient.getInstance().create(ApiService.class);
        }
    }

    public Observable<AppointmentDetailResponse> AppointmentUpdate(int id, AppointmentRequestBody requestBody) {
        return apiService.AppointmentUpdate(id,requestBody);
    }


}

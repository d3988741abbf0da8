/*
 * Gives the booking screen three network calls: fetch the list of bookable times, submit a new
 * appointment, and update an existing one by id. The ApiService is created once in the constructor
 * and kept final. Each method returns the service's Observable unchanged, so
 * AppointmentPhonePresenter handles subscription and errors.
 */
package com.dalverix.salehelp.mvp.m;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.BaseModel;
import com.dalverix.salehelp.api.ApiService;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentPhoneListResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentRequestBody;

import io.reactivex.Observable;

public class AppointmentPhoneModel extends BaseModel {
    private final ApiService apiService;

    public AppointmentPhoneModel() {
        apiService = ApiClient.getInstance().create(ApiService.class);
    }

    /**
     * 获取预约时间列表
     */
    public Observable<AppointmentPhoneListResponse> getAppointmentPhoneTime(){
        return apiService.getAppointmentList();
    }

    /**
     * 提交预约结果
     */
    public Observable<AppointmentDetailResponse> appointmentSubmit(AppointmentRequestBody item) {
        return apiService.appointmentSubmit(item);
    }

    /**
     * 修改预约结果
     */
    public Observable<AppointmentDetailResponse> appointmentUpdate(int id,AppointmentRequestBody item) {
        // Calls the same service method as AppointmentDetailModel.AppointmentUpdate, so both
        // screens reach one update endpoint.
        return apiService.AppointmentUpdate(id,item);
    }
}

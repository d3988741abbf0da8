/*
 * Connects the booking screen to AppointmentPhoneModel. Each method passes one model Observable to
 * the inherited loadNetData, and its callback unpacks the response's data field for
 * AppointmentPhoneView. Submit and update share the callback getAppointmentSubmitResult, and every
 * failure is shown as a toast.
 */
package com.dalverix.salehelp.mvp.p;

import android.util.Log;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentPhoneListResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentRequestBody;
import com.dalverix.salehelp.mvp.m.AppointmentPhoneModel;
import com.dalverix.salehelp.mvp.v.AppointmentPhoneView;
import com.google.gson.Gson;

import java.util.List;

public class AppointmentPhonePresenter extends BasePresenter<AppointmentPhoneView> {

    private AppointmentPhoneModel appointmentPhoneModel;

    public AppointmentPhonePresenter(AppointmentPhoneView view) {
        super(view);
        appointmentPhoneModel = new AppointmentPhoneModel();
    }

    /**
     * Loads the bookable time slots. The view gets the DataBean list only when both the response
     * and its data are non-null; otherwise nothing is delivered.
     */
    public void getAppointmentPhoneTime(){
        loadNetData(appointmentPhoneModel.getAppointmentPhoneTime(), new INetCallBack<AppointmentPhoneListResponse>() {
            @Override
            public void onSuccess(AppointmentPhoneListResponse response) {
                if (response != null && response.data != null) {
                    List<AppointmentPhoneListResponse.DataBean> data = response.data;
                    getView().getAppointmentPhoneData(data);
                }
            }
            @Override
            public void onFailed(String errorMsg, AppointmentPhoneListResponse errorData) {
                getView().showToast(errorMsg);
            }
        });
    }
    /**
     * Submits a new appointment. A non-null data payload is forwarded as the submit result, while
     * a null response or null data leaves the view with no callback.
     */
    public void appointmentSubmit(AppointmentRequestBody item){
        loadNetData(appointmentPhoneModel.appointmentSubmit(item), new INetCallBack<AppointmentDetailResponse>() {
            @Override
            public void onSuccess(AppointmentDetailResponse response) {
                if (response != null && response.data != null) {
                    AppointmentDetailResponse.AppointmentDetail appointmentSubmitResult = response.data;
                    getView().getAppointmentSubmitResult(appointmentSubmitResult);
                }
            }
            @Override
            public void onFailed(String errorMsg, AppointmentDetailResponse errorData) {
                getView().showToast(errorMsg);
            }
        });
    }
    /**
     * Updates an existing appointment by id and reports through the same callback as
     * appointmentSubmit. The view therefore cannot tell from the callback alone which request
     * finished.
     */
    public void appointmentUpdate(int id,AppointmentRequestBody item){
        loadNetData(appointmentPhoneModel.appointmentUpdate(id,item), new INetCallBack<AppointmentDetailResponse>() {
            @Override
            public void onSuccess(AppointmentDetailResponse response) {
                // Serializes the whole response with Gson and writes it to the info log before the
                // null check runs.
                Log.i("kkkkkkkkkkk", new Gson().toJson(response));
                if (response != null && response.data != null) {
                    AppointmentDetailResponse.AppointmentDetail appointmentUpdateResult = response.data;
                    getView().getAppointmentSubmitResult(appointmentUpdateResult);
                }
            }
            @Override
            public void onFailed(String errorMsg, AppointmentDetailResponse errorData) {
                getView().showToast(errorMsg);
            }
        });
    }
}

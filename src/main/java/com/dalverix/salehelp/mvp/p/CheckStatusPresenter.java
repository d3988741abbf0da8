/*
 * Feeds the status screen two independent requests from CheckStatusModel, the hotline phone info
 * and the current appointment detail, each run through the inherited loadNetData. The two failure
 * paths differ: a phone-info failure becomes a toast, while an appointment-detail failure goes to
 * getAppointmentDetailFail so the view can respond itself.
 */
package com.dalverix.salehelp.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.PhoneInfoResponse;
import com.dalverix.salehelp.mvp.m.CheckStatusModel;
import com.dalverix.salehelp.mvp.v.CheckStatusView;

public class CheckStatusPresenter extends BasePresenter<CheckStatusView> {

    private CheckStatusModel model;

    public CheckStatusPresenter(CheckStatusView view) {
        super(view);
        model = new CheckStatusModel();
    }

    public void getPhoneInfo() {
        loadNetData(model.getPhoneInfo(), new INetCallBack<PhoneInfoResponse>() {
            @Override
            public void onSuccess(PhoneInfoResponse response) {
                // Phone info reaches the view only when both the response and its data are
                // present.
                if (response != null && response.data != null) {
                    PhoneInfoResponse.IMPhoneInfo phoneInfo = response.data;
                    getView().getPhoneInfo(phoneInfo);
                }
            }
            @Override
            public void onFailed(String errorMsg, PhoneInfoResponse errorData) {
                getView().showToast(errorMsg);
            }
        });
    }
    public void getAppointmentDetail() {
        loadNetData(model.getAppointmentDetail(), new INetCallBack<AppointmentDetailResponse>() {
            @Override
            public void onSuccess(AppointmentDetailResponse response) {
                // Only the response is null-checked here, so getAppointmentDetail is called with a
                // null detail when the response carries no data, and the view must handle that
                // case.
                if (response != null) {
                    AppointmentDetailResponse.AppointmentDetail appointmentDetail = response.data;
                    getView().getAppointmentDetail(appointmentDetail);
                }
            }
            @Override
            public void onFailed(String errorMsg, AppointmentDetailResponse errorData) {
                getView().getAppointmentDetailFail(errorMsg);
            }
        });
    }

}

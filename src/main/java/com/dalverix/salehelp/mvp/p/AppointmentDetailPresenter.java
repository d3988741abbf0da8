/*
 * Drives the detail screen's update request. The presenter owns an AppointmentDetailModel, runs
 * its Observable through the inherited loadNetData and reports the outcome to
 * AppointmentDetailView. Success depends on the response's code field, not its data.
 */
package com.dalverix.salehelp.mvp.p;

import com.dalverix.library.framework.base.BasePresenter;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentRequestBody;
import com.dalverix.salehelp.mvp.m.AppointmentDetailModel;
import com.dalverix.salehelp.mvp.v.AppointmentDetailView;

public class AppointmentDetailPresenter extends BasePresenter<AppointmentDetailView> {

    private AppointmentDetailModel model;

    public AppointmentDetailPresenter(AppointmentDetailView view) {
        super(view);
        model = new AppointmentDetailModel();
    }

    public void AppointmentUpdate(int id,AppointmentRequestBody item){
        loadNetData(model.AppointmentUpdate(id,item), new INetCallBack<AppointmentDetailResponse>() {
            @Override
            public void onSuccess(AppointmentDetailResponse response) {
                // Only code 0 counts as success. A null response or any other code stops here with
                // no view callback, so the screen gets neither the success signal nor a toast.
                if (response != null && response.getCode() == 0) {
                    getView().cancelAppointmentSuccess();
                }
            }
            @Override
            public void onFailed(String errorMsg, AppointmentDetailResponse errorData) {
                getView().showToast(errorMsg);
            }
        });
    }


}

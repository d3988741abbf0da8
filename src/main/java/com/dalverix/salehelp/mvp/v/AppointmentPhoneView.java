/*
 * Callbacks for the booking screen: one receives the time slot list, the other the appointment
 * returned by either a submit or an update.
 */
package com.dalverix.salehelp.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentPhoneListResponse;

import java.util.List;

public interface AppointmentPhoneView extends IView {
    void getAppointmentPhoneData(List<AppointmentPhoneListResponse.DataBean> data);

    void getAppointmentSubmitResult(AppointmentDetailResponse.AppointmentDetail appointmentDetail);
}

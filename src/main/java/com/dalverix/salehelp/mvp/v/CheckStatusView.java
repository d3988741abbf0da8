/*
 * Callbacks for the status screen. getAppointmentDetail may receive null data, and
 * getAppointmentDetailFail receives the error message of a failed detail request.
 */
package com.dalverix.salehelp.mvp.v;

import com.dalverix.library.framework.base.IView;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.PhoneInfoResponse;

public interface CheckStatusView extends IView {

    void getPhoneInfo(PhoneInfoResponse.IMPhoneInfo phoneInfo);
    void getAppointmentDetail(AppointmentDetailResponse.AppointmentDetail appointmentDetail);
    void getAppointmentDetailFail(String failMsg);
}

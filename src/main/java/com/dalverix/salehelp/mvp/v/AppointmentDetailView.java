/*
 * Callback the detail presenter calls after an update returns code 0.
 */
package com.dalverix.salehelp.mvp.v;

import com.dalverix.library.framework.base.IView;

public interface AppointmentDetailView extends IView {
    void cancelAppointmentSuccess();
}

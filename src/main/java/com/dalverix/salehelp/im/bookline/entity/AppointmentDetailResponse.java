/*
 * Carries the booking reply. The status fields come from BaseRespEntity, and data holds one
 * booking's id, call-back phone, call-back time as ready-made text, and remark.
 */
package com.dalverix.salehelp.im.bookline.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.io.Serializable;

/**
 * Reply of customer-service/app/phone/detail and of the order calls: the user's call-back booking,
 * data null when there is none.
 */
public class AppointmentDetailResponse extends BaseRespEntity {

    public AppointmentDetail data;

    /**
     * It is Serializable, so a booking can travel as an Intent or Bundle extra. The class only
     * holds values and converts nothing, so the time string is shown as it was received.
     */
    public static class AppointmentDetail implements Serializable {
        private int id;
        private String backPhone;
        private String callBackTimeToString;
        private String remark;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBackPhone() {
            return backPhone;
        }

        public void setBackPhone(String backPhone) {
            this.backPhone = backPhone;
        }

        public String getCallBackTimeToString() {
            return callBackTimeToString;
        }

        public void setCallBackTimeToString(String callBackTimeToString) {
            this.callBackTimeToString = callBackTimeToString;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

/*
 * Holds the reply that lists the bookable call-back days. data is a list of days, each with a date
 * string and the hourly slots of that day. Each slot says whether it is already full. A day's
 * localDate and a slot's timePart match the fields of the same names in AppointmentRequestBody.
 */
package com.dalverix.salehelp.im.bookline.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

import java.util.List;

/**
 * Reply of customer-service/app/phone/list: the bookable days, each with its hourly slots.
 */
public class AppointmentPhoneListResponse extends BaseRespEntity {

    /**
     * Public, unlike every other field here, and null until the reply sets it.
     */
    public List<DataBean> data;

    public static class DataBean {
        /** yyyy-MM-dd */
        private String localDate;
        private List<DetailBean> detail;

        public String getLocalDate() {
            return localDate;
        }

        public void setLocalDate(String localDate) {
            this.localDate = localDate;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {
            /** Start hour of the slot. */
            private int timePart;
            /**
             * The accessors are named isIsFull and setIsFull after this field, so rename all three
             * together.
             */
            private boolean isFull;

            public int getTimePart() {
                return timePart;
            }

            public void setTimePart(int timePart) {
                this.timePart = timePart;
            }

            public boolean isIsFull() {
                return isFull;
            }

            public void setIsFull(boolean isFull) {
                this.isFull = isFull;
            }
        }
    }
}

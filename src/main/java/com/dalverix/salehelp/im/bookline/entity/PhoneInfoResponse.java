/*
 * Response body for a phone-info request: the inherited base response fields plus a nested payload
 * of four string values, each read and written through a plain getter and setter.
 */
package com.dalverix.salehelp.im.bookline.entity;

import com.dalverix.library.network.base.entity.BaseRespEntity;

public class PhoneInfoResponse extends BaseRespEntity {
    
    /**
     * Holds null until assigned, so callers must check it before reading any of the payload
     * values.
     */
    public IMPhoneInfo data;
    
    /**
     * Because this is a non-static inner class, an instance can only be created through an
     * enclosing PhoneInfoResponse.
     */
    public class IMPhoneInfo{
        private String workMsg;
        private String currentTime;
        private String overseasCall;
        private String domesticCall;

        public String getWorkMsg() {
            return workMsg;
        }

        public void setWorkMsg(String workMsg) {
            this.workMsg = workMsg;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public String getOverseasCall() {
            return overseasCall;
        }

        public void setOverseasCall(String overseasCall) {
            this.overseasCall = overseasCall;
        }

        public String getDomesticCall() {
            return domesticCall;
        }

        public void setDomesticCall(String domesticCall) {
            this.domesticCall = domesticCall;
        }
    }
}

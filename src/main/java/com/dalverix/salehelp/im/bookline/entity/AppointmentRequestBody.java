/*
 * Carries one call-back booking: the phone number, the chosen day and start hour, a free-text
 * remark and the status code.
 */
package com.dalverix.salehelp.im.bookline.entity;

/**
 * Body of the call-back booking calls: status 0 books (or re-books), 1 cancels.
 */
public class AppointmentRequestBody {
    private String mobile;
    private String localDate;
    /**
     * This is a boxed Integer, so it can stay null. The int status below cannot, and it defaults
     * to 0, which means book.
     */
    private Integer timePart;
    private String remark;
    private int status;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        this.localDate = localDate;
    }

    public Integer getTimePart() {
        return timePart;
    }

    public void setTimePart(Integer timePart) {
        this.timePart = timePart;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

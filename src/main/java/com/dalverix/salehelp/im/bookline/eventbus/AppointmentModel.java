package com.dalverix.salehelp.im.bookline.eventbus;

/**
 * EventBus message of the booking screens; the help centre shows its info as a toast.
 */
public class AppointmentModel {
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

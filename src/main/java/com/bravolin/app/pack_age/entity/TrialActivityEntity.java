/*
 * isShowTrialDialog is true only when showStatus equals 1, and getADBean returns pop unchanged.
 */
package com.bravolin.app.pack_age.entity;

public class TrialActivityEntity {

    private int showStatus;
    private MsgEntity.DataBean pop;

    public MsgEntity.DataBean getADBean() {
        return pop;
    }

    public boolean isShowTrialDialog() {
        return showStatus == 1;
    }
}

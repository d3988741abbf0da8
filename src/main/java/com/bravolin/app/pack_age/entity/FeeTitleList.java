/*
 * A parcel's carrier name and number as two Strings, null until set; it does not extend
 * BaseEntity, so it has no code or msg.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A parcel of an order: its carrier and number.
 */
public class FeeTitleList implements Serializable {
    private String transportName;
    private String transportNo;

    public String getTransportName() {
        return transportName;
    }

    public void setTransportName(String transportName) {
        this.transportName = transportName;
    }

    public String getTransportNo() {
        return transportNo;
    }

    public void setTransportNo(String transportNo) {
        this.transportNo = transportNo;
    }
}

/*
 * Response wrapper that adds one TCommandEntity data slot, null until set, to BaseEntity.
 */
package com.bravolin.app.pack_age.entity;

public class TCommandBean extends BaseEntity {


    private TCommandEntity data;
    public TCommandEntity getData() {
        return data;
    }

    public void setData(TCommandEntity data) {
        this.data = data;
    }



}

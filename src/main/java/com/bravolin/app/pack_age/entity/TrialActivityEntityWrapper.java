/*
 * data has no setter, so it stays null unless it is filled reflectively.
 */
package com.bravolin.app.pack_age.entity;

public class TrialActivityEntityWrapper extends BaseEntity {

    private TrialActivityEntity data = null;

    public TrialActivityEntity getData() {
        return data;
    }
}

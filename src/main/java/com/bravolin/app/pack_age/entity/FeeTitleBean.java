/*
 * Response model whose data field is a list of FeeTitleList entries, null until setData is called.
 */
package com.bravolin.app.pack_age.entity;

import java.util.List;

public class FeeTitleBean extends BaseEntity {

    private List<FeeTitleList> data;

    public List<FeeTitleList> getData() {
        return data;
    }

    public void setData(List<FeeTitleList> data) {
        this.data = data;
    }

}

package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * can_update_brand_provider_level: the levels an agent can move to.
 */
public class LevelLVBean extends BaseEntity implements Serializable {
    private List<LevelBean> data;

    public List<LevelBean> getData() {
        return data;
    }

    public void setData(List<LevelBean> data) {
        this.data = data;
    }
}

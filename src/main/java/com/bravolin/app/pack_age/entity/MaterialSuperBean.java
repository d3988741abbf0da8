/*
 * Holds a page of materials as data.list. A reader goes getData() then getList(), and either step
 * can be null when nothing was set, so both need a check.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of goods materials.
 */
public class MaterialSuperBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<MaterialBean> list;

        public List<MaterialBean> getList() {
            return list;
        }

        public void setList(List<MaterialBean> list) {
            this.list = list;
        }
    }
}

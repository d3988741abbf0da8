/*
 * Holds the banks a card can be of as a list of code and name pairs, next to the code and msg
 * inherited from BaseEntity; data is null until set, so callers must check it before iterating.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * bank_code: the banks a card can be of.
 */
public class BankEntity extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable so the whole list can be written together with its outer object.
     */
    public static class DataBean implements Serializable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Wraps one page of agent rows and a total count inside a single data object on top of BaseEntity.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of my agents, with the total count.
 */
public class ProxyManageMineLvBean extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept apart from list, so it can be larger than the list's size. It reads 0 when unset.
         */
        private int _count;
        /**
         * The rows are ProxyManageMineList objects, which are Serializable, as they must be for
         * the whole page to go through Java serialization.
         */
        private List<ProxyManageMineList> list;

        public int get_count() {
            return _count;
        }

        public void set_count(int _count) {
            this._count = _count;
        }

        public List<ProxyManageMineList> getList() {
            return list;
        }

        public void setList(List<ProxyManageMineList> list) {
            this.list = list;
        }
    }
}

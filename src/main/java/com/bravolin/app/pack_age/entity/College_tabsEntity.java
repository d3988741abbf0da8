/*
 * Lists the business school's categories, each with a numeric id, a title and a category_url, on
 * top of BaseEntity's code and msg. data is null until set and may also be empty.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The business school's categories.
 */
public class College_tabsEntity extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * category_id is an int and reads 0 until set, so 0 cannot be told apart from a missing
         * id.
         */
        private int category_id;
        private String category_title;
        private String category_url;

        public int getCategory_id() {
            return category_id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public String getCategory_title() {
            return category_title;
        }

        public void setCategory_title(String category_title) {
            this.category_title = category_title;
        }

        public String getCategory_url() {
            return category_url;
        }

        public void setCategory_url(String category_url) {
            this.category_url = category_url;
        }
    }
}

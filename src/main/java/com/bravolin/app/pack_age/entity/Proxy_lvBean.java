/*
 * Unpacks a partner listing into one data object that holds a total, a list of per-level summaries
 * and a list of partner rows. Each summary pairs a level id and name with a count. Each row
 * carries identity, contact, level, intro, join time, the month's sale as text and an int verify
 * flag. All nested types are static and Serializable, so the whole response can go through Java
 * serialization.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * h5/my_buddy: one page of partners, the total count and the count of each level.
 */
public class Proxy_lvBean extends BaseEntity implements Serializable {
    /**
     * Null until set, so callers reading getData().getItem() need the data object present first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Separate from item's size: the total can exceed the rows on this page, and it reads 0 if
         * never set.
         */
        private int _count;
        /**
         * One entry per level in the summary. The getter returns the list itself, so edits affect
         * the bean.
         */
        private List<ProviderList> provider_list;
        /**
         * Partner rows of this page. A null list and an empty list are different states to a
         * caller.
         */
        private List<ItemBean> item;

        public int get_count() {
            return _count;
        }

        public void set_count(int _count) {
            this._count = _count;
        }

        public List<ProviderList> getProvider_list() {
            return provider_list;
        }

        public void setProvider_list(List<ProviderList> provider_list) {
            this.provider_list = provider_list;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * One summary entry: a level id, a level name and that level's count, the count defaulting
         * to 0.
         */
        public static class ProviderList implements Serializable {
            private int id;
            private String level_name;
            private int count;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        /**
         * Shares the simple name ItemBean with a nested class in SelectorCityBean, so refer to it
         * as Proxy_lvBean.DataBean.ItemBean where both are in scope.
         */
        public static class ItemBean implements Serializable {
            private int id;
            private String name;
            private String mobile;
            private String head_image;
            private String level_name;
            private String intro;
            private String created_at;
            /**
             * The month's sale is text, so summing or sorting by amount needs parsing.
             */
            private String this_month_sale;
            /**
             * Stored as an int. It reads 0 when unset, and this class defines no values for it.
             */
            private int verify;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getHead_image() {
                return head_image;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getThis_month_sale() {
                return this_month_sale;
            }

            public void setThis_month_sale(String this_month_sale) {
                this.this_month_sale = this_month_sale;
            }

            public int getVerify() {
                return verify;
            }

            public void setVerify(int verify) {
                this.verify = verify;
            }
        }
    }
}

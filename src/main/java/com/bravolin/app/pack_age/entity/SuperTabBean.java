/*
 * Nests a tab list three deep: data, then starcategory, then its data list of entries, each with
 * an int cid and a name. Every level is a static, Serializable class.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * starcategory: the star categories shown as tabs.
 */
public class SuperTabBean extends BaseEntity implements Serializable {
    /**
     * Null until set. Reaching the entries takes getData().getStarcategory().getData().
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * An extra wrapper level holding only the list. It can be null even when data is present.
         */
        private StarcategoryBean starcategory;

        public StarcategoryBean getStarcategory() {
            return starcategory;
        }

        public void setStarcategory(StarcategoryBean starcategory) {
            this.starcategory = starcategory;
        }

        public static class StarcategoryBean implements Serializable {
            /**
             * Returned as it is, not copied.
             */
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean implements Serializable {
                /**
                 * An int, so an entry without a cid reads 0.
                 */
                private int cid;
                private String name;

                public int getCid() {
                    return cid;
                }

                public void setCid(int cid) {
                    this.cid = cid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}

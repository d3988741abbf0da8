/*
 * Holds an area-code response as one data object with two lists. Hot entries carry only a name and
 * a code. Item groups each wrap their own list of entries, which add an alpha string. Reaching an
 * entry in the second list takes getData, then getItem, then getItem again on the group. Every
 * nested type is static and Serializable.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * area_code: the hot areas and the areas by letter.
 */
public class SelectorCityBean extends BaseEntity implements Serializable {
    /**
     * Null until set, so check it before touching either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<HotBean> hot;
        /**
         * Each element is a group, not an area. The areas sit one level deeper, in
         * ItemBeanX.getItem.
         */
        private List<ItemBeanX> item;

        public List<HotBean> getHot() {
            return hot;
        }

        public void setHot(List<HotBean> hot) {
            this.hot = hot;
        }

        public List<ItemBeanX> getItem() {
            return item;
        }

        public void setItem(List<ItemBeanX> item) {
            this.item = item;
        }

        /**
         * Has no alpha, so a hot entry cannot be placed under a letter group without extra data.
         */
        public static class HotBean implements Serializable {
            private String name;
            private String area_code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getArea_code() {
                return area_code;
            }

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }
        }

        /**
         * Wraps nothing but a list. Both this class and its field reuse the name item, so the two
         * getItem calls on the path return different types.
         */
        public static class ItemBeanX implements Serializable {
            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * Same fields as SelectorBeans except isTop, but a distinct type, so converting
             * between them means copying field by field.
             */
            public static class ItemBean implements Serializable {
                private String name;
                private String area_code;
                private String alpha;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getArea_code() {
                    return area_code;
                }

                public void setArea_code(String area_code) {
                    this.area_code = area_code;
                }

                public String getAlpha() {
                    return alpha;
                }

                public void setAlpha(String alpha) {
                    this.alpha = alpha;
                }
            }
        }
    }
}

/*
 * Holds the area-code list as Gson maps it from JSON: a flat list of hot entries and a list of
 * letter groups, each with its countries. The list getters never return null, so callers can loop
 * without checks. The nested ItemBean is the row type that the indexablerv list sorts and groups.
 */
package com.dalverix.login.area.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * Area codes (GET member-aggregation/user/area_code): the hot entries, and the countries grouped by their
 * index letter.
 */
public class CountryInfo {
    @SerializedName("hot")
    private List<HotBean> hot;
    @SerializedName("item")
    private List<ItemBeanX> item;

    /**
     * A missing list yields a fresh empty ArrayList on every call. It is not stored, so adding to
     * it leaves the bean unchanged.
     */
    public List<HotBean> getHot() {
        return hot == null ? new ArrayList<>() : hot;
    }

    public List<ItemBeanX> getItem() {
        return item == null ? new ArrayList<>() : item;
    }

    /**
     * Hot entries carry sort_name rather than alpha and are not IndexableEntity rows.
     */
    public static class HotBean {
        @SerializedName("name")
        private String name;
        @SerializedName("sort_name")
        private String sort_name;
        @SerializedName("area_code")
        private String area_code;

        public String getName() {
            return name;
        }

        public String getSort_name() {
            return sort_name;
        }

        public String getArea_code() {
            return area_code;
        }
    }

    /**
     * One index letter and its countries.
     */
    public static class ItemBeanX {
        @SerializedName("alpha")
        private String alpha;
        @SerializedName("item")
        private List<ItemBean> item;

        public String getAlpha() {
            return alpha;
        }

        public List<ItemBean> getItem() {
            return item == null ? new ArrayList<>() : item;
        }

        /**
         * As an IndexableEntity, its index is read and written through the two FieldIndexBy
         * methods, and both of them work on alpha.
         */
        public static class ItemBean implements IndexableEntity {
            @SerializedName("name")
            private String name;
            @SerializedName("alpha")
            private String alpha;
            @SerializedName("area_code")
            private String area_code;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAlpha() {
                return alpha;
            }

            public void setAlpha(String alpha) {
                this.alpha = alpha;
            }

            public String getArea_code() {
                return area_code;
            }

            public void setArea_code(String area_code) {
                this.area_code = area_code;
            }

            /** The list is indexed by the country's letter (alpha), not by its name. */
            @Override
            public String getFieldIndexBy() {
                return alpha;
            }

            /**
             * The index value set here overwrites alpha, so getAlpha afterwards returns it rather
             * than the server's letter.
             */
            @Override
            public void setFieldIndexBy(String indexField) {
                this.alpha = indexField;
            }

            /**
             * The pinyin is dropped and nothing is stored.
             */
            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
            }
        }
    }
}

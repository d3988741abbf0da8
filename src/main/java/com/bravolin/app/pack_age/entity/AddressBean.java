/*
 * Holds the list of shipping addresses in data. Each ItemBean pairs the receiver's name, mobile
 * and street text with province, city and district objects, an ID card record and a select flag.
 * Every class here is Serializable, so the whole list can go through Java serialization.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * user_brandprovider_address_list: the shipping addresses.
 */
public class AddressBean extends BaseEntity implements Serializable {
    /**
     * Null when unset, which is different from an empty list; loops over it need a null check
     * first.
     */
    private List<ItemBean> data;

    public List<ItemBean> getData() {
        return data;
    }

    public void setData(List<ItemBean> data) {
        this.data = data;
    }

    /**
     * Static, so it has no reference to an AddressBean and can be built on its own.
     */
    public static class ItemBean implements Serializable {
        /**
         * The id is a String here, while the add response returns an int id. Matching a newly
         * saved address against this list therefore takes String.valueOf, e.g. 42 becomes "42".
         */
        private String id;
        private String name;
        /**
         * mobile is a String, so leading zeros and a plus sign keep their form.
         */
        private String mobile;
        private String address;
        /**
         * is_first and idcard_upload are ints that read 0 when never set.
         */
        private int is_first;
        private int idcard_upload;
        /**
         * select reads false when never set, so a fresh list has nothing selected until
         * setSelect(true).
         */
        private boolean select;
        /**
         * Province, city and district are separate objects, each null when unset. On an address
         * without a province, getProvince().getName() throws a NullPointerException.
         */
        private ProvinceBean province;
        private CityBean city;
        private DistrictBean district;
        /**
         * Null when unset; check it before reading the card's fields.
         */
        private IdcardBean idcard;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIs_first() {
            return is_first;
        }

        public void setIs_first(int is_first) {
            this.is_first = is_first;
        }

        public int getIdcard_upload() {
            return idcard_upload;
        }

        public void setIdcard_upload(int idcard_upload) {
            this.idcard_upload = idcard_upload;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public ProvinceBean getProvince() {
            return province;
        }

        public void setProvince(ProvinceBean province) {
            this.province = province;
        }

        public CityBean getCity() {
            return city;
        }

        public void setCity(CityBean city) {
            this.city = city;
        }

        public DistrictBean getDistrict() {
            return district;
        }

        public void setDistrict(DistrictBean district) {
            this.district = district;
        }

        public IdcardBean getIdcard() {
            return idcard;
        }

        public void setIdcard(IdcardBean idcard) {
            this.idcard = idcard;
        }

        /**
         * ProvinceBean, CityBean and DistrictBean have the same id and name fields but are
         * distinct types, so a value of one cannot be assigned to another.
         */
        public static class ProvinceBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same shape as ProvinceBean, with its id a String as well.
         */
        public static class CityBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class DistrictBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The card's name and number are Strings. Each side, upper and underside, has a String and
         * a separate int id.
         */
        public static class IdcardBean implements Serializable {
            private String idcard_name;
            private String idcard_no;
            private String idcard_upper;
            /**
             * These ids read 0 when never set, while their String partners read null.
             */
            private int idcard_upper_id;
            private String idcard_underside;
            private int idcard_underside_id;

            public String getIdcard_name() {
                return idcard_name;
            }

            public void setIdcard_name(String idcard_name) {
                this.idcard_name = idcard_name;
            }

            public String getIdcard_no() {
                return idcard_no;
            }

            public void setIdcard_no(String idcard_no) {
                this.idcard_no = idcard_no;
            }

            public String getIdcard_upper() {
                return idcard_upper;
            }

            public void setIdcard_upper(String idcard_upper) {
                this.idcard_upper = idcard_upper;
            }

            public int getIdcard_upper_id() {
                return idcard_upper_id;
            }

            public void setIdcard_upper_id(int idcard_upper_id) {
                this.idcard_upper_id = idcard_upper_id;
            }

            public String getIdcard_underside() {
                return idcard_underside;
            }

            public void setIdcard_underside(String idcard_underside) {
                this.idcard_underside = idcard_underside;
            }

            public int getIdcard_underside_id() {
                return idcard_underside_id;
            }

            public void setIdcard_underside_id(int idcard_underside_id) {
                this.idcard_underside_id = idcard_underside_id;
            }
        }
    }
}

/*
 * Holds a list of coupons, each with its name, the discount and spending limit, two time strings,
 * the user who shared it, three int fields and the provider level. Amounts and times are Strings,
 * so no arithmetic or comparison happens here, and every int defaults to 0 until set.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;
import java.util.List;

/**
 * coupon: the coupons of a list.
 */
public class CouponsEntity extends BaseEntity implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        /**
         * discount and limit_amount are text; comparing a total with limit_amount needs a parse
         * first, and parsing null or non-numeric text throws.
         */
        private String discount;
        private String limit_amount;
        /**
         * end_at and finish_time are two separate strings; nothing here orders them or checks one
         * against the other.
         */
        private String end_at;
        private String finish_time;
        private String share_user;
        /**
         * intro, split and schedule are bare ints with no range check; 0 is both their default and
         * a value they can be set to.
         */
        private int intro;
        private int split;
        private int schedule;
        /** 1 normal, 2 VIP, 3 added by an admin, 4 given by the brand, 5 highest */
        private int coupon_provider_level;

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

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getLimit_amount() {
            return limit_amount;
        }

        public void setLimit_amount(String limit_amount) {
            this.limit_amount = limit_amount;
        }

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public String getShare_user() {
            return share_user;
        }

        public void setShare_user(String share_user) {
            this.share_user = share_user;
        }

        public int getIntro() {
            return intro;
        }

        public void setIntro(int intro) {
            this.intro = intro;
        }

        public int getSplit() {
            return split;
        }

        public void setSplit(int split) {
            this.split = split;
        }

        public int getSchedule() {
            return schedule;
        }

        public void setSchedule(int schedule) {
            this.schedule = schedule;
        }

        /**
         * Returns the raw level without checking it, so a value outside the listed ones comes back
         * as it was set, and 0 if it was never set.
         */
        public int getCoupon_provider_level() {
            return coupon_provider_level;
        }

        public void setCoupon_provider_level(int coupon_provider_level) {
            this.coupon_provider_level = coupon_provider_level;
        }
    }
}

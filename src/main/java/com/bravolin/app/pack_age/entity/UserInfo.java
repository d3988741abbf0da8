/*
 * Wraps the real-name details in a nested data object. The four strings and the int state are
 * stored as given, with no check that the card number or image fields are filled.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * certify_userinfo: the real-name details; card_valid is the review state.
 */
public class UserInfo extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable like its outer class, so serializing a UserInfo carries these details too
     * instead of failing at this field.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String card_no;
        private String card_img_f;
        private String card_img_b;
        /**
         * Its values are not decoded here. Unset, it reads 0, which cannot be told apart from a 0
         * that was actually set.
         */
        private int card_valid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getCard_img_f() {
            return card_img_f;
        }

        public void setCard_img_f(String card_img_f) {
            this.card_img_f = card_img_f;
        }

        public String getCard_img_b() {
            return card_img_b;
        }

        public void setCard_img_b(String card_img_b) {
            this.card_img_b = card_img_b;
        }

        public int getCard_valid() {
            return card_valid;
        }

        public void setCard_valid(int card_valid) {
            this.card_valid = card_valid;
        }
    }
}

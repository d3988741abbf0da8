/*
 * Wraps one account record in data on top of BaseEntity. It and the nested DataBean are both
 * Serializable, because Java serialization of the outer object writes data too and would throw
 * NotSerializableException if DataBean were not.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * get_user_message: one held account's user; token and selected are set by the account screen.
 */
public class AccountManagerBean extends BaseEntity implements Serializable {
    /**
     * Null until set, so readers must check it before calling getData().getId() or the like.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be created without an outer instance and holds no reference to
     * one.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String nickname;
        private String mobile;
        private String headimg;
        private String invite_code;
        /**
         * Int fields such as id and verify read 0 when never set, while String fields read null.
         */
        private int verify;
        private String level;
        /**
         * The token sits in the same record as the profile, so serializing the record also writes
         * the token.
         */
        private String token;
        /**
         * selected and onOff start false, so a new record is unselected and off until a setter
         * changes them.
         */
        private boolean selected;
        private boolean onOff;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public int getVerify() {
            return verify;
        }

        public void setVerify(int verify) {
            this.verify = verify;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isOnOff() {
            return onOff;
        }

        public void setOnOff(boolean onOff) {
            this.onOff = onOff;
        }
    }
}

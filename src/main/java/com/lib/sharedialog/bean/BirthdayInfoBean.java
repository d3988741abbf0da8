package com.lib.sharedialog.bean;

import java.io.Serializable;

/**
 * Server answer of the birthday-zone share: the member's name, the poster texts and background, and
 * the mini-program code address.
 */
public class BirthdayInfoBean implements Serializable {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String nickName;
        public String title;
        public String content;
        public String miniappQrUrl;
        public String backgroundPicUrl;
    }
}

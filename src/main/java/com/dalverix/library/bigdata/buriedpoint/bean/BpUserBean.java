/*
 * Carries the user fields of a tracking record: session, token, user id, VIP level, login flag,
 * phone and an abtrace id, with plain getters and setters and a toString that prints them all.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

/**
 * 用户信息
 */
public class BpUserBean {
    public static final String ACCOUNT_ERR = "account_err";
    /**
     * Also the initial value of user_id, so a new bean reports "0" until setUser_id is called.
     */
    public static final String DEFAULT_USER_ID = "0";
    public static final String ABTRACE_ID_DEFAULT = "default";

    /**
     * Values for is_login. Because an int field starts at 0, a new bean reads as NOT_LOGIN.
     */
    public interface LOGIN_STATUS {
        int NOT_LOGIN = 0;
        int HAS_LOGIN = 1;
    }

    private String session_id;
    private String token;
    private String user_id = DEFAULT_USER_ID;
    private int vip_level;
    private int is_login;
    private String user_phone;
    private String abtrace_id;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * There is no check here, so passing null replaces the "0" default with null.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getAbtrace_id() {
        return abtrace_id;
    }

    public void setAbtrace_id(String abtrace_id) {
        this.abtrace_id = abtrace_id;
    }

    @Override
    public String toString() {
        // Labelled "UserBean". Null strings print as "null", and only session_id, token and
        // vip_level are wrapped in quotes.
        return "UserBean{" +
                "session_id='" + session_id + '\'' +
                ", token='" + token + '\'' +
                ", user_id=" + user_id +
                ", vip_level='" + vip_level + '\'' +
                ", is_login=" + is_login +
                ", user_phone=" + user_phone +
                ", abtrace_id=" + abtrace_id +
                '}';
    }
}

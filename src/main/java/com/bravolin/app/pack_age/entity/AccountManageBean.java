package com.bravolin.app.pack_age.entity;

/**
 * One signed-in account of the account list: its id and token.
 */
public class AccountManageBean {
    private int id;
    private String token;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

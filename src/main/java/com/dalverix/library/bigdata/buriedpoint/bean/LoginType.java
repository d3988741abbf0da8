/*
 * Wraps a single int login type, set by the constructor and changeable through its setter.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

public class LoginType {
    private int login_type;

    public LoginType(int login_type) {
        this.login_type = login_type;
    }

    public int getLogin_type() {
        return login_type;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }
}

/*
 * Holds a list of AccountManageBean items behind a plain getter and setter; the list stays null
 * until it is set.
 */
package com.bravolin.app.pack_age.entity;

import java.util.List;

public class AccountBeans {

    private List<AccountManageBean> beans;

    public List<AccountManageBean> getBeans() {
        return beans;
    }

    public void setBeans(List<AccountManageBean> beans) {
        this.beans = beans;
    }

}

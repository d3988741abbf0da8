/*
 * Serializable holder for the previous page's id, type and name, which PageBean.syncOldPageBean
 * copies into a current page bean.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

import java.io.Serializable;

/**
 * description ： 上一页
 */
public class OldPageBean implements Serializable {
    private String old_page_id;
    private String old_page_type;
    private String old_page_name;

    /**
     * The no-arg form leaves all three fields null, so syncing it into a PageBean clears that
     * bean's previous-page fields.
     */
    public OldPageBean() {
    }

    /**
     * The argument order is id, type, name, which differs from the PageBean(page_id, page_name)
     * form.
     */
    public OldPageBean(String old_page_id, String old_page_type, String old_page_name) {
        this.old_page_id = old_page_id;
        this.old_page_type = old_page_type;
        this.old_page_name = old_page_name;
    }

    public String getOld_page_id() {
        return old_page_id;
    }

    public void setOld_page_id(String old_page_id) {
        this.old_page_id = old_page_id;
    }

    public String getOld_page_type() {
        return old_page_type;
    }

    public void setOld_page_type(String old_page_type) {
        this.old_page_type = old_page_type;
    }

    public String getOld_page_name() {
        return old_page_name;
    }

    public void setOld_page_name(String old_page_name) {
        this.old_page_name = old_page_name;
    }

    @Override
    public String toString() {
        // Null fields print as "null" inside the quotes.
        return "OldPageBean{" +
                "old_page_id='" + old_page_id + '\'' +
                ", old_page_type='" + old_page_type + '\'' +
                ", old_page_name='" + old_page_name + '\'' +
                '}';
    }
}

/*
 * Describes the current page for a tracking record: id, type, name, first-page and slide flags,
 * the previous page's id, type and name, and an untyped business object. syncOldPageBean pulls the
 * previous-page fields from an OldPageBean. clone gives a shallow copy that can be changed without
 * touching this instance's fields.
 */
package com.dalverix.library.bigdata.buriedpoint.bean;

import java.io.Serializable;

/**
 * PageBean => 关联页面属性
 * 如：上一页id，当前页面名称
 */
public class PageBean implements Serializable, Cloneable {
    private String page_id;//页面ID(url)或activity名称
    private String page_type;//页面类别(H5页面、app页面、小程序页面)
    private String page_name;//页面名称，或标题等
    /**
     * is_begin and is_slide are int flags that start at 0 when unset; the class does not limit
     * them to 0 or 1.
     */
    private int is_begin;//是否首页
    private int is_slide;//是否滑动
    private String old_page_id;//上一页id
    private String old_page_type;
    private String old_page_name;

    public PageBean() {

    }

    /**
     * Sets only the type; id and name stay null until set.
     */
    public PageBean(String page_type) {
        this.page_type = page_type;
    }

    /**
     * Leaves page_type null, so the type must be set separately.
     */
    public PageBean(String page_id, String page_name) {
        this.page_id = page_id;
        this.page_name = page_name;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public int getIs_begin() {
        return is_begin;
    }

    public void setIs_begin(int is_begin) {
        this.is_begin = is_begin;
    }

    public int getIs_slide() {
        return is_slide;
    }

    public void setIs_slide(int is_slide) {
        this.is_slide = is_slide;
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

    /**
     * This field is not part of toString, so a printed page omits its business data.
     */
    private Object page_business; //页面业务

    public Object getPage_business() {
        return page_business;
    }

    public void setPage_business(Object page_business) {
        this.page_business = page_business;
    }

    public void syncOldPageBean(OldPageBean oldPageBean) {
        // A null oldPageBean throws NullPointerException here. Each old field is overwritten, null
        // values included.
        setOld_page_id(oldPageBean.getOld_page_id());
        setOld_page_name(oldPageBean.getOld_page_name());
        setOld_page_type(oldPageBean.getOld_page_type());
    }

    @Override
    public PageBean clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one for one. Strings are immutable, but page_business is
        // shared by the copy and the original. Because the class implements Cloneable, the
        // declared exception is not raised here.
        return (PageBean) super.clone();
    }

    @Override
    public String toString() {
        return "PageBean{" +
                "page_id='" + page_id + '\'' +
                ", page_type='" + page_type + '\'' +
                ", page_name='" + page_name + '\'' +
                ", is_begin=" + is_begin +
                ", is_slide=" + is_slide +
                ", old_page_id='" + old_page_id + '\'' +
                ", old_page_type='" + old_page_type + '\'' +
                ", old_page_name='" + old_page_name + '\'' +
                '}';
    }
}

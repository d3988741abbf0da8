/*
 * Holds the data for a button-click tracking event: a button name set by either constructor and an
 * optional button id, both readable and replaceable through getters and setters.
 */
package com.dalverix.buriedpoint.bean;

/**
 * 描述: 点击按钮打点实体类
 */
public class BpBtnClkBean {
    private String btm_name;
    private String btn_id;

    /**
     * Leaves btn_id null; callers needing an id use the two-argument constructor or call setBtn_id
     * afterwards.
     */
    public BpBtnClkBean(String btm_name) {
        this.btm_name = btm_name;
    }

    public BpBtnClkBean(String btm_name, String btn_id) {
        this.btm_name = btm_name;
        this.btn_id = btn_id;
    }

    public String getBtm_name() {
        return btm_name;
    }

    public void setBtm_name(String btm_name) {
        this.btm_name = btm_name;
    }

    public String getBtn_id() {
        return btn_id;
    }

    public void setBtn_id(String btn_id) {
        this.btn_id = btn_id;
    }

    @Override
    public String toString() {
        return "BpSortBean{" +
                "btm_name='" + btm_name + '\'' +
                ", btn_id='" + btn_id + '\'' +
                '}';
    }
}

/*
 * Holds one revenue row as plain fields with getters and setters and no logic.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * A row of the revenue list.
 */
public class IncomelistBean implements Serializable {
    private String name;
    private String head_image;
    private String content;
    /**
     * A String, while income is a boxed Double; the two are set separately and nothing keeps them
     * in step.
     */
    private String money;
    /**
     * Boxed, so it is null when absent, and unboxing a null to double throws NullPointerException.
     */
    private Double income;
    /**
     * The date sits one level down, so reading it needs a null check on time first.
     */
    private TimeBean time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Double getIncome() {
        return income;
    }

    public void setIncome(Double income) {
        this.income = income;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public static class TimeBean implements Serializable {
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}

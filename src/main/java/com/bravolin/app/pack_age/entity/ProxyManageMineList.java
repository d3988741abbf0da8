/*
 * One agent row with display texts (nickname, mobile, head image, level name, creation time),
 * money amounts held as strings, and four int counters named one to four. It implements
 * Serializable and has only String and int fields, so the whole object can go through Java
 * serialization as it is.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * An agent of mine, passed whole to the agent page.
 */
public class ProxyManageMineList implements Serializable {
    /**
     * With no serialVersionUID declared, adding or removing a field changes the computed one, and
     * objects serialized before the change then fail to read back.
     */
    private String nickname;
    private String mobile;
    private String head_image;
    private String level_name;
    private String created_at;
    /**
     * Sale and profit are kept as text, not numbers, so any sum or comparison needs parsing first.
     */
    private String sale;
    private String profit;
    /**
     * The four counters read 0 when never set, and this class gives them no fixed meaning.
     */
    private int one;
    private int two;
    private int three;
    private int four;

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

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getSale() {
        return sale;
    }

    public void setSale(String sale) {
        this.sale = sale;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThree() {
        return three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }
}

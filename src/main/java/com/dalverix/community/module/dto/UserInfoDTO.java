/*
 * Holds six user-related strings, each with a plain getter and setter and no validation, so every
 * field stays null until set.
 */
package com.dalverix.community.module.dto;

import java.io.Serializable;

public class UserInfoDTO implements Serializable {

    private String idCode;
    private String avatar;
    private String name;
    /**
     * avatar and headImage are separate fields; setting one leaves the other unchanged, so a
     * caller wanting an image may need to check both.
     */
    private String headImage;
    private String userId;
    private String attentionStatus;

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(String attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}

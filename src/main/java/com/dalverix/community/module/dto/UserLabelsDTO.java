/*
 * Holds one user label's id, name and two icon values. getIcon falls back to tagIcon when icon is
 * null or empty, so callers can read a single icon without checking which field the server filled.
 */
package com.dalverix.community.module.dto;

/**
 * 用户标签
 */
public class UserLabelsDTO {

    private String icon;
    private String tagIcon;
    private String tagId;
    private String tagName;

    public String getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    /**
     * If icon is null or empty and tagIcon is set, tagIcon is returned. If both are unset, null is
     * returned.
     */
    public String getIcon() {
        if (icon != null && icon.length() > 0) {
            return icon;
        }
        return tagIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}

/*
 * Holds one user label: its id, name and two icon fields, where the icon getter falls back from
 * one icon field to the other.
 */
package com.elbevik.widget.share.model;

/**
 * @Desc : 用户Tag
 */
public class UserLabelsDTO {
    /**
     * Fallback source for getIcon.
     */
    private String tagIcon;

    /**
     * 标签icon
     */
    private String icon;
    /**
     * 标签id
     */
    private String tagId;
    /**
     * 标签名称
     */
    private String tagName;




    public String getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    /**
     * A non-empty icon wins. When icon is null or "", tagIcon is returned, which may itself be
     * null.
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

/*
 * Holds one media item's size, type, position and several URL strings, plus a
 * RelativeLayout.LayoutParams for placing it. Every member is a plain accessor, so any sizing rule
 * lives in the caller.
 */
package com.dalverix.community.module.dto;

import android.widget.RelativeLayout;
import java.io.Serializable;

public class FileDTO implements Serializable {

    /**
     * Width and height default to 0 when never set; check for 0 before dividing, for example to
     * get an aspect ratio.
     */
    private int width;
    private int height;
    private String fileUrl;
    /**
     * Transient because LayoutParams is not Serializable; without it, serializing this object
     * throws NotSerializableException, and after deserialization the field comes back null, so the
     * params must be rebuilt.
     */
    private transient RelativeLayout.LayoutParams params;
    private String preViewUrl;
    private String image;
    private int fileType;
    private int curPosition;
    private String filePreviewUrl;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public RelativeLayout.LayoutParams getParams() {
        return params;
    }

    public void setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    public String getPreViewUrl() {
        return preViewUrl;
    }

    public void setPreViewUrl(String preViewUrl) {
        this.preViewUrl = preViewUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public String getFilePreviewUrl() {
        return filePreviewUrl;
    }

    public void setFilePreviewUrl(String filePreviewUrl) {
        this.filePreviewUrl = filePreviewUrl;
    }
}

/*
 * Same five fields as UploadImageFileBean but a separate type, so values must be copied field by
 * field between the two.
 */
package com.dalverix.community.publish.model;

import java.io.Serializable;

public class UploadVideoFileBean implements Serializable {

    /**
     * Int fields default to 0 and fileSize cannot exceed 2147483647; guard any ratio of width to
     * height against a 0 height.
     */
    private int fileSize;
    private String fileUrl;
    private int height;
    private int width;
    private String preViewUrl;

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getPreViewUrl() {
        return preViewUrl;
    }

    public void setPreViewUrl(String preViewUrl) {
        this.preViewUrl = preViewUrl;
    }
}

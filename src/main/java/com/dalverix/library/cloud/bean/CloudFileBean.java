/*
 * Holds one file's upload state: the local path and object key going in, and the resulting URL or
 * failure message coming out. It also keeps progress, dimensions, type, size and start and end
 * times. No setter checks its value, and every field stays null or zero until it is set.
 */
package com.dalverix.library.cloud.bean;

import com.dalverix.library.cloud.enums.CloudFileType;

/**
 * One uploaded (or failed) file as the callers of CloudTransManager see it.
 */
public class CloudFileBean {
    /**
     * The key under which the file is stored remotely, kept apart from filePath, the path on the
     * device, so both ends of the upload are known.
     */
    private String fileKey; // 对象名
    private String filePath; // 本地路径
    private String fileUrl; // 上传后的地址
    private float progress; // 上传进度
    /**
     * Width and height stay 0 unless a caller sets them.
     */
    private int width;
    private int height;
    private CloudFileType cloudFileType;
    private String exceptionMsg; // 上传失败时的异常信息
    /**
     * Both times default to 0, so a duration from endTime minus startTime only means something
     * once both have been set.
     */
    private long startTime;
    private long endTime;
    /**
     * Stays 0 until set.
     */
    private long fileSize;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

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

    public CloudFileType getCloudFileType() {
        return cloudFileType;
    }

    public void setCloudFileType(CloudFileType cloudFileType) {
        this.cloudFileType = cloudFileType;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}

/*
 * Plain row bean: a nullable Long key plus seven columns, read and written through getters and
 * setters, with an all-argument constructor that fills every field.
 */
package com.dalverix.library.filemanager.db.table;

/**
 * A downloaded (or queued) file: its link id, folder, name, local path, state (0 = downloaded, above 0 = queued or running), download type and time.
 * Table FILE_TABLE; its DAO is com.dalverix.library.filemanager.gen.FileTableDao.
 */
public class FileTable {

    /**
     * Boxed, unlike the other numeric fields, so the key can be null.
     */
    private Long id;
    private long fileId;
    private long folderId;
    private String fileName;
    private String filePath;
    private int downStatus;
    private int downType;
    private long downTime;

    /**
     * Leaves id null and every number zero, so a new object reads as downStatus 0, the downloaded
     * state, until downStatus is set.
     */
    public FileTable() {
    }

    /**
     * Arguments follow the field order; fileId and folderId are both long, so passing them swapped
     * still compiles and silently stores them in the wrong fields.
     */
    public FileTable(Long id, long fileId, long folderId, String fileName, String filePath, int downStatus, int downType, long downTime) {
        this.id = id;
        this.fileId = fileId;
        this.folderId = folderId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.downStatus = downStatus;
        this.downType = downType;
        this.downTime = downTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public int getDownType() {
        return downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public long getDownTime() {
        return downTime;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }
}

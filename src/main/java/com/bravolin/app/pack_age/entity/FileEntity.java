package com.bravolin.app.pack_age.entity;

import android.net.Uri;

import java.io.Serializable;

/**
 * A file the Weex page asks to download: its address, and the name it is saved under (the last part
 * of the address's path).
 */
public class FileEntity implements Serializable {
    private String fileUrl;
    private String filePath;

    public FileEntity(String fileUrl) {
        this.fileUrl = fileUrl;
        this.filePath = Uri.parse(fileUrl).getLastPathSegment();
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }
}

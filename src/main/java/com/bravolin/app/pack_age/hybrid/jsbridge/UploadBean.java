package com.bravolin.app.pack_age.hybrid.jsbridge;

import java.io.Serializable;

/**
 * One uploaded file as the page gets it (JSON): type (1 image, 2 video, 0 other), object key, address,
 * cover address (none for these uploads) and the picture size.
 */
public class UploadBean implements Serializable {
    private final int type;
    private final String fileKey;
    private final String fileUrl;
    private final String coverUrl;
    private final int width;
    private final int height;

    public UploadBean(int type, String fileKey, String fileUrl, String coverUrl, int width, int height) {
        this.type = type;
        this.fileKey = fileKey;
        this.fileUrl = fileUrl;
        this.coverUrl = coverUrl;
        this.width = width;
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

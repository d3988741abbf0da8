/*
 * Immutable pair of a local file path and a suffix; CloudTransManager reads only the paths, to
 * report failed files.
 */
package com.dalverix.library.cloud.bean;

public class FileUploadInfo {
    private String filePath;
    private String suffix;

    public FileUploadInfo(String filePath, String suffix) {
        this.filePath = filePath;
        this.suffix = suffix;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSuffix() {
        return suffix;
    }
}

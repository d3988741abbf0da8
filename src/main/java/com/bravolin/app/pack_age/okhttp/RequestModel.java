package com.bravolin.app.pack_age.okhttp;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a legacy request (OkHttpHelper): values in the order put, files to upload and the files'
 * media type.
 */
public class RequestModel {
    private final Map<String, Object> mData = new LinkedHashMap<>();
    private final Map<String, File> mDataFile = new LinkedHashMap<>();
    private String fileType = "image/*";

    public RequestModel put(String key, Object value) {
        mData.put(key, value);
        return this;
    }

    public RequestModel putFile(String key, File file) {
        mDataFile.put(key, file);
        return this;
    }

    public Map<String, Object> getmData() {
        return mData;
    }

    public Map<String, File> getmDataFile() {
        return mDataFile;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}

/*
 * Reports an image upload: a success flag of its own beside the inherited code, and data with the
 * stored file's id and fileUrl. success and code are separate fields, so a reader may need to
 * check both.
 */
package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * upload_img: where the uploaded image now lives.
 */
public class BitmapBean extends BaseEntity implements Serializable {
    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * id reads 0 and fileUrl null until set.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String fileUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}

/*
 * A plain bean for an unread-feed response: status fields code, msg, success and shortCode, an
 * untyped exDefinition, and a nested DataDTO with a new-content flag and count. Each getter
 * returns its field as stored, so unset fields read as 0, false or null.
 */
package com.dalverix.community.module;

public class FeedUnreadModule {

    private int code;
    private String msg;
    /**
     * This stays null until set, so callers should check it before reading the flag or the count.
     */
    private DataDTO data;
    private Object exDefinition;
    private boolean success;
    private int shortCode;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public Object getExDefinition() {
        return exDefinition;
    }

    public void setExDefinition(Object exDefinition) {
        this.exDefinition = exDefinition;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getShortCode() {
        return shortCode;
    }

    public void setShortCode(int shortCode) {
        this.shortCode = shortCode;
    }

    /**
     * It holds whether new content exists and how much of it there is.
     */
    public static class DataDTO {

        /**
         * The flag and the count are set on their own, so nothing here keeps them in step; the
         * count can be positive while the flag is false.
         */
        private boolean isHaveNew;
        private int newCount;

        public boolean isHaveNew() {
            return isHaveNew;
        }

        public void setHaveNew(boolean haveNew) {
            isHaveNew = haveNew;
        }

        public int isNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }
    }
}

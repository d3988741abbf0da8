/*
 * Holds the status code, message text and success flag; each subclass adds its own data field and
 * inherits these three fields unchanged.
 */
package com.dalverix.community.model;

import java.io.Serializable;

public class CommunitySubBaseBean implements Serializable {

    private int code;
    private String msg;
    private boolean success;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

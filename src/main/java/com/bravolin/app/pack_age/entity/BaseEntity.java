package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * The envelope of the legacy server's answers (OkHttpHelper): code 0 means success, msg the server's message.
 */
public class BaseEntity implements Serializable {
    private int code = -1;
    private String msg;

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
}

package com.dalverix.library.x5webview.share.bean;

import java.io.Serializable;

/**
 * Server answer of the mini-program code for a Weex page share: code 0 and the code's path in data.
 */
public class ShareQrCodeWeexBean implements Serializable {

    private int code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

package com.bravolin.app.pack_age.module;

import java.io.Serializable;

/**
 * Answer of the legacy customer-service pop-up message (index/popup_message): code 0 and the message
 * text in data.content.
 */
public class KfMessage implements Serializable {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

/*
 * Holds one push notification's ids, title and body. Its fields are set only by the constructor
 * and read through getters, since no setters are declared.
 */
package com.dalverix.library.sdk.getui.bean;

/**
 * A push notification (arrived or clicked) as the app sees it.
 */
public class AccMessageInfo {
    private String messageId;
    private String taskId;
    private String title;
    private String content;
    private String appid;
    private String clientId;

    /**
     * Arguments are stored as given, null included. All six are Strings, so passing two of them in
     * the wrong order is not caught by the compiler.
     */
    public AccMessageInfo(String messageId, String taskId, String title, String content, String appid, String clientId) {
        this.messageId = messageId;
        this.taskId = taskId;
        this.title = title;
        this.content = content;
        this.appid = appid;
        this.clientId = clientId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }
}

/*
 * Mutable holder of a pass-through push message, filled field by field through setters. The
 * message body is kept as raw bytes in payload.
 */
package com.dalverix.library.sdk.getui.bean;

/**
 * A pass-through (data) push message as the app sees it; payload holds the message body.
 */
public class AccPenetrateInfo {
    private String appid;
    private String clientId;
    private String messageId;
    private String payloadId;
    private String taskId;
    /**
     * setPayload stores the caller's array reference and getPayload returns that same reference. A
     * later change to the array is therefore seen by everyone holding it.
     */
    private byte[] payload;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}

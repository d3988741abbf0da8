// STAND-IN for the Getui push SDK: a pass-through (data) message.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private String payloadId;
    private byte[] payload;

    public String getPayloadId() {
        return payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}

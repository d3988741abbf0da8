/*
 * Keeps a response body as raw bytes together with its MIME type, the creation time and an
 * absolute expiry time, both in epoch milliseconds.
 */
package com.dalverix.library.x5webview.bean;

public class AjaxHtmlInfo {
    private byte[] buf;
    private String mime;
    private long time;
    private long expiredTime;

    public AjaxHtmlInfo(byte[] buf, String mime, int expiredTimeS) {
        this.buf = buf;
        this.mime = mime;
        this.time = System.currentTimeMillis();
        // Multiplying by 1000L makes the product a long, so a large seconds value cannot overflow
        // int; for example, 60 gives time + 60000.
        this.expiredTime=time + expiredTimeS * 1000L;
    }


    public byte[] getBuf() {
        return buf;
    }

    public void setBuf(byte[] buf) {
        this.buf = buf;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }
}

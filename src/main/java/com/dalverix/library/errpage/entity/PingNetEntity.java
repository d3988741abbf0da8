package com.dalverix.library.errpage.entity;

/**
 * One ping of the network diagnosis: the host (replaced by its address once resolved), how many
 * echo requests, the timeout in seconds, the raw output, and the result (reached or not, the time
 * of the last reply in ms).
 */
public class PingNetEntity {
    private String ip;
    private final int pingCount;
    private final int pingWaitTime;
    private final StringBuffer resultBuffer;
    private String pingTime;
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWaitTime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWaitTime = pingWaitTime;
        this.resultBuffer = resultBuffer == null ? new StringBuffer() : resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWaitTime() {
        return pingWaitTime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}

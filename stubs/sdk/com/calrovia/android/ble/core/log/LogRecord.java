// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): one SDK log
// record with the fields a remote log upload sends.
package com.calrovia.android.ble.core.log;

public class LogRecord {
    public enum Priority { INFO, WARN, ERROR }

    private final LogCategory type;
    private final Priority priority;
    private final String mac;
    private String appId;
    private String userId;
    private String deviceId;
    public String tag;
    public String message;
    public long time;

    public LogRecord(LogCategory type, Priority priority, String mac, String content) {
        this.tag = type.name();
        this.message = content;
        this.time = System.currentTimeMillis();
        this.type = type;
        this.priority = priority;
        this.mac = mac;
    }

    public LogRecord with(String appId, String userId, String deviceId) {
        this.appId = appId;
        this.userId = userId;
        this.deviceId = deviceId;
        return this;
    }

    public long getTs() { return time; }
    public String getAppId() { return appId; }
    public String getUserId() { return userId; }
    public String getDeviceId() { return deviceId; }
    public String getMac() { return mac; }
    public LogCategory getType() { return type; }
    public Priority getPriority() { return priority; }
    public String getContent() { return message; }
}

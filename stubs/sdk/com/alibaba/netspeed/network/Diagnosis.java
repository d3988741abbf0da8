// STAND-IN for the Aliyun network diagnosis SDK (com.alibaba.netspeed.network.Diagnosis, vendor jar,
// not on a registry, native probes): keeps what the app registers (app key, device id, extension
// values) so the app's own code runs; it runs no probes and reports nothing.
package com.alibaba.netspeed.network;

import java.util.HashMap;
import java.util.Map;

public final class Diagnosis {
    private static String sAppKey;
    private static String sDeviceId;
    private static final Map<String, String> sExtension = new HashMap<>();

    private Diagnosis() {
    }

    public static synchronized void init(String appKey, String deviceId, Object logger, Map<String, String> extension) {
        sAppKey = appKey;
        sDeviceId = deviceId;
        sExtension.clear();
        if (extension != null) {
            sExtension.putAll(extension);
        }
    }

    public static synchronized void updateExtension(Map<String, String> extension) {
        if (extension != null) {
            sExtension.putAll(extension);
        }
    }

    public static synchronized String getAppKey() {
        return sAppKey;
    }

    public static synchronized String getDeviceId() {
        return sDeviceId;
    }

    public static synchronized Map<String, String> getExtension() {
        return new HashMap<>(sExtension);
    }
}

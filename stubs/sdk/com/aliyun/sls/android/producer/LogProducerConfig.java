// STAND-IN for the Aliyun SLS Android producer (native C library, not served): the settings of one log
// store client. The endpoint can be pointed elsewhere with the system property "sls.endpoint" (the start
// command and the tests point it at the stand-in server), and the packet timeout with "sls.packetTimeoutMs".
package com.aliyun.sls.android.producer;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogProducerConfig {
    final String endpoint;
    final String project;
    final String logstore;
    final String accessKeyId;
    final String accessKeySecret;
    String topic = "";
    final Map<String, String> tags = new LinkedHashMap<>();
    int packetLogBytes = 1024 * 1024;
    int packetLogCount = 1024;
    int packetTimeout = 3000;
    int maxBufferLimit = 64 * 1024 * 1024;
    int persistent;
    String persistentFilePath;
    int persistentMaxLogCount = 65536;

    public LogProducerConfig(Context context, String endpoint, String project, String logstore,
                             String accessKeyId, String accessKeySecret) throws LogProducerException {
        if (endpoint == null || project == null || logstore == null) {
            throw new LogProducerException("endpoint, project and logstore are required");
        }
        this.endpoint = endpoint;
        this.project = project;
        this.logstore = logstore;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    /** The endpoint the sends go to: the "sls.endpoint" system property when set, else the configured one. */
    String sendEndpoint() {
        String override = System.getProperty("sls.endpoint");
        return override != null && !override.isEmpty() ? override : endpoint;
    }

    long timeoutMillis() {
        String override = System.getProperty("sls.packetTimeoutMs");
        return override != null ? Long.parseLong(override) : packetTimeout;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void addTag(String key, String value) {
        tags.put(key, value);
    }

    public void setPacketLogBytes(int bytes) {
        packetLogBytes = bytes;
    }

    public void setPacketLogCount(int count) {
        packetLogCount = count;
    }

    public void setPacketTimeout(int millis) {
        packetTimeout = millis;
    }

    public void setMaxBufferLimit(int bytes) {
        maxBufferLimit = bytes;
    }

    public void setSendThreadCount(int count) {
        // one sender thread in this stand-in
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public void setPersistentFilePath(String path) {
        persistentFilePath = path;
    }

    public void setPersistentForceFlush(int forceFlush) {
        // every queued log is written through to the file in this stand-in
    }

    public void setPersistentMaxFileCount(int count) {
        // one file in this stand-in
    }

    public void setPersistentMaxFileSize(int bytes) {
        // not limited in this stand-in
    }

    public void setPersistentMaxLogCount(int count) {
        persistentMaxLogCount = count;
    }
}

// STAND-IN for the Aliyun SLS Android producer (com.aliyun.sls.android.producer, native, not served):
// one log record, a map of fields.
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> content = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        content.put(key, value == null ? "" : value);
    }

    public Map<String, String> getContent() {
        return content;
    }
}

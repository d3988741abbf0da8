/*
 * Collects log text per key in a static map of string buffers: addLogs appends to a key's buffer,
 * optionally starting it fresh, and getLog returns the collected text, or an empty string for an
 * unknown key.
 */
package com.quanolin.vtble;

import java.util.HashMap;

/**
 * 日志管理
 */
public class VTBLELogManager {

    private static final VTBLELogManager instance = new VTBLELogManager();

    public static VTBLELogManager getInstance(){
        return instance;
    }

    private static HashMap<String, StringBuffer> logBuffers = new HashMap<>();

    public static void addLogs(String key,String log, boolean isStart){
        if(isStart){
            // A start call discards any earlier text for the key.
            logBuffers.put(key, new StringBuffer());
        }
        StringBuffer buffer = logBuffers.get(key);
        if(buffer == null){
            buffer = new StringBuffer();
            logBuffers.put(key, buffer);
        }
        // Each new or restarted buffer begins with the arrow marker; for example addLogs(k, "a",
        // true) then addLogs(k, "b", false) leaves " -------> ab".
        if(buffer.length() == 0){
            buffer.append(" -------> ");
        }
        buffer.append(log);
    }

    public static String getLog(String key){
        StringBuffer buffer = logBuffers.get(key);
        if(buffer == null){
            return "";
        }
        return buffer.toString();
    }

}

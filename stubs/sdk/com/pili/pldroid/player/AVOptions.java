// STAND-IN for the Qiniu PLDroidPlayer SDK (native player, not served): the player's option map. Only the keys
// the app sets; PLMediaPlayer reads KEY_START_POSITION from it.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_MEDIACODEC = "mediacodec";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    public static final String KEY_LOG_LEVEL = "log-level";
    public static final String KEY_START_POSITION = "start-position";

    private final Map<String, Integer> mOptions = new HashMap<>();

    public void setInteger(String key, int value) {
        mOptions.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Integer value = mOptions.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean containsKey(String key) {
        return mOptions.containsKey(key);
    }
}

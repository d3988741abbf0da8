package com.quanolin.vtble;

import java.util.HashMap;
import java.util.Map;

/**
 * The last settled weight computed per scale, so that a broadcast scale repeating the same settled
 * frame gives one result. hasCached remembers the weight when it is new.
 */
public class ScaleCache {
    private static final ScaleCache INSTANCE = new ScaleCache();
    private final Map<String, Double> weights = new HashMap<>();

    public static ScaleCache getInstance() {
        return INSTANCE;
    }

    /** True when this weight was already handled for the scale; otherwise remembers it. */
    public synchronized boolean hasCached(String mac, double weight) {
        Double cached = weights.get(mac);
        if (cached != null && cached == weight) {
            return true;
        }
        weights.put(mac, weight);
        return false;
    }

    public synchronized void remove(String mac) {
        weights.remove(mac);
    }

    public synchronized void clear() {
        weights.clear();
    }
}

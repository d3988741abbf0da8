// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the guard
// against scanning too often (Android allows 5 scan starts in 30 s): how long to wait before the next.
package com.calrovia.android.ble.core.support;

import java.util.ArrayDeque;
import java.util.Deque;

public class ScanConfig2 {
    private static final long WINDOW_MS = 30_000L;
    private static final int MAX_STARTS = 5;
    private static final Deque<Long> starts = new ArrayDeque<>();

    /** 0 when a scan may start now (it is counted), else the milliseconds to wait. */
    public static synchronized long scanDelay() {
        long now = System.currentTimeMillis();
        while (!starts.isEmpty() && now - starts.peekFirst() >= WINDOW_MS) {
            starts.pollFirst();
        }
        if (starts.size() >= MAX_STARTS) {
            return WINDOW_MS - (now - starts.peekFirst());
        }
        starts.addLast(now);
        return 0;
    }
}

/*
 * A single callback that hands a total scan count to its implementer.
 */
package com.dalverix.community.listerer;

public interface OnWatchDataListener {
    void watchTotalScan(int totalScan);
}

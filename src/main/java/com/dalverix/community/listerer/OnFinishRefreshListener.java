/*
 * A single callback that tells the implementer a refresh has finished.
 */
package com.dalverix.community.listerer;

public interface OnFinishRefreshListener {
    void finishRefresh();
}

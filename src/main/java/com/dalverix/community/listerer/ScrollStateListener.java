/*
 * Scroll callbacks; the idle one also reports whether more data remains.
 */
package com.dalverix.community.listerer;

public interface ScrollStateListener {
    void onScrollState();

    void onScrollStateIdle(boolean hasMoreData);
}

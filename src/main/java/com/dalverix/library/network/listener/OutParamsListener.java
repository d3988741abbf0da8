/*
 * Declares one callback that returns an endpoint-and-peer string to its caller.
 */
package com.dalverix.library.network.listener;

public interface OutParamsListener {
    String getEndPointAndPeer();
}

/*
 * Receives the STSConfig that upload fetched, and starts the actual transfer.
 */
package com.dalverix.library.cloud.callback;

import com.dalverix.library.cloud.bean.STSConfig;

public interface STSCallback {
    void getStsSuccess(STSConfig config);
}

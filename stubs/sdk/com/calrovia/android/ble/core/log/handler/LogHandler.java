// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): receiver of the SDK's log records.
package com.calrovia.android.ble.core.log.handler;

import com.calrovia.android.ble.core.log.LogRecord;

public interface LogHandler {
    default void handle(LogRecord logRecord) {
    }
}

// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): receiver of the SDK's log records.
package com.calrovia.android.ble.core.log.handler;

import com.calrovia.android.ble.core.log.LogRecord;
import com.calrovia.android.ble.core.log.a_2;

public interface LogHandler {
    default void handle(a_2 logInfo) {
    }

    /** BleLog hands over LogRecords; a handler written for the short name a_2 gets them there. */
    default void handle(LogRecord logRecord) {
        handle((a_2) logRecord);
    }
}

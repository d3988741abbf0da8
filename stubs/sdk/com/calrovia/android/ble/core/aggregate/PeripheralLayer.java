// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): the GATT
// write layer of one peripheral. It keeps the frames written to the device, in order.
package com.calrovia.android.ble.core.aggregate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PeripheralLayer {
    private final List<Object> written = new ArrayList<>();

    public void writeValue(Object frame, CountDownLatch countDownLatch) {
        written.add(frame);
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    public void writeValueForWifiCharacteristics(Object frame) {
        written.add(frame);
    }

    public List<Object> getWritten() {
        return written;
    }
}

// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): one SDK log record.
package com.calrovia.android.ble.core.log;

public class a_2 {
    public String tag;
    public String message;
    public long time;

    public a_2(String tag, String message) {
        this.tag = tag;
        this.message = message;
        this.time = System.currentTimeMillis();
    }
}

package com.quanolin.vtble;

/**
 * The GATT service and characteristics of the scales that talk over a connection.
 */
public class BleConstants {
    public static final String SCALE_SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String SCALE_WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String SCALE_NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
}

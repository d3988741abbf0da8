package com.quanolin.vtble;

/**
 * One advertisement frame of a broadcast scale: its frame type and bytes.
 */
public class AdvertisementData {
    private final int type;
    private final byte[] data;

    public AdvertisementData(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }
}

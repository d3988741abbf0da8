// Stand-in for a body-fat scale (a device): it reports the readings it is given, in the wire format
// of its kind, over BleTransport. GATT kind: a connectable scale that notifies weight frames
// (flag, time, impedance, weight×100, little-endian), keeps offline records and sends them when read
// (13-byte records, then 03 B7 01 for more or 03 B7 00 at the end), answers a time write with 02 B6
//. BROADCAST kind: a scale that only advertises
// frames of type 0x0E (status AA when stable, weight and impedance big-endian, unit byte).
package com.quanolin.vtble.ble;

import java.util.ArrayList;
import java.util.List;

public final class StandInScale {

    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final String WRITE_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";

    public enum Kind { GATT, BROADCAST }

    private final Kind kind;
    private final String mac;
    private final String name;
    private final byte[] modelId;
    private final String sn;
    private int rssi = -60;
    private BleTransport transport;
    private byte[] lastFrame;
    private final List<double[]> offlineRecords = new ArrayList<>();

    public StandInScale(Kind kind, String mac, String name, byte[] modelId, String sn) {
        this.kind = kind;
        this.mac = mac;
        this.name = name;
        this.modelId = modelId;
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public byte[] getModelId() {
        return modelId;
    }

    public int getRssi() {
        return rssi;
    }

    public StandInScale setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    public boolean isConnectable() {
        return kind == Kind.GATT;
    }

    /** A record weighed while nobody was connected, sent when the app reads the history. */
    public StandInScale addOfflineRecord(double weightKg, int impedance, long utcSeconds) {
        offlineRecords.add(new double[]{weightKg, impedance, utcSeconds});
        return this;
    }

    public int offlineRecordCount() {
        return offlineRecords.size();
    }

    /** Someone steps on: a moving reading, then the settled one. */
    public void weigh(double weightKg, int impedance) {
        long now = System.currentTimeMillis() / 1000L;
        if (kind == Kind.GATT) {
            send(weightFrame(weightKg * 0.6, impedance, now, false, 9));
            send(weightFrame(weightKg, impedance, now, true, 17));
        } else {
            lastFrame = broadcastFrame(weightKg * 0.6, impedance, false);
            advertiseNow();
            lastFrame = broadcastFrame(weightKg, impedance, true);
            advertiseNow();
        }
    }

    void attach(BleTransport transport) {
        this.transport = transport;
    }

    int advertisementType() {
        return kind == Kind.BROADCAST ? 0x0E : 0x01;
    }

    byte[] advertisementFrame() {
        if (kind == Kind.BROADCAST) {
            return lastFrame != null ? lastFrame : broadcastFrame(0, 0, false);
        }
        return new byte[0];
    }

    void onConnected() {
        if (!offlineRecords.isEmpty()) {
            send(new byte[]{0x03, (byte) 0xB7, 0x01});
        }
    }

    void onWrite(String characteristic, byte[] data) {
        if (data != null && data.length > 0 && (data[0] & 0xff) == 0xB6) {
            send(new byte[]{0x02, (byte) 0xB6});
            return;
        }
        if (data != null && data.length == 0 && !offlineRecords.isEmpty()) {
            double[] record = offlineRecords.remove(0);
            send(weightFrame(record[0], (int) record[1], (long) record[2], true, 13));
            send(new byte[]{0x03, (byte) 0xB7, (byte) (offlineRecords.isEmpty() ? 0x00 : 0x01)});
        }
    }

    private void send(byte[] data) {
        if (transport != null) {
            transport.notifyFrom(this, NOTIFY_UUID, data);
        }
    }

    private void advertiseNow() {
        if (transport != null) {
            transport.advertise(this);
        }
    }

    private static byte[] weightFrame(double weightKg, int impedance, long utc, boolean stable, int length) {
        byte[] data = new byte[length];
        data[0] = (byte) (stable ? 0x30 : 0x00);
        data[1] = (byte) utc;
        data[2] = (byte) (utc >> 8);
        data[3] = (byte) (utc >> 16);
        data[4] = (byte) (utc >> 24);
        data[5] = (byte) impedance;
        data[6] = (byte) (impedance >> 8);
        int w = (int) Math.round(weightKg * 100);
        data[7] = (byte) w;
        data[8] = (byte) (w >> 8);
        return data;
    }

    private byte[] broadcastFrame(double weightKg, int impedance, boolean stable) {
        byte[] data = new byte[13];
        System.arraycopy(modelId, 0, data, 0, Math.min(4, modelId.length));
        data[7] = (byte) (stable ? 0xAA : 0x00);
        int w = (int) Math.round(weightKg * 100);
        data[8] = (byte) (w >> 8);
        data[9] = (byte) w;
        data[10] = (byte) (impedance >> 8);
        data[11] = (byte) impedance;
        // bit 5: impedance measured; bits 1-2 = 2: two decimals
        data[12] = (byte) ((impedance > 0 ? 0x20 : 0) | 0x04);
        return data;
    }
}

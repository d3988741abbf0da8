// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): one weighing of a fat scale (weight kg, impedance at 50 kHz, utc seconds; remainCount counts the
// offline records still to come).
package com.calrovia.android.ble.device.fatscale.model;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

public class WeightMeasureData extends AbstractMeasureData {
    private double weight;
    private double resistance50K;
    private long utc;
    private int remainCount;
    private int heartRate;
    private boolean processingData;

    public WeightMeasureData(double weight, double resistance50K, long utc, int remainCount, boolean processingData) {
        this.weight = weight;
        this.resistance50K = resistance50K;
        this.utc = utc;
        this.remainCount = remainCount;
        this.processingData = processingData;
    }

    public double getWeight() {
        return weight;
    }

    public double getResistance50K() {
        return resistance50K;
    }

    public long getUtc() {
        return utc;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public boolean isProcessingData() {
        return processingData;
    }
}

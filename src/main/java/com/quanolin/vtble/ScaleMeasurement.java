/*
 * Holds one scale reading for publishMeasurement. Weight, resistance, precision and stability are
 * fixed by the constructor, while impedance, heart rate and timestamp are set afterwards through
 * chaining setters.
 */
package com.quanolin.vtble;

class ScaleMeasurement {
    private double weight;
    private double resistance;
    /**
     * Impedance and heart rate stay -1 when their setters are never called, and timestamp stays 0.
     */
    private int impedance = -1;
    private int heartRate = -1;
    private long timestamp;
    private boolean stabilized;
    private int precision;

    public ScaleMeasurement(double weight, double resistance, int precision, boolean stabilized) {
        this.weight = weight;
        this.resistance = resistance;
        this.precision = precision;
        this.stabilized = stabilized;
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * Returns this, so the setters can be chained directly after the constructor.
     */
    public ScaleMeasurement setImpedance(int impedance) {
        this.impedance = impedance;
        return this;
    }

    public ScaleMeasurement setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public double getResistance() {
        return resistance;
    }

    public ScaleMeasurement setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }


    public long getTimestamp() {
        return timestamp;
    }

    public int getImpedance() {
        return impedance;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public double getWeight() {
        return weight;
    }

    public boolean isStabilized() {
        return stabilized;
    }
}

// Stand-in for the reading bean of the unnamed scale-vendor jar (package data, not public): one parsed
// broadcast frame. status 0xaa settled, 0xbb held; resistance 65535 means none was measured.
package data;

public class ScaleData {
    private final int status;
    private final double weight;
    private final int resistance;
    private final int impedance;
    private final int precision;

    public ScaleData(int status, double weight, int resistance, int impedance, int precision) {
        this.status = status;
        this.weight = weight;
        this.resistance = resistance;
        this.impedance = impedance;
        this.precision = precision;
    }

    public int getStatus() {
        return status;
    }

    public double getWeight() {
        return weight;
    }

    public int getResistance() {
        return resistance;
    }

    public int getImpedance() {
        return impedance;
    }

    public int getPrecision() {
        return precision;
    }
}

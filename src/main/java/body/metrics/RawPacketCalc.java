/*
 * Reads body-composition values directly from a scale packet rather than estimating them. parse
 * stores the packet and a decimal precision taken from byte 4. Each compute method then reads an
 * unsigned big-endian field at a fixed offset, and most divide it by 10 to that precision. parse
 * has to run before any compute method, because they all read the stored packet.
 */
package body.metrics;

import com.quanolin.vtble.Scale.ScaleUserInfo;

public class RawPacketCalc extends BodyCompCalc {
    protected static RawPacketCalc instance;
    /**
     * Packet from the latest parse call; the reads below reach index 17, so it needs at least 18
     * bytes.
     */
    private byte[] packet;
    private int precision;

    public static RawPacketCalc getInstance() {
        RawPacketCalc instance = RawPacketCalc.instance;
        if (instance == null) {
            instance = new RawPacketCalc();
            RawPacketCalc.instance = instance;
        }
        return instance;
    }

    @Override
    protected double computeWaterRate() {
        byte[] data = this.packet;
        int hi = (data[9] & 0xff) << 8;
        // Bytes 9 and 10 form an unsigned 16-bit value; 0x02 0x58 is 600, which gives 60.0 with
        // one decimal place.
        return (double) (hi | (data[10] & 0xff)) / Math.pow(10.0, (double) this.precision);
    }

    @Override
    protected double computeBoneMass() {
        byte[] data = this.packet;
        // Bone mass is the single unsigned byte 17, scaled by the same precision.
        int hi = (data[17] & 0xff);
        return hi / Math.pow(10.0, (double) this.precision);
    }

    @Override
    protected double computeMuscleMass() {
        byte[] data = this.packet;
        int hi = (data[11] & 0xff) << 8;
        return (double) (hi | (data[12] & 0xff)) / Math.pow(10.0, (double) this.precision);
    }

    @Override
    public BodyCalculator parse(ScaleUserInfo userInfo, byte[] packet) {
        this.packet = packet;
        // bits 1 and 2 of byte 4 select the number of decimal places
        precision = (this.packet[4] & 6) >> 1;
        // A value of 0 becomes one decimal place, 1 none and 2 stays two; 3 is used unchanged as
        // the exponent.
        switch (precision) {
            case 0:
                precision = 1;
                break;
            case 1:
                precision = 0;
                break;
            case 2:
                precision = 2;
                break;
        }
        super.parse(userInfo, packet);
        return this;
    }

    @Override
    protected int computeBmr() {
        byte[] packet = this.packet;
        int hi = (packet[13] & 0xff) << 8;
        // BMR is the 16-bit value at bytes 13 and 14 as it stands, with no precision scaling.
        return hi | (packet[14] & 0xff);
    }

    @Override
    protected int computeVisceralLevel() {
        byte[] packet = this.packet;
        int hi = (packet[15] & 0xff) << 8;
        // Visceral level is the 16-bit value at bytes 15 and 16, divided by 10 with the fraction
        // dropped and raised to at least 1; a raw 95 gives 9.
        int value = (hi | (packet[16] & 0xff)) / 10;
        return value < 1 ? 1 : value;
    }

    @Override
    protected double computeFatRate() {
        byte[] packet = this.packet;
        int hi = (packet[7] & 0xff) << 8;
        double value = (double) (hi | (packet[8] & 0xff)) / Math.pow(10.0d, (double) this.precision);
        // A fat rate below 5 is reported as 0.
        return value >= 5.0d ? value : 0.0d;
    }
}

package com.quanolin.vtble;

import data.ScaleData;

/**
 * Reads a broadcast frame into a ScaleData. Format 2002: byte 4 status, bytes 5-6 weight
 * (big-endian, scaled by 10^precision), byte 7 precision, bytes 8-9 resistance, bytes 10-11
 * impedance. A frame too short for its format gives a reading with status 0.
 */
public class ScaleDataParser {
    public static ScaleData parse(byte[] frame, int format, Object unused1, Object unused2) {
        if (frame == null || format != 2002 || frame.length < 12) {
            return new ScaleData(0, 0, 65535, 0, 0);
        }
        int status = frame[4] & 0xff;
        int precision = frame[7] & 0xff;
        double weight = (((frame[5] & 0xff) << 8) | (frame[6] & 0xff)) / Math.pow(10, precision);
        int resistance = ((frame[8] & 0xff) << 8) | (frame[9] & 0xff);
        int impedance = ((frame[10] & 0xff) << 8) | (frame[11] & 0xff);
        return new ScaleData(status, weight, resistance, impedance, precision);
    }
}

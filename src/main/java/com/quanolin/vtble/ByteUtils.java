package com.quanolin.vtble;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

/**
 * Byte and number helpers of the scale protocol. Multi-byte values are big-endian.
 */
public class ByteUtils {

    /** Rounds half up to the given number of decimals (NaN and infinities are returned as they are). */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** A copy of values with values[index] set to value. */
    public static double[] withValueAt(double[] values, int index, double value) {
        double[] copy = Arrays.copyOf(values, values.length);
        copy[index] = value;
        return copy;
    }

    /** The low two bytes of value, high byte first (weights and impedances are 16-bit on the wire). */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** The same two-byte form as intToBytes. */
    public static byte[] toBytes(int value) {
        return intToBytes(value);
    }

    /** The low length bytes of value, high byte first. */
    public static byte[] longToBytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    /** value times factor, rounded to an int. */
    public static int toScaledInt(double value, int factor) {
        return (int) Math.round(value * factor);
    }

    /** "AA:BB:CC:DD:EE:FF" as six bytes, in the order written. */
    public static byte[] macToBytes(String mac) {
        String[] parts = mac.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    /** Upper-case hex, no separators. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /** Hex with a space between bytes, for logs. */
    public static String formatHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /** The byte order of a hex string reversed: "A1B2C3" gives "C3B2A1". */
    public static String reverseHex(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length() - 2; i >= 0; i -= 2) {
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    /** Sum of data[from..to] (inclusive), low byte. */
    public static byte checksum(byte[] data, int from, int to) {
        int sum = 0;
        for (int i = from; i <= to; i++) {
            sum += data[i] & 0xff;
        }
        return (byte) sum;
    }
}

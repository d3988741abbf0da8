package com.quanolin.vtble;

/**
 * Number helpers of the calculators: b rounds half up to a number of decimals, a returns a copy of
 * an array with one value replaced.
 */
public class n0 {
    public static double b(double value, int decimals) {
        return ByteUtils.round(value, decimals);
    }

    public static double[] a(double[] values, int index, double value) {
        return ByteUtils.withValueAt(values, index, value);
    }
}

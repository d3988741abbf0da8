package com.quanolin.vtble;

/**
 * Device-side log used by the dispatch-style scale classes; the same sink as Log2.
 */
public class VTLog {
    public static void log(String tag, String msg) {
        Log2.log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log2.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log2.log(tag, msg);
    }
}

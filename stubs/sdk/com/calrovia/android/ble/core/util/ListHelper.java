// Stand-in for the calrovia fat-scale BLE SDK (vendor SDK over a device; its core is not in the tree): list helper.
package com.calrovia.android.ble.core.util;

import java.util.ArrayList;
import java.util.Arrays;

public class ListHelper {
    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}

package com.bravolin.app.pack_age.utils;

import java.util.Collection;

/**
 * Whether a list is null or empty.
 */
public class SDCollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}

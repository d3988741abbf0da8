/*
 * Null-safe emptiness checks for collections, maps and arrays, where a null reference counts as
 * empty, so callers need no separate null test.
 */
package com.dalverix.base.utils;

import java.util.Collection;
import java.util.Map;

public final class SDCollectionUtil {

    private SDCollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}

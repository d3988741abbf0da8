/* Stand-in for the Weex SDK (com.taobao.weex, not served; its JS engine and layout core are native): only the members the app calls. */
package com.taobao.weex.utils;

public class WXUtils {
    public static Boolean getBoolean(Object value, Boolean df) {
        if (value == null) {
            return df;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String s = value.toString().trim();
        if ("true".equalsIgnoreCase(s)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(s)) {
            return Boolean.FALSE;
        }
        return df;
    }

    public static String getString(Object value, String df) {
        if (value == null) {
            return df;
        }
        return value instanceof String ? (String) value : value.toString();
    }
}

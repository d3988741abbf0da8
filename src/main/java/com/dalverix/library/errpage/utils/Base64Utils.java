/*
 * Converts strings to and from Base64 using the platform default charset; DEFAULT flag output ends
 * with a newline.
 */
package com.dalverix.library.errpage.utils;

import android.util.Base64;

public class Base64Utils {

    public static String encodeToString(String str){
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public static String decodeToString(String base64Str){
        return new String(Base64.decode(base64Str.getBytes(),Base64.DEFAULT));
    }
}

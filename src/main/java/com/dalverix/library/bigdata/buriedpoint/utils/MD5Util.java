/*
 * Hashes a string with MD5 and returns the digest as lower-case hex, giving a fixed-length
 * fingerprint of the text.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具
 */
public final class MD5Util {

    private MD5Util() {
    }

    /**
     * Returns the 32-character lower-case hex MD5 of the UTF-8 bytes of str; null gives "".
     */
    public static String getMD5ofStr(String str) {
        // Null is answered with "" instead of a hash, so the result is either empty or exactly 32
        // characters.
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first; masking with 0xf drops the
                // sign bits, so byte -1 (0xff) gives "ff" rather than a negative digit.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected;
            // it is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}

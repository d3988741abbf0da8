/*
 * Builds random strings of ASCII letters and digits for object keys, drawing from one shared
 * SecureRandom.
 */
package com.dalverix.library.cloud.utils;

import java.security.SecureRandom;

/**
 * Random parts of object keys.
 */
public final class RandomUtils {

    /**
     * 62 characters, so 8 of them give 62^8, about 2.18e14, possible strings.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int DEFAULT_LENGTH = 8;
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    public static String getRandomString() {
        return getRandomString(DEFAULT_LENGTH);
    }

    /**
     * A string of length letters and digits.
     */
    public static String getRandomString(int length) {
        // Math.max guards the capacity, because a negative value would make StringBuilder throw;
        // with a negative length the loop runs zero times and "" is returned.
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}

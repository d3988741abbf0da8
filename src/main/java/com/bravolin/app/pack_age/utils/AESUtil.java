/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding. Plain text is converted
 * with UTF-8 and cipher text travels as Base64. The one-argument overloads pass DEFAULT_KEY to the
 * two-argument forms. Both directions return null instead of throwing when anything fails.
 */
package com.bravolin.app.pack_age.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * Used as the key by the one-argument encrypt and decrypt overloads.
     */
    public static final String DEFAULT_KEY = "PLACEHOLDER_KEY_";

    public static String decrypt(String data, String key) {
        String targetData = null;
        try {
            byte[] cyperBytes = Base64.decode(data, Base64.DEFAULT);
            // The key's UTF-8 bytes are used directly as the AES key, so their length must be one
            // AES accepts, or init throws and the result is null.
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] targetBytes = cipher.doFinal(cyperBytes);
            if (targetBytes != null) {
                targetData = new String(targetBytes, "UTF-8");
            }
        } catch (Exception e) {
            // Any failure, including null data or key, bad Base64 or wrong padding, ends here and
            // leaves null as the result.
            e.printStackTrace();
        }
        return targetData;
    }

    public static String decrypt(String data) {
        return decrypt(data, DEFAULT_KEY);
    }

    public static String encrypt(String data) {
        return encrypt(data, DEFAULT_KEY);
    }

    public static String encrypt(String data, String key) {
        byte[] cipherBytes = null;
        try {
            byte[] srcBytes = data.getBytes("UTF-8");
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);

            cipherBytes = cipher.doFinal(srcBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String base64 = null;
        if (cipherBytes != null) {
            // Base64.DEFAULT wraps long output with line breaks, which the DEFAULT decode in
            // decrypt accepts.
            base64 = Base64.encodeToString(cipherBytes, Base64.DEFAULT);
        }
        return base64;
    }

}

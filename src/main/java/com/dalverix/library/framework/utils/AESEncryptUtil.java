package com.dalverix.library.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncryptUtil {

    private AESEncryptUtil() {
    }

    /**
     * Encrypts content with the given cipher transformation (e.g. "AES/ECB/PKCS5Padding") and key;
     * Base64 without line breaks. Throws when the transformation or key is missing or invalid.
     */
    public static String encrypt(String transformation, String content, String key) throws Exception {
        if (transformation == null || key == null || content == null) {
            throw new IllegalArgumentException("encrypt needs transformation, content and key");
        }
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] out = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return new String(Base64.encode(out, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}

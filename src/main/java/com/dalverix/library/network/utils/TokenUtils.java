package com.dalverix.library.network.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.dalverix.library.framework.utils.MD5Util;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Reads the claims of the app's access tokens. A 3.0 token is a JWT (header.payload.signature) whose
 * payload holds the user's "idCode" and the token version "ver"; older tokens are opaque.
 */
public final class TokenUtils {

    private TokenUtils() {
    }

    private static JSONObject payload(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** The user's id code in the token, or "" for an opaque or broken token. */
    public static String getIdCodeFromToken(String token) {
        JSONObject json = payload(token);
        return json == null ? "" : json.optString("idCode", "");
    }

    /** The token's version ("3.0" for the current tokens), or "" for an opaque token. */
    public static String getTokenVersion(String token) {
        JSONObject json = payload(token);
        return json == null ? "" : json.optString("ver", "");
    }

    /** The id code as sent in the acg-user header: upper-case MD5 of it. */
    public static String generateEncryptMD5IdCode(String idCode) {
        if (TextUtils.isEmpty(idCode)) {
            return "";
        }
        return MD5Util.getMD5ofStr(idCode).toUpperCase(Locale.ROOT);
    }
}

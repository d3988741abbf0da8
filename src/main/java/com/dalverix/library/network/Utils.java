package com.dalverix.library.network;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.UUID;

import okhttp3.Headers;

/**
 * Small helpers of the network module.
 */
public final class Utils {

    private Utils() {
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * The headers as one JSON object (a repeated name keeps its last value).
     */
    public static String jsonHeaders(Headers headers) {
        JsonObject json = new JsonObject();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                json.addProperty(headers.name(i), headers.value(i));
            }
        }
        return json.toString();
    }

    /**
     * A SkyWalking (sw8) trace header: sample flag, trace id, segment id, span id, service, instance,
     * endpoint and peer, each Base64 where the format asks for it. The user's id code is part of the
     * trace id so a user's calls can be followed.
     */
    public static String createSkyWalkingTraceId(int userIdCode) {
        String traceId = String.format(Locale.ROOT, "%d.%s.%d", userIdCode,
                UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis());
        String segmentId = UUID.randomUUID().toString().replace("-", "");
        String endPointAndPeer = "android";
        if (NetContext.getInstance().getOutParamClient() != null
                && NetContext.getInstance().getOutParamClient().getEndPointAndPeer() != null) {
            endPointAndPeer = NetContext.getInstance().getOutParamClient().getEndPointAndPeer();
        }
        return "1-" + b64(traceId) + "-" + b64(segmentId) + "-0-" + b64("app-android") + "-"
                + b64("app-android-instance") + "-" + b64(endPointAndPeer) + "-" + b64(endPointAndPeer);
    }

    private static String b64(String s) {
        return java.util.Base64.getEncoder().encodeToString(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}

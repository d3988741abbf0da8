// STAND-IN for the Zhuge analytics SDK (com.zhuge.analysis.stat, vendor SDK bound to its analytics server, not
// served): identify and track send their event as JSON (POST <endpoint>/identify or /track, body {type, cid,
// name, props}) on a background thread. The endpoint is the system property "zhuge.endpoint" (the start
// command and the tests point it at the stand-in server); without it nothing leaves the device.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "zhuge-stand-in");
        t.setDaemon(true);
        return t;
    });
    private boolean debug;
    private int logLevel = Log.INFO;
    private boolean initialized;

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void openDebug() {
        debug = true;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void init(Context context) {
        initialized = true;
    }

    public void identify(Context context, String userId, JSONObject props) {
        send("identify", userId, null, props);
    }

    public void track(Context context, String eventName, JSONObject props) {
        send("track", null, eventName, props);
    }

    private void send(String type, String userId, String name, JSONObject props) {
        if (!initialized) {
            return;
        }
        final String endpoint = System.getProperty("zhuge.endpoint");
        if (endpoint == null || endpoint.isEmpty()) {
            return;
        }
        final JSONObject body = new JSONObject();
        try {
            body.put("type", type);
            body.put("cid", userId == null ? JSONObject.NULL : userId);
            body.put("name", name == null ? JSONObject.NULL : name);
            body.put("props", props == null ? new JSONObject() : props);
            body.put("debug", debug);
        } catch (JSONException e) {
            return;
        }
        final String text = body.toString();
        sender.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(endpoint + (endpoint.endsWith("/") ? "" : "/") + type).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
                int code = c.getResponseCode();
                if (logLevel <= Log.DEBUG) {
                    Log.d("ZhugeSDK", type + " -> " + code);
                }
                c.disconnect();
            } catch (Exception e) {
                Log.w("ZhugeSDK", type + " failed: " + e);
            }
        });
    }
}

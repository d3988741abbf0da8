package com.dalverix.library.hostconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

/**
 * Points the app at the stand-in server the way the app itself knows its hosts: it downloads the host
 * config from the server's config CDN (the path assets/appConfig.json names) and stores it where
 * HostConfigManager.fetchHostConfigFromNet keeps it, the cached server host config (blankj SPUtils'
 * default file, key KEY_HOST_CONFIG_FROM_SERVER_ + environment). HostConfigManager reads that cache
 * first when it is made, so every Domain-Name call then goes to the stand-in server.
 * <p>
 * Call it before the Application's onCreate (e.g. from a test Application's onCreate before super), since
 * the start builds the API client from the host map. It must not touch HostConfigManager itself: its
 * class needs ARouter, which the start initialises.
 */
public final class StubHostConfig {
    /** blankj SPUtils.getInstance()'s file. */
    static final String SP_UTILS_FILE = "spUtils";
    /** HostConfigManager.KEY_HOST_CONFIG_FROM_SERVER of the release environment, the one the app runs in
     * (the app's DevConfigProviderI gives the environment the server-config dialog chose, release until one is
     * chosen, whose suffix is ""). */
    static final String KEY = "KEY_HOST_CONFIG_FROM_SERVER_";

    private StubHostConfig() {
    }

    public static void install(Context context) {
        String json = fetch(context);
        SharedPreferences sp = context.getSharedPreferences(SP_UTILS_FILE, Context.MODE_PRIVATE);
        sp.edit().putString(KEY, json).commit();
    }

    /** The host config the stand-in server serves for this app, as JSON. */
    public static String fetch(Context context) {
        String path = hostConfigHttpPath(context);
        try {
            URL url = new URL(StubServer.get().base("weex-config") + "appResource/" + path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new IllegalStateException("host config from the stand-in server", e);
        }
    }

    private static String hostConfigHttpPath(Context context) {
        JsonObject root = JsonParser.parseString(appConfig(context)).getAsJsonObject();
        return root.getAsJsonObject("RELEASE").getAsJsonObject(context.getPackageName())
                .get("hostConfigHttpPath").getAsString();
    }

    /**
     * assets/appConfig.json as the app reads it; read from the source tree when the resource package the
     * tests run with carries no assets.
     */
    private static String appConfig(Context context) {
        try (InputStream in = context.getAssets().open("appConfig.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException notPacked) {
            try {
                return new String(Files.readAllBytes(Paths.get("src", "main", "assets", "appConfig.json")), StandardCharsets.UTF_8);
            } catch (IOException e) {
                throw new IllegalStateException("assets/appConfig.json", e);
            }
        }
    }
}

package com.dalverix.library.network;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.StubHostConfig;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The network start of the app (as its Application does it) against the stand-in server: host config
 * from the server, then RequestManager with the host map. ApiClient is made once per JVM, so the
 * interceptors of the first call stay.
 */
public final class StubNetworkAccess {
    private static boolean sStarted;

    private StubNetworkAccess() {
    }

    public static synchronized Application start(Interceptor... interceptors) {
        Application app = RuntimeEnvironment.getApplication();
        StubHostConfig.install(app);
        Utils.init(app);
        ARouter.init(app);
        HostConfigManager.getInstance().resolveCacheHostConfig();
        if (!sStarted) {
            RequestManager.Build build = RequestManager.with(app, false)
                    .resolve(HostConfigManager.getInstance().getHostMap());
            for (Interceptor i : interceptors) {
                build.addInterceptor(i);
            }
            build.build();
            sStarted = true;
        }
        return app;
    }

    /** A call through ApiClient to a path of a Domain-Name host; the answer as JSON, null when the call failed. */
    public static JsonObject call(String host, String path, String body, String token) throws IOException {
        Map<String, String> headers = new HashMap<>();
        headers.put(RequestManager.DOMAIN_NAME, host);
        if (token != null) {
            headers.put("token", token);
        }
        String url = HostConfigManager.getInstance().obtainHostByScheme(RequestManager.GLOBAL_DOMAIN_NAME) + path;
        Response response = ApiClient.getInstance().syncCall(url, body, headers);
        if (response == null) {
            return null;
        }
        try {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } finally {
            response.close();
        }
    }

    /** Signs the first held user in with the password the server keeps (as the login page sends it); the session data. */
    public static JsonObject login() throws IOException {
        JsonArray users = JsonParser.parseString(StubServer.data("login-users.json")).getAsJsonArray();
        JsonObject held = users.get(0).getAsJsonObject();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", held.get("mobile").getAsString());
        body.addProperty("password", held.get("passwordMd5").getAsString());
        JsonObject answer = call("gate", "member-aggregation/login/v3/mobileAndPassword", body.toString(), null);
        if (answer == null || answer.get("code").getAsInt() != 0) {
            throw new IllegalStateException("login refused: " + answer);
        }
        return answer.getAsJsonObject("data");
    }
}

package com.dalverix.library.network;

import okhttp3.Request;

import android.text.TextUtils;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.StubHostConfig;
import com.dalverix.library.network.base.entity.RefreshTokenResp;
import com.dalverix.library.network.interceptor.BaseNetwork9901Interceptor;
import com.dc.cache.SPFactory;
import com.dalverix.stopserver.intercept.CodeInterceptor;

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
 * from the server, then RequestManager with the host map and the app's token refresh. ApiClient is
 * made once per JVM.
 */
public final class StubNetworkAccess {
    private static boolean sStarted;

    private StubNetworkAccess() {
    }

    /**
     * The app's 9901 handling (as its Network9901Interceptor does): refreshed tokens go to the current
     * user.
     */
    static final class UserTokenRefresh extends BaseNetwork9901Interceptor {
        @Override
        public void updateUserToken(RefreshTokenResp resp) {
            SPFactory.createUserSP().updateCurrentUserToken(resp.accessToken, resp.refreshToken);
        }

        @Override
        public String getToken() {
            return SPFactory.createUserSP().getToken();
        }

        @Override
        public String getRefreshToken() {
            return SPFactory.createUserSP().getRefreshToken();
        }
    }

    /**
     * The app's header step (as its HeaderInterceptor does it): a call without a token carries the current
     * user's, when one is signed in.
     */
    static final class UserToken implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = SPFactory.createUserSP().getToken();
            if (TextUtils.isEmpty(request.header(BaseNetwork9901Interceptor.HEADER_TOKEN)) && !TextUtils.isEmpty(token)) {
                request = request.newBuilder().header(BaseNetwork9901Interceptor.HEADER_TOKEN, token).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * The network start, with the token header and refresh and the maintenance check (CodeInterceptor) the app
     * adds (the same for every test of this JVM).
     */
    public static Application start() {
        return start(new UserToken(), new UserTokenRefresh(), new CodeInterceptor());
    }

    private static synchronized Application start(Interceptor... interceptors) {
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

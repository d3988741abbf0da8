package com.dalverix.library.network.interceptor;

import android.text.TextUtils;

import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.api.TokenChangeInterface;
import com.dalverix.library.network.base.entity.RefreshTokenReq;
import com.dalverix.library.network.base.entity.RefreshTokenResp;
import com.dalverix.library.network.base.entity.WrapperRespEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Token refresh: an answer with code 9901 means the access token has expired. The interceptor then
 * trades the refresh token for a new pair (once for all calls that fail together), lets the app
 * store it (updateUserToken), and sends the failed call again with the new token. The refresh call
 * itself is never retried.
 */
public abstract class BaseNetwork9901Interceptor implements Interceptor {
    public static final int CODE_TOKEN_EXPIRED = 9901;
    public static final String HEADER_TOKEN = "token";
    private static final Object LOCK = new Object();
    private final Gson mGson = new Gson();

    /** Stores a refreshed token pair on the account it belongs to. */
    public abstract void updateUserToken(RefreshTokenResp refreshTokenResp);

    /** The access token the app now holds. */
    public abstract String getToken();

    public abstract String getRefreshToken();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!isTokenExpired(response) || request.url().encodedPath().endsWith("token/refresh")) {
            return response;
        }
        String usedToken = request.header(HEADER_TOKEN);
        String newToken;
        synchronized (LOCK) {
            String current = getToken();
            if (!TextUtils.isEmpty(current) && !TextUtils.equals(current, usedToken)) {
                // another call refreshed the token meanwhile
                newToken = current;
            } else {
                newToken = refresh();
            }
        }
        if (TextUtils.isEmpty(newToken)) {
            return response;
        }
        response.close();
        return chain.proceed(request.newBuilder().header(HEADER_TOKEN, newToken).build());
    }

    private boolean isTokenExpired(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return false;
        }
        try {
            String content = response.peekBody(1024 * 1024).string();
            JsonObject json = mGson.fromJson(content, JsonObject.class);
            return json != null && json.has("code") && json.get("code").isJsonPrimitive()
                    && json.get("code").getAsInt() == CODE_TOKEN_EXPIRED;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** The new access token, or null when the refresh failed. */
    private String refresh() {
        String refreshToken = getRefreshToken();
        if (TextUtils.isEmpty(refreshToken)) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_TOKEN, String.valueOf(getToken()));
        try {
            retrofit2.Response<WrapperRespEntity<RefreshTokenResp>> resp = ApiClient.getInstance()
                    .create(TokenChangeInterface.class)
                    .refreshToken(new RefreshTokenReq(refreshToken), headers)
                    .execute();
            WrapperRespEntity<RefreshTokenResp> entity = resp.body();
            if (entity == null || entity.getCode() != 0 || entity.data == null || TextUtils.isEmpty(entity.data.accessToken)) {
                return null;
            }
            updateUserToken(entity.data);
            return entity.data.accessToken;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}

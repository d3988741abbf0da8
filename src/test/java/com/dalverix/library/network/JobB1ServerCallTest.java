/*
 * Robolectric tests of calls made through ApiClient after StubNetworkAccess.start. Each call
 * carries a Domain-Name header, and the tests check the last request StubServer recorded for a
 * host. The token tests store a user whose tokens go through useTokens30. They then call
 * getUserInfo and check either the refreshed token saved by the 9901 handling or the expired
 * answer passed on. The last test feeds BaseSubscriber a 429 with an HTML body and checks that the
 * failure callback still runs.
 */
package com.dalverix.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.dalverix.base.bean.DomainTokenInfo;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.interceptor.BaseNetwork9901Interceptor;
import com.dalverix.library.framework.base.callback.INetCallBack;
import com.dalverix.library.framework.base.impl.BaseSubscriber;
import com.dalverix.library.network.utils.TokenUtils;
import com.dc.cache.SPFactory;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import stubserver.StubServer;

/**
 * B1: server calls through ApiClient, routed by the Domain-Name header to the host the host config
 * holds, with the common headers, and the token refresh when the server answers 9901.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB1ServerCallTest {

    @Before
    public void start() {
        StubNetworkAccess.start();
        SPFactory.createUserSP().delCurrUser(); // another test's sign-in may stand in the JVM-wide preferences cache
    }

    @Test
    public void jobB1DomainNameCallGoesToConfiguredHost() throws Exception {
        // No token is passed, and the current user was deleted in start, so this call goes out
        // signed out.
        JsonObject config = StubNetworkAccess.call("weex-config", "appResource/apphost_json/vtn.json", null, null);

        // The gate entry equals StubServer's gate base, so the config served here points back at
        // the same server.
        assertEquals(StubServer.get().base("gate"), config.getAsJsonObject("api").get("gate").getAsString());
        StubServer.Call call = last("weex-config");
        assertEquals("appResource/apphost_json/vtn.json", call.request.path);
        assertNull("the switch header is used up on the way", call.request.header("Domain-Name"));
        assertNotNull(call.request.header("x-sign"));
        // "0" fits a call made with no signed-in user.
        assertEquals("0", call.request.header("isLogin"));
        assertEquals("android", call.request.header("device"));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        // A real session, so the refresh token below is one the server issued.
        JsonObject session = login();
        UserInfoBean user = new UserInfoBean();
        user.setId(session.get("id").getAsInt());
        user.setToken(session.get("token").getAsString());
        // Prefixing the issued access token makes a token the test expects to count as expired.
        // The retry must then go through the 9901 refresh with the valid refresh token.
        user.setAccessToken("expired." + session.get("accessToken").getAsString());
        user.setRefreshToken(session.get("refreshToken").getAsString());
        // The token list and tag are set before the user is stored, so the stored user already
        // carries them.
        useTokens30(user);
        SPFactory.createUserSP().setCurrentUser(user);

        // getToken of this user gives the access token, as useTokens30 describes, so the expired
        // one is sent first.
        JsonObject answer = userInfo(SPFactory.createUserSP().getToken());

        assertEquals(0, answer.get("code").getAsInt());
        String newToken = SPFactory.createUserSP().getCurrentUser().getAccessToken();
        // A different token shows UserTokenRefresh.updateUserToken saved the refreshed pair on the
        // current user.
        assertNotEquals(user.getAccessToken(), newToken);
        // The refreshed token carries the same id code as the user it was issued for.
        assertEquals(String.valueOf(user.getIdCode()), TokenUtils.getIdCodeFromToken(newToken));
        // The last gate request carried the new token, so the call was retried after the refresh.
        assertEquals(newToken, last("gate").request.header("token"));
    }

    @Test
    public void refreshRefusedLeavesTheExpiredAnswer() throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setId(4242);
        user.setAccessToken("expired-token");
        // A refresh token the server never issued, so the refresh is expected to be refused.
        user.setRefreshToken("unknown-refresh-token");
        useTokens30(user);
        SPFactory.createUserSP().setCurrentUser(user);

        JsonObject answer = userInfo("expired-token");

        // The caller gets the 9901 answer itself rather than a retried one.
        assertEquals(BaseNetwork9901Interceptor.CODE_TOKEN_EXPIRED, answer.get("code").getAsInt());
        // The stored refresh token is unchanged, so no refreshed pair was written.
        assertEquals("unknown-refresh-token", SPFactory.createUserSP().getRefreshToken());
    }

    @Test
    public void busyAnswerWithPlainBodyStillReachesOnFailed() {
        // A one-element array lets the anonymous callback record the message from inside its
        // method.
        String[] failed = new String[1];
        new BaseSubscriber<Object>(new INetCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailed(String msg, Object o) {
                failed[0] = msg;
            }
        }).onError(new HttpException(Response.error(429,
                ResponseBody.create(MediaType.parse("text/html"), "<html>Too Many Requests</html>"))));

        assertNotNull("the caller's failure handling (hiding loading) runs", failed[0]);
    }

    /** A user in the 3.0 token gray (domain tokens held, gray tag): the access token is what is sent. */
    private static void useTokens30(UserInfoBean user) {
        // One domain token entry holds the same access and refresh tokens as the user.
        DomainTokenInfo domain = new DomainTokenInfo();
        domain.accessToken = user.getAccessToken();
        domain.refreshToken = user.getRefreshToken();
        user.setTokenList(new ArrayList<>(Collections.singletonList(domain)));
        user.setTags("0t3v0");
        UserInfoBean.resetUseToken3LogicStatus();
    }

    private static JsonObject userInfo(String token) throws Exception {
        return StubNetworkAccess.call("gate", "member-aggregation/user/getUserInfo", null, token);
    }

    private static JsonObject login() throws Exception {
        return StubNetworkAccess.login();
    }

    /**
     * Scans from the newest recorded call back, so it returns the latest request to that host. It
     * throws AssertionError when there is none.
     */
    private static StubServer.Call last(String host) {
        List<StubServer.Call> calls = StubServer.get().calls();
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).request.host.equals(host)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("no call to " + host);
    }
}

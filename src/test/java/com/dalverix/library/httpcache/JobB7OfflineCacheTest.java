/*
 * Three Robolectric tests of the offline HTTP cache. Each test starts the network through
 * StubNetworkAccess, empties CacheDataManager and signs in for an access token, then installs one
 * InterfaceOfflineBean rule through CacheDataIntercept before the first call, so that the answer
 * is saved. pointGateAtClosedPort then moves the gate host to a port with no listener, so any
 * later answer can only come from the cache. The rules live in a shared singleton, so noRules
 * clears them after every test.
 */
package com.dalverix.library.httpcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.bean.HostConfigBean;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.httpcache.cache.CacheDataIntercept;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.network.StubNetworkAccess;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * B7: interfaces the app config lists in interfaceOffline are cached in the http-cache database; a
 * "both ways" interface answers from the cache when the network fails, an "offline first" one answers
 * from the cache without calling the server while the copy is young enough.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB7OfflineCacheTest {
    private static final String USER_INFO = "member-aggregation/user/getUserInfo";

    private String token;

    @Before
    public void start() throws Exception {
        StubNetworkAccess.start();
        // Clearing the database keeps an answer cached by an earlier test from passing this one.
        CacheDataManager.getInstance().removeAll();
        // The login's access token is passed explicitly to every call, so the cached entry is tied
        // to this user.
        token = StubNetworkAccess.login().get("accessToken").getAsString();
    }

    @After
    public void noRules() {
        // An empty rule list stops this test's rule from caching or serving answers in the next
        // test of the same JVM.
        CacheDataIntercept.getInstance().setCenter(Collections.emptyList());
    }

    @Test
    public void jobB7SavedAnswerServesWhenTheHostIsDown() throws Exception {
        // local false with times 0 is the rule for the "both ways" case. The URL has the gate
        // host's "/gate/" path prefix.
        CacheDataIntercept.getInstance().setCenter(Collections.singletonList(rule("/gate/" + USER_INFO, false, 0)));
        // This first call reaches the server and stores its answer under the rule.
        JsonObject online = StubNetworkAccess.call("gate", USER_INFO, null, token);

        pointGateAtClosedPort();
        JsonObject offline = StubNetworkAccess.call("gate", USER_INFO, null, token);

        assertEquals(0, online.get("code").getAsInt());
        // Equal JSON shows the second answer was the cached copy, because gate can no longer be
        // reached.
        assertEquals(online, offline);
    }

    @Test
    public void offlineFirstAnswersFromTheCacheWithoutTheServer() throws Exception {
        // local true with times 1 asks for the cached copy to be served while it is young enough,
        // without a server call.
        CacheDataIntercept.getInstance().setCenter(Collections.singletonList(rule("/gate/" + USER_INFO, true, 1)));
        StubNetworkAccess.call("gate", USER_INFO, null, token);
        // The server's call count is taken after the caching call, so any later network call would
        // raise it.
        int calls = StubServer.get().calls().size();

        JsonObject again = StubNetworkAccess.call("gate", USER_INFO, null, token);

        assertNotNull(again.getAsJsonObject("data"));
        // An unchanged count shows the repeat call was answered without reaching the server.
        assertEquals(calls, StubServer.get().calls().size());
    }

    @Test
    public void anotherUsersAnswerIsNotServed() throws Exception {
        CacheDataIntercept.getInstance().setCenter(Collections.singletonList(rule("/gate/" + USER_INFO, false, 0)));
        // This caches the signed-in user's answer. The next call uses another token.
        StubNetworkAccess.call("gate", USER_INFO, null, token);

        pointGateAtClosedPort();

        // With gate unreachable, null (a failed call) shows the cached answer was not given to a
        // different token.
        assertNull(StubNetworkAccess.call("gate", USER_INFO, null, "someone-else"));
    }

    /**
     * Builds one interfaceOffline entry the way the app config lists it: the URL to match, the
     * local flag and times.
     */
    private static DCAppConfigBean.InterfaceOfflineBean rule(String url, boolean local, int times) {
        DCAppConfigBean.InterfaceOfflineBean rule = new DCAppConfigBean.InterfaceOfflineBean();
        rule.setUrl(url);
        rule.setLocal(local);
        rule.setTimes(times);
        return rule;
    }

    /** The host config now sends gate to a port nothing listens on (same paths). */
    private static void pointGateAtClosedPort() {
        // A copy of the current host map, so the manager's own map is only changed through
        // syncHostMap.
        Map<String, String> api = new HashMap<>(HostConfigManager.getInstance().getHostMap());
        // Port 9 on loopback keeps the "/gate/" path, so request paths still match the cache rule.
        api.put("gate", "http://127.0.0.1:9/gate/");
        api.remove("globe");
        api.remove("user");
        api.remove("abm");
        // The map gets the api and webview keys. Gson turns it into JSON and back into a
        // HostConfigBean, so syncHostMap gets the same shape a parsed host config has.
        Map<String, Object> config = new HashMap<>();
        config.put("api", api);
        config.put("webview", HostConfigManager.getInstance().getH5HostMap());
        HostConfigManager.getInstance().syncHostMap(new Gson().fromJson(new Gson().toJson(config), HostConfigBean.class));
    }
}

package com.dalverix.library.httpcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalverix.library.hostconfig.HostConfigManager;
import com.dalverix.library.hostconfig.bean.HostConfigBean;
import com.dalverix.library.hostconfig.mvp.model.HostConfigModel;
import com.dalverix.library.httpcache.bean.DCAppConfigBean;
import com.dalverix.library.httpcache.cache.CacheDataIntercept;
import com.dalverix.library.httpcache.cache.CacheDataManager;
import com.dalverix.library.network.StubNetworkAccess;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

/**
 * B7: interfaces the app config lists in interfaceOffline are cached in the http-cache database; a
 * "both ways" interface answers from the cache when the network fails, an "offline first" one answers
 * from the cache without calling the server while the copy is young enough.
 */
@RunWith(RobolectricTestRunner.class)
public class JobB7OfflineCacheTest {
    private static final String HOST_CONFIG_PATH = "/weex-config/appResource/apphost_json/vtn.json";

    @Before
    public void start() {
        StubNetworkAccess.start();
        CacheDataManager.getInstance().removeAll();
    }

    @After
    public void noRules() {
        CacheDataIntercept.getInstance().setCenter(Collections.emptyList());
    }

    @Test
    public void jobB7SavedAnswerServesWhenTheHostIsDown() {
        CacheDataIntercept.getInstance().setCenter(Collections.singletonList(rule(HOST_CONFIG_PATH, false, 0)));
        HostConfigBean online = new HostConfigModel().getHostConfig().blockingFirst();

        pointWeexConfigAtClosedPort();
        HostConfigBean offline = new HostConfigModel().getHostConfig().blockingFirst();

        assertEquals(new Gson().toJson(online.getAllHostMap()), new Gson().toJson(offline.getAllHostMap()));
    }

    @Test
    public void offlineFirstAnswersFromTheCacheWithoutTheServer() {
        CacheDataIntercept.getInstance().setCenter(Collections.singletonList(rule(HOST_CONFIG_PATH, true, 1)));
        new HostConfigModel().getHostConfig().blockingFirst();
        int calls = StubServer.get().calls().size();

        HostConfigBean again = new HostConfigModel().getHostConfig().blockingFirst();

        assertNotNull(again.getAllHostMap().get("gate"));
        assertEquals(calls, StubServer.get().calls().size());
    }

    @Test
    public void withoutSavedAnswerTheNetworkErrorStays() {
        CacheDataIntercept.getInstance().setCenter(Collections.singletonList(rule(HOST_CONFIG_PATH, false, 0)));
        pointWeexConfigAtClosedPort();
        try {
            new HostConfigModel().getHostConfig().blockingFirst();
            fail("expected the connection error");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof java.io.IOException);
        }
    }

    private static DCAppConfigBean.InterfaceOfflineBean rule(String url, boolean local, int times) {
        DCAppConfigBean.InterfaceOfflineBean rule = new DCAppConfigBean.InterfaceOfflineBean();
        rule.setUrl(url);
        rule.setLocal(local);
        rule.setTimes(times);
        return rule;
    }

    /** The host config now sends weex-config to a port nothing listens on (same path). */
    private static void pointWeexConfigAtClosedPort() {
        java.util.Map<String, String> api = new java.util.HashMap<>(HostConfigManager.getInstance().getHostMap());
        api.put("weex-config", "http://127.0.0.1:9/weex-config/");
        api.remove("globe");
        api.remove("user");
        api.remove("abm");
        java.util.Map<String, Object> config = new java.util.HashMap<>();
        config.put("api", api);
        HostConfigManager.getInstance().syncHostMap(new Gson().fromJson(new Gson().toJson(config), HostConfigBean.class));
    }
}

package com.bravolin.app.pack_age;

import com.bravolin.app.pack_age.app.AppConfigPoll;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.library.httpcache.cache.CacheDataIntercept;
import com.dalverix.library.httpcache.cache.CacheDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A7: the config poll the start runs once the policy is agreed. The offline-cache rules start from the asset
 * http_cache.json; a poll reads the app config from the config CDN, puts its interfaceOffline rules in force and
 * saves them, and the next start takes the saved rules instead of the asset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA7ConfigPollTest {

    @Test
    public void aPollPutsTheAppConfigsCacheRulesInForceAndTheNextStartKeepsThem() throws Exception {
        CacheDataManager.getInstance().removeAll();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        String menu = StubServer.get().base("abm") + "app_menu/management";
        String doki = StubServer.get().base("gate") + "member-aggregation/user/doki";
        AppConfigPoll poll = AppConfigPoll.getInstance();
        assertTrue("the asset's rules are in force", CacheDataIntercept.getInstance().containUrl(menu));

        // the first poll is due a minute after the start: run it now, as the poll's thread would then
        ScheduledFuture<?> due = (ScheduledFuture<?>) field(poll, "scheduleFuture");
        assertFalse(due.isCancelled());
        assertTrue(due.getDelay(TimeUnit.SECONDS) > 50 && due.getDelay(TimeUnit.SECONDS) <= 60);
        Method tick = AppConfigPoll.class.getDeclaredMethod("requestAPPInfo");
        tick.setAccessible(true);
        tick.invoke(poll);

        // the poll's thread puts the rules in force, then saves them
        StartSupport.waitFor(() -> CacheDataManager.getInstance().getCacheContent("httpCache-config")
                .contains("member-aggregation/user/doki"), 5000);
        assertTrue(StartSupport.called("weex-config", "appResource/app_config/vtn.json"));
        assertFalse("the server's rules replace the asset's", CacheDataIntercept.getInstance().containUrl(menu));
        assertTrue(CacheDataIntercept.getInstance().containUrl(doki));
        assertTrue(CacheDataManager.getInstance().getCacheContent("httpCache-config").contains("member-aggregation/user/doki"));

        // a new start reads the rules the last poll saved, not the asset
        CacheDataIntercept.getInstance().setCenter(Collections.emptyList());
        poll.runAppConfigPoll(RuntimeEnvironment.getApplication());
        assertTrue(CacheDataIntercept.getInstance().containUrl(doki));
        assertFalse(CacheDataIntercept.getInstance().containUrl(menu));
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}

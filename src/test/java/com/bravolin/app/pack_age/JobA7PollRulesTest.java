package com.bravolin.app.pack_age;

import com.bravolin.app.pack_age.app.AppConfigPoll;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.library.hostconfig.cache.SPHostFactory;
import com.dalverix.library.hostconfig.constants.EnvMode;
import com.dalverix.library.httpcache.cache.CacheDataIntercept;
import com.dalverix.library.httpcache.cache.CacheDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import stubserver.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A7's rules: the poll re-reads the app config the start read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA7PollRulesTest {

    /**
     * A release build reads the release app config whatever environment the server-config dialog chose (as the
     * splash's SplashModel and the host config do); the poll must not switch to that environment's file.
     */
    @Test
    public void aReleaseBuildPollsTheReleaseConfigWhateverEnvironmentIsChosen() throws Exception {
        CacheDataManager.getInstance().removeAll();
        SPHostFactory.createServerApiSP().setServerType(EnvMode.TEST);
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        String menu = StubServer.get().base("abm") + "app_menu/management";
        assertTrue(CacheDataIntercept.getInstance().containUrl(menu));

        Method tick = AppConfigPoll.class.getDeclaredMethod("requestAPPInfo");
        tick.setAccessible(true);
        tick.invoke(AppConfigPoll.getInstance());

        StartSupport.waitFor(() -> !CacheDataIntercept.getInstance().containUrl(menu), 3000);
        assertFalse(StartSupport.called("weex-config", "appResource/app_config_testing/vtn.json"));
        assertTrue(StartSupport.called("weex-config", "appResource/app_config/vtn.json"));
        assertFalse("the release config's rules are in force", CacheDataIntercept.getInstance().containUrl(menu));
    }
}

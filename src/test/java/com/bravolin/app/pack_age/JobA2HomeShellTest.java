/*
 * Checks that a signed-in MainActivity builds its tabs from the menu config and binds the push
 * client id to the user's token on the stub server. After both have arrived, it checks the tab
 * count, the cart-count request, the user level the server sets and the URL the first tab loads.
 */
package com.bravolin.app.pack_age;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.adapter.HomeTabViewPagerAdapter;
import com.bravolin.app.pack_age.weex.HomeWebFragment;
import com.dc.cache.SPFactory;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StartEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A2: the home shell (/app/main) builds its tabs from the menu and binds the push id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA2HomeShellTest {

    @Test
    public void homeTabsFromTheMenuAndPushIdBound() throws Exception {
        StartSupport.signIn("13800000001");
        // The token is read after sign-in because the stub's push bindings are looked up by token.
        String token = SPFactory.createUserSP().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        String cid = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        // Waits up to 5 s for both the binding and the menu fetch, since the tab checks that
        // follow read what the menu produced.
        StartSupport.waitFor(() -> StartEndpoints.pushBindings(token).contains(cid)
                && StartSupport.called("weex-config", "vtn-7_0_4.json"), 5000);
        assertTrue(StartSupport.called("weex-config", "menus_json/vtn-7_0_4.json"));
        // the menu's four tabs; the cart tab shows its red count
        androidx.viewpager.widget.ViewPager pager = main.findViewById(com.bravolin.app.R.id.viewpager);
        // Exactly four pages are expected; a menu change alters this count.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(StartEndpoints.pushBindings(token).contains(cid));
        StartSupport.waitFor(() -> StartSupport.called("gate", "shoppingCart/count"), 3000);
        assertTrue(StartSupport.called("gate", "shoppingCart/count"));

        // the user's level comes from the server; the home tab loads its page from the menu's "vtn" host
        StartSupport.waitFor(() -> SPFactory.createUserSP().getCurrentUser().brandProviderLevel == 1, 3000);
        assertEquals(1, SPFactory.createUserSP().getCurrentUser().brandProviderLevel);
        // The cast assumes position 0 is a HomeWebFragment; any other first tab throws
        // ClassCastException.
        HomeWebFragment home = (HomeWebFragment) ((HomeTabViewPagerAdapter) pager.getAdapter())
                .getMenuFragmentByPosition(0);
        StartSupport.waitFor(() -> loaded(home) != null, 3000);
        // The loaded URL is the failure message, so an unexpected host or path shows up directly.
        assertTrue(loaded(home), loaded(home).startsWith(StubServer.get().base("vtn") + "weex/home"));
    }

    /**
     * Returns the X5 view's formatted URL; the wait above treats null as not yet loaded.
     */
    private static String loaded(HomeWebFragment tab) {
        return tab.getX5WebView().getFormatUrl();
    }
}

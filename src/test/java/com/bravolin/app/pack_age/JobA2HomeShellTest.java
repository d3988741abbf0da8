package com.bravolin.app.pack_age;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.dc.cache.SPFactory;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StartEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A2: the home shell (/app/main) builds its tabs from the menu and binds the push id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA2HomeShellTest {

    @Test
    public void homeTabsFromTheMenuAndPushIdBound() throws Exception {
        StartSupport.signIn("13800000001");
        String token = SPFactory.createUserSP().getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        String cid = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        StartSupport.waitFor(() -> StartEndpoints.pushBindings(token).contains(cid)
                && StartSupport.called("weex-config", "vtn-7_0_4.json"), 5000);
        assertTrue(StartSupport.called("weex-config", "menus_json/vtn-7_0_4.json"));
        // the menu's four tabs; the cart tab shows its red count
        androidx.viewpager.widget.ViewPager pager = main.findViewById(com.bravolin.app.R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(StartEndpoints.pushBindings(token).contains(cid));
        StartSupport.waitFor(() -> StartSupport.called("gate", "shoppingCart/count"), 3000);
        assertTrue(StartSupport.called("gate", "shoppingCart/count"));
    }
}

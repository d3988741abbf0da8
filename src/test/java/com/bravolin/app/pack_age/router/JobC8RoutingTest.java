package com.bravolin.app.pack_age.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.activitys.splash.SplashActivity;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.policy.FirstInstallPolicyHelper;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.community.router.IShareService;
import com.dalverix.library.filemanager.DownloaderBinding;
import com.dalverix.library.router.CRouterHelper;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.router.provider.IVCommunityShareProvider;
import com.dalverix.salehelp.ui.activity.SaleHelpActivity;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.x5webview.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * C8: in-app routing as the started app does it — the committed route tables found by the real ARouter
 * (paths and providers), and the URL router that turns a weex:// address into the Weex page route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC8RoutingTest {

    /**
     * A new process, as on a device (see FreshProcess), where the user has agreed to the privacy policy: the
     * app then sets up its web container (X5 and its user), which the preloading route interceptor needs.
     */
    @Before
    public void freshProcess() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }


    private static Intent nextStarted(Application app) {
        // with interceptors in the tables, navigation hands over to the main looper
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    @Test
    public void pathsAndProvidersComeFromTheCommittedTables() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build("/web/native").withString("link", "https://wap.example/app/p?id=1").navigation(from);
        Intent web = nextStarted(app);
        assertNotNull(web);
        assertEquals(X5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://wap.example/app/p?id=1", web.getStringExtra("link"));

        assertTrue(ARouter.getInstance().navigation(IVCommunityShareProvider.class) instanceof IShareService);

        // a provider route: /system/openUrl opens the address its url parameter holds
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "dc://system/openUrl?url=https%3A%2F%2Fm.example%2Fa%3Fb%3D1");
        Intent view = nextStarted(app);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.example/a?b=1", view.getDataString());
    }

    @Test
    public void aWeexAddressOpensTheWeexPageWithItsBundleAddress() {
        Application app = RuntimeEnvironment.getApplication();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://order/orderDetail.weex.js?orderId=7");
        Intent weex = nextStarted(app);
        assertNotNull(weex);
        assertEquals(WXActivity.class.getName(), weex.getComponent().getClassName());
        assertTrue(weex.getStringExtra("url"), weex.getStringExtra("url").endsWith("order/orderDetail.weex.js?orderId=7"));

        // a start (the policy agreed before) fetches the app config, whose router mapping sends the Weex help
        // center to the native one
        FirstInstallPolicyHelper.updatePolicyStatus(FirstInstallPolicyHelper.FirstInstallPolicyStatus.USER_AGREED_AND_SYNCED);
        DownloaderBinding.bind(app);
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100 && VtnApplicationLike.getLikeInstance().getConfigBean() == null; i++) {
            nextStarted(app);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the splash itself opened
        }
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://help/helpCenter.weex.js?from=mine");
        Intent help = nextStarted(app);
        assertNotNull(help);
        assertEquals(SaleHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("mine", help.getStringExtra("fromType"));
    }
}

package com.bravolin.app.pack_age;

import android.content.Intent;
import android.net.Uri;

import com.bravolin.app.pack_age.activitys.MainActivity;
import com.bravolin.app.pack_age.activitys.permission.PermissionSettingActivity;
import com.bravolin.app.pack_age.activitys.router.AppLinkJumpActivity;
import com.bravolin.app.pack_age.activitys.splash.SplashActivity;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.blankj.utilcode.util.SPUtils;
import com.dalverix.library.framework.widgets.BackFromAppView;
import com.dalverix.library.filemanager.DownloaderBinding;
import com.dc.cache.SPFactory;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A4: ways into a page from outside: an app link (a share's short link) through AppLinkJumpActivity, the app's
 * own scheme through the splash (host native, with the "back to the other app" button of /app/backFromApp), and
 * a push message through the push host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobA4DeepLinkTest {
    private static final String GOODS = "weex://goods/goodsDetails.weex.js?id=G1001";

    @Test
    public void pushAppLinkAndAnotherAppsLinkOpenTheirPages() throws Exception {
        StartSupport.signIn("13800000001");
        // a push message (a click on a pass-through notification) through the push host
        GTTransmitMessage message = new GTTransmitMessage();
        message.setTaskId("task-a4");
        message.setPayload(("{\"pushType\":\"1001\",\"title\":\"Back in stock\",\"app_url\":\"" + GOODS + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        PushManager.getInstance().deliverTransmit(message);
        assertGoods(started(1, 3000).get(0));
        // a goods push (type 1003) names the goods only: the goods page of that id
        message.setPayload("{\"pushType\":\"1003\",\"title\":\"Price drop\",\"goodsId\":\"G2002\"}"
                .getBytes(StandardCharsets.UTF_8));
        PushManager.getInstance().deliverTransmit(message);
        Intent goods = started(1, 3000).get(0);
        assertEquals(WXActivity.class.getName(), classOf(goods));
        assertTrue(goods.getStringExtra("url"), goods.getStringExtra("url").endsWith("goods/goodsDetails.weex.js?id=G2002"));
        // the goods page renders from the Weex CDN
        WXActivity goodsPage = Robolectric.buildActivity(WXActivity.class, goods).setup().get();
        StartSupport.waitFor(() -> goodsPage.getWXSDKInstance() != null
                && goodsPage.getWXSDKInstance().getRootComponent() != null, 3000);
        assertNotNull("the goods page renders", goodsPage.getWXSDKInstance().getRootComponent());

        // an app link: the short link a share made, whose original the app asks the server for
        String shortLink = StartSupport.post("api/short-link/app/short/saveOrigin",
                "{\"redirectTo\":\"" + GOODS + "\"}", null).get("data").getAsString();
        Robolectric.buildActivity(AppLinkJumpActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.app.example/" + shortLink))).setup();
        List<Intent> opened = started(2, 3000);
        assertTrue(StartSupport.called("gate", "api/short-link/app/short/getOrigin"));
        assertEquals("home opens under the page", MainActivity.class.getName(), classOf(opened, MainActivity.class));
        assertGoods(opened.stream().filter(i -> !classOf(i).equals(MainActivity.class.getName())).findFirst().get());

        // another app opens a page by the app's scheme (host native): home, the page, and the way back to that app
        SPFactory.createDataSP().saveIntValue("isFirstInstallVTN", 1);
        DownloaderBinding.bind(RuntimeEnvironment.getApplication());
        Uri link = new Uri.Builder().scheme("vtn").authority("native")
                .appendQueryParameter("url", "dc://userCenter/privacySetting?_source_app=Partner").build();
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        opened = started(2, 8000);
        assertEquals(MainActivity.class.getName(), classOf(opened, MainActivity.class));
        Intent page = opened.stream().filter(i -> classOf(i).equals(PermissionSettingActivity.class.getName())).findFirst().get();
        assertEquals(link.toString(), SPUtils.getInstance().getString("EXTRA_JUMP_TO_ABM_URL"));
        PermissionSettingActivity settings = Robolectric.buildActivity(PermissionSettingActivity.class, page).setup().get();
        BackFromAppView back = settings.findViewById(com.bravolin.app.R.id.back_from_app_view);
        assertEquals("< Partner", back.getText().toString());
        back.performClick();
        assertTrue("back to the other app", shadowOf(settings).isTaskMovedToBack());
    }

    private static void assertGoods(Intent page) {
        assertEquals(WXActivity.class.getName(), classOf(page));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("goods/goodsDetails.weex.js?id=G1001"));
    }

    private static String classOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String classOf(List<Intent> intents, Class<?> wanted) {
        return intents.stream().map(JobA4DeepLinkTest::classOf).filter(wanted.getName()::equals).findFirst().orElse(null);
    }

    /** The next activities the app starts, waiting until there are that many. */
    private static List<Intent> started(int count, long millis) throws InterruptedException {
        List<Intent> found = new ArrayList<>();
        StartSupport.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found.add(i);
            }
            return found.size() >= count;
        }, millis);
        assertEquals(found.toString(), count, found.size());
        return found;
    }
}

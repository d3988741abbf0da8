package com.bravolin.app.pack_age.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.component.WeexTextView;
import com.dalverix.library.weex.util.WXCacheManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.x5webview.FreshProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * C3: a Weex page (/weex/weex, WXActivity with its bundle address): the page asks the Weex CDN for the
 * module's config (md5, bundle address), fetches the bundle and hands it to the engine, which builds the
 * page from the app's registered components. The app config names the md5 list of the bundles: a listed
 * page's bundle is fetched once, checked against its md5 and cached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC3WeexPageTest {
    private static final String MODULE = "home/index.weex.js";

    /** The user has agreed to the privacy policy: the app then sets up its web container, JS bridge and Weex engine. */
    @Before
    public void agreedToThePolicy() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    @Test
    public void theModuleConfigAndBundleComeFromTheCdnAndThePageIsBuiltFromTheAppsComponents() throws Exception {
        // the app config names the md5 list of the bundles: a page's bundle is checked against it and cached
        for (int i = 0; i < 200 && WXConfigManager.getInstance().getIndexModule(MODULE) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no md5 list", WXConfigManager.getInstance().getIndexModule(MODULE));
        WXVContainer page = (WXVContainer) render();
        assertEquals(2, page.childCount());
        assertTrue(page.getChild(0) instanceof WeexTextView);
        TextView title = (TextView) page.getChild(0).getHostView();
        assertEquals("Today", title.getText().toString());
        assertTrue(WXCacheManager.getInstance().hasCacheFile(MODULE));

        // the page again: its bundle comes from the cache
        assertNotNull(render());
        assertEquals(1, StubServer.get().calls().stream().filter(c -> c.request.path.endsWith("/" + MODULE)).count());
    }

    /** A page opened as the app's last (is_finish): back first asks for a second press to leave. */
    @Test
    public void backOnTheLastPageAsksForASecondPress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXActivity.class)
                .putExtra("url", ApkConstant.weexApi() + MODULE).putExtra("is_finish", true);
        WXActivity page = Robolectric.buildActivity(WXActivity.class, intent).setup().get();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(page.getString(R.string.module_user_try_again_exit), hint.getText().toString());
        assertFalse(page.isFinishing());
    }

    /** A page recreated (the screen turned) keeps one Weex page. */
    @Test
    public void aRecreatedPageKeepsOnePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXActivity.class)
                .putExtra("url", ApkConstant.weexApi() + MODULE);
        WXActivity page = Robolectric.buildActivity(WXActivity.class, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WXFragment).count());
    }

    private static WXComponent render() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXActivity.class);
        intent.putExtra("url", ApkConstant.weexApi() + MODULE);
        WXActivity activity = Robolectric.buildActivity(WXActivity.class, intent).setup().get();
        WXComponent root = null;
        for (int i = 0; i < 400 && root == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WXSDKInstance instance = activity.getWXSDKInstance();
            root = instance == null ? null : instance.getRootComponent();
            if (root == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("the page was not rendered", root);
        return root;
    }
}

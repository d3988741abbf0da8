/*
 * Robolectric tests that open X5Activity with a "link" extra, take the first fragment of its
 * fragment manager as the X5WebFragment, and check that fragment's web view, title bar and share
 * icon. Every test starts from agreedToThePolicy, which resets the process-wide singletons and
 * then runs the app's post-policy setup. Work that finishes later is waited for in bounded loops
 * that sleep, some of which also idle the main looper. The offline check does not load the page;
 * it calls the installed WebViewClient's shouldInterceptRequest directly with a hand-built
 * main-frame request.
 */
package com.dalverix.library.x5webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.view.View;
import android.widget.TextView;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.dalverix.library.mq.ACGMsgManager;
import com.dalverix.library.x5webview.manager.OfflineManager;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.dalverix.library.x5webview.x5.X5WebView;

import com.bravolin.app.pack_age.StubServerApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * C1: an H5 page opened in the X5 container (/web/native, X5Activity with its "link"): the page fragment
 * loads the address into the web view (the X5 SDK falls back to the system WebView here) and shows the
 * title the address gives; a special page gets its share data from the server (its title, and the share
 * icon once it may be shared). A page of an offline package the app config names is answered from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC1H5PageTest {

    /** The user has agreed to the privacy policy: the app then sets up its web container, JS bridge and Weex engine. */
    @Before
    public void agreedToThePolicy() {
        // The reset must come before initAfterAgreePolicy, so that the setup runs with no push
        // install left over and with ARouter holding this test's Application rather than one from
        // an earlier test.
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    @Test
    public void theContainerLoadsThePageAndShowsItsTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/goods/list?title=Goods");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        // Runs the posts queued during setup, so the fragment has loaded the link and set its
        // title before the checks.
        ShadowLooper.idleMainLooper();

        // The page fragment is expected first in the list; the cast fails if some other fragment
        // comes first.
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        X5WebView webView = fragment.getX5WebView();
        assertNotNull(webView);
        String loaded = webView.getFormatUrl();
        // Only the prefix is compared because getFormatUrl may add to the link; the message
        // argument prints the loaded address if the check fails.
        assertTrue(loaded, loaded.startsWith("https://wap.example/app/goods/list?title=Goods"));

        TextView title = fragment.getView().findViewById(R.id.center_title);
        // Here the title comes from the link's title parameter, "Goods".
        assertEquals("Goods", title.getText().toString());
        // This link is not a special page, so the share icon stays GONE.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.right_shareIcon).getVisibility());

        // the app config names the offline packages: a page of a package the app holds is answered from it
        OfflineManager offline = OfflineManager.getInstance(activity);
        // The offline versions arrive later; this polls up to 200 times at 20 ms, about 4 s, for
        // the "mall" package. It then carries on either way, and the assertNotNull below reports a
        // miss.
        for (int i = 0; i < 200 && offline.getVersion("mall") == null; i++) {
            Thread.sleep(20);
        }
        // The cast holds only because the underlying view is a system WebView in this environment.
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        // The shadow returns the client the fragment installed, so this gets the answer a real
        // load would get, without any network fetch.
        WebResourceResponse page = shadowOf(view).getWebViewClient().shouldInterceptRequest(view,
                mainFrame("https://wap.example/mall/index?title=Mall"));
        assertNotNull("the page is not held offline", page);
        assertEquals("text/html", page.getMimeType());
        // readAllBytes drains the stream, so the body can be read only once.
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("Mall offline"));
    }

    /**
     * The smallest request the interception needs: a main-frame GET with no redirect, no gesture
     * and empty headers.
     */
    private static WebResourceRequest mainFrame(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    @Test
    public void aClosedPageLeavesNoSubscriptionOfItsBridge() {
        // The value sendMessage returns for this message before any page exists is the baseline;
        // the same call after the page is destroyed must return the same value.
        int before = ACGMsgManager.getInstance().sendMessage("cancel_save_current_video", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/goods/list?title=Goods");
        ActivityController<X5Activity> page = Robolectric.buildActivity(X5Activity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // Runs the lifecycle in order down to destroy, then idles so any teardown posted to the
        // main looper runs before the second send.
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(before, ACGMsgManager.getInstance().sendMessage("cancel_save_current_video", ""));
    }

    @Test
    public void aTitleWithAPercentSignIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        // %25 decodes to % and %20 to a space, so the title must be decoded exactly once to show
        // "50% off".
        intent.putExtra("link", "https://wap.example/app/goods/list?title=50%25%20off");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TextView title = fragment.getView().findViewById(R.id.center_title);
        assertEquals("50% off", title.getText().toString());
    }

    @Test
    public void aSpecialPageGetsItsShareDataAndShowsTheShareIcon() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/specialV2/index?specialId=101");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        View share = fragment.getView().findViewById(R.id.right_shareIcon);
        // The share data comes from the server. This loop idles the main looper and sleeps 20 ms,
        // up to 100 times (about 2 s), until the icon is VISIBLE.
        for (int i = 0; i < 100 && share.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, share.getVisibility());
        TextView title = fragment.getView().findViewById(R.id.center_title);
        // This link has no title parameter, so this title can only come from the server's share
        // data.
        assertEquals("Spring special", title.getText().toString());
    }
}

package com.bravolin.app.pack_age.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalverix.library.x5webview.jshandler.JsHandlerApi;
import com.dalverix.library.x5webview.x5.X5Activity;
import com.dalverix.library.x5webview.x5.X5WebFragment;
import com.dalverix.library.x5webview.x5.X5WebView;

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
 * C2: the JS bridge the app puts on its web pages ("abm", DcJsHandle through IX5UserImpl). Robolectric's
 * WebView runs no script, so the test calls the bridge as the page's script does (callHandle with the
 * handler name, params and the callbacks) and reads what the bridge sends back into the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC2JsBridgeTest {

    /** The user has agreed to the privacy policy: the app then sets up its web container, JS bridge and Weex engine. */
    @Before
    public void agreedToThePolicy() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    private static String lastScript(X5WebView webView) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void thePageStoresAndReadsBackAValueAndIsRefusedTheUserWhenNobodyIsLoggedIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/member/index");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        X5WebView webView = fragment.getX5WebView();
        JsHandlerApi bridge = webView.getJsHandlerApi();
        assertTrue(bridge instanceof DcJsHandle);

        bridge.callHandle("{\"name\":\"setStorageData\",\"params\":\"{\\\"storageKey\\\":\\\"cart\\\",\\\"storageValue\\\":\\\"3\\\"}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        assertEquals("javascript:JSBridge.invokeHandle(\"s1\",{})", lastScript(webView));

        bridge.callHandle("{\"name\":\"getStorageData\",\"params\":\"{\\\"storageKey\\\":\\\"cart\\\"}\",\"onSuccess\":\"s2\",\"onFail\":\"f2\"}");
        assertTrue(lastScript(webView), lastScript(webView).startsWith("javascript:JSBridge.invokeHandle(\"s2\""));
        assertTrue(lastScript(webView), lastScript(webView).contains("3"));

        bridge.callHandle("{\"name\":\"getUserInfo\",\"params\":\"{}\",\"onSuccess\":\"s3\",\"onFail\":\"f3\"}");
        assertTrue(lastScript(webView), lastScript(webView).startsWith("javascript:JSBridge.invokeHandle(\"f3\""));
    }
}

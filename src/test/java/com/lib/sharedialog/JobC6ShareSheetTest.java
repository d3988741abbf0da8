package com.lib.sharedialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bravolin.app.pack_age.app.VtnApplicationLike;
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
 * C6: a page's share call (JS bridge "share" → ShareDialogCaller → ShareDialogManager): the caller hands the
 * page's listener on to the share sheet, so the page hears back — here that its poster template is one the
 * app does not have (code 10004), and that a share without its data is refused (code 10001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC6ShareSheetTest {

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
    public void thePageHearsBackFromTheShareSheet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/special/index?specialId=102");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        X5WebView webView = fragment.getX5WebView();
        JsHandlerApi bridge = webView.getJsHandlerApi();

        bridge.callHandle("{\"name\":\"share\",\"params\":\"{\\\"topic\\\":\\\"share_poster_template_unknown\\\",\\\"extraData\\\":{}}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        String answer = lastScript(webView);
        assertTrue(answer, answer.startsWith("javascript:JSBridge.invokeHandle(\"f1\""));
        assertTrue(answer, answer.contains("10004"));

        bridge.callHandle("{\"name\":\"share\",\"params\":\"{\\\"topic\\\":\\\"share_poster_template_special\\\"}\",\"onSuccess\":\"s2\",\"onFail\":\"f2\"}");
        answer = lastScript(webView);
        assertTrue(answer, answer.startsWith("javascript:JSBridge.invokeHandle(\"f2\""));
        assertTrue(answer, answer.contains("10001"));
    }
}

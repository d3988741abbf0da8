/*
 * Exercises the "abm" JS bridge of the app's web containers by calling it as page script would and
 * reading the answer that the bridge loads back into the WebView. Each test first runs
 * FreshProcess.begin and initAfterAgreePolicy, then opens an X5Activity (or the legacy
 * ABM_GoodsWBActivity) on a page link and takes the web view from the activity's fragment. The
 * tests send callHandle messages that carry a handler name, a params string, and the onSuccess and
 * onFail names. The callback chosen comes back as "javascript:JSBridge.invokeHandle(name,
 * result)", which lastScript reads. Side effects are checked on the shadow application's started
 * activities, the fragment's title bar, the clipboard and the stored user.
 */
package com.bravolin.app.pack_age.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.pack_age.activitys.ABM_GoodsWBActivity;
import com.bravolin.app.pack_age.activitys.PreviewActivity;
import com.bravolin.app.pack_age.entity.PreviewItemBean;
import com.bravolin.app.pack_age.fragment.ABM_WebFragment;
import com.bravolin.app.pack_age.jshandler.AppJsHandler;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.dalverix.base.bean.UserInfoBean;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.dalverix.library.permission.activity.PermissionActivity;
import com.dalverix.salehelp.HelpTestSupport;
import com.ideal.chatlibrary.ChatActivity;
import com.zhihu.matisse.Matisse;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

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
        // Both calls run before every test, so each activity built below finds the web container
        // and the bridge already set up.
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    /**
     * The main looper is idled first, so any pending main-thread work, such as a queued answer,
     * has run before the last loaded URL is read. Under Robolectric that URL is the last script
     * run in the page.
     */
    private static String lastScript(X5WebView webView) {
        // This idle is repeated on every call, which is why the polling loop further down also
        // drives the main thread through lastScript.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    /**
     * A single activity serves the whole chain, so each step's answer is read right after its
     * call, before the next call replaces it.
     */
    @Test
    public void thePageStoresAValueIsRefusedTheUserSetsItsTitleOpensAGoodsAndUploadsAPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/member/index");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        X5WebView webView = fragment.getX5WebView();
        JsHandlerApi bridge = webView.getJsHandlerApi();
        // The assertion checks that the container got the app's DcJsHandle, so the calls below
        // reach its handlers.
        assertTrue(bridge instanceof DcJsHandle);

        // setStorageData answers s1 with an empty object after storing "3" under "cart". The
        // getStorageData call that follows reads that key back, so the order of these calls
        // matters.
        bridge.callHandle("{\"name\":\"setStorageData\",\"params\":\"{\\\"storageKey\\\":\\\"cart\\\",\\\"storageValue\\\":\\\"3\\\"}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        assertEquals("javascript:JSBridge.invokeHandle(\"s1\",{})", lastScript(webView));

        bridge.callHandle("{\"name\":\"getStorageData\",\"params\":\"{\\\"storageKey\\\":\\\"cart\\\"}\",\"onSuccess\":\"s2\",\"onFail\":\"f2\"}");
        // Only the s2 prefix and the presence of "3" are checked, not the exact JSON of the stored
        // value.
        assertTrue(lastScript(webView), lastScript(webView).startsWith("javascript:JSBridge.invokeHandle(\"s2\""));
        assertTrue(lastScript(webView), lastScript(webView).contains("3"));

        bridge.callHandle("{\"name\":\"getUserInfo\",\"params\":\"{}\",\"onSuccess\":\"s3\",\"onFail\":\"f3\"}");
        // No user is signed in during this test, so getUserInfo answers through its fail callback,
        // f3.
        assertTrue(lastScript(webView), lastScript(webView).startsWith("javascript:JSBridge.invokeHandle(\"f3\""));

        // the page sets the title bar's title
        bridge.callHandle("{\"name\":\"setHeaderTitle\",\"params\":\"{\\\"title\\\":\\\"My orders\\\"}\",\"onSuccess\":\"s4\",\"onFail\":\"f4\"}");
        assertEquals("javascript:JSBridge.invokeHandle(\"s4\",{})", lastScript(webView));
        // The title from the params lands in the fragment's center_title view, and the success
        // answer is an empty object.
        assertEquals("My orders", ((TextView) fragment.getView().findViewById(R.id.center_title)).getText().toString());

        // the page opens a goods: its goods page
        bridge.startGoodsDetail("G3003", "1");
        // The goods page is started off the main thread, so the next started activity is polled
        // for up to 3 s. The one-element array lets the lambda hand the intent out.
        Intent[] started = new Intent[1];
        com.bravolin.app.pack_age.StartSupport.waitFor(
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000);
        Intent goods = started[0];
        assertEquals(WXActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id goes into the Weex page URL as the query, as in
        // goods/goodsDetails.weex.js?id=G3003.
        assertTrue(goods.getStringExtra("url"), goods.getStringExtra("url").endsWith("goods/goodsDetails.weex.js?id=G3003"));

        // the page takes a photo to upload: the user grants the photo access and picks one, which is uploaded
        bridge.callHandle("{\"name\":\"takeAndUploadMedia\",\"params\":\"{\\\"maxCount\\\":1,\\\"mediaType\\\":\\\"image\\\"}\",\"onSuccess\":\"s5\",\"onFail\":\"f5\"}");
        // takeAndUploadMedia first starts PermissionActivity. The test grants READ_MEDIA_IMAGES on
        // the shadow application and then delivers the grant with request code 1, as the system
        // result would arrive.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The picker is started for a result from the web activity. Returning RESULT_OK with the
        // selected path list under Matisse's extra key hands the file back to the bridge.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The photo is written into the cache directory, so the returned path names a real file
        // with content to upload.
        File photo = new File(activity.getCacheDir(), "shelf.jpg");
        Files.write(photo.toPath(), "a photo of the shelf".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(photo.getAbsolutePath()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, picked));
        // The upload finishes off the main thread, so the test polls up to 200 × 50 ms = 10 s.
        // Each check idles the looper through lastScript, until the s5 answer has loaded.
        for (int i = 0; i < 200 && !lastScript(webView).contains("\"s5\""); i++) {
            Thread.sleep(50);
        }
        assertTrue(lastScript(webView), lastScript(webView).startsWith("javascript:JSBridge.invokeHandle(\"s5\""));
        // The success answer has to carry a location containing app/upload/ for the uploaded
        // photo.
        assertTrue(lastScript(webView), lastScript(webView).contains("app/upload/"));
    }

    /** A page of one of the app's sites asks for the user info naming another of its sites: it gets the tokens of the site it is on. */
    @Test
    public void aPageGetsTheTokensOfTheSiteItIsOn() throws Exception {
        // a signed-in user holding the tokens of two of the app's sites
        SPFactory.createUserSP().setCurrentUser(new Gson().fromJson("{\"idCode\":10001,\"accessToken\":\"access\","
                + "\"refreshToken\":\"refresh\",\"tags\":[\"0t3v0\"],\"tokenList\":["
                + "{\"domain\":\"wap.example\",\"accessToken\":\"wap-access\",\"refreshToken\":\"wap-refresh\"},"
                + "{\"domain\":\"mall.example\",\"accessToken\":\"mall-access\",\"refreshToken\":\"mall-refresh\"}]}",
                UserInfoBean.class));
        // The finally block clears the stored user, so this signed-in state does not carry over to
        // later tests.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
            intent.putExtra("link", "https://wap.example/app/member/index");
            X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
            X5WebView webView = ((X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0)).getX5WebView();
            // Robolectric's WebView gives the last script run in the page as its address (a device gives the page's own):
            // the page's address is set back
            lastScript(webView);
            ((android.webkit.WebView) webView.getView()).loadUrl("https://wap.example/app/member/index");
            // The origin asked for is mall.example, but the page is on wap.example. The answer
            // must carry the wap tokens, and no value starting with "mall-".
            webView.getJsHandlerApi().callHandle("{\"name\":\"getUserInfo\",\"params\":\"{\\\"origin\\\":\\\"https://mall.example\\\"}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
            String script = lastScript(webView);
            assertTrue(script, script.startsWith("javascript:JSBridge.invokeHandle(\"s1\""));
            assertTrue(script, script.contains("\"accessToken\":\"wap-access\"") && script.contains("\"refreshToken\":\"wap-refresh\""));
            assertFalse(script, script.contains("mall-"));
        } finally {
            SPFactory.createUserSP().setCurrentUser(null);
        }
    }

    /** The legacy web page opens a goods without its own link, by id (abm.startGoodsDetail("", id)): that goods page. */
    @Test
    public void theLegacyPageOpensAGoodsById() throws Exception {
        // The legacy activity takes its page URL through EXTRA_URL, here on the server's "wap"
        // host.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABM_GoodsWBActivity.class)
                .putExtra(ABM_GoodsWBActivity.EXTRA_URL, stubserver.StubServer.get().base("wap") + "app/help/list?type=2");
        ABM_GoodsWBActivity activity = Robolectric.buildActivity(ABM_GoodsWBActivity.class, intent).setup().get();
        // The first ABM_WebFragment is picked by type from the activity's fragments. If none is
        // attached, get() throws and the test fails.
        ABM_WebFragment fragment = (ABM_WebFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ABM_WebFragment).findFirst().get();
        // The legacy handler is registered as a JavascriptInterface named "abm", so it is fetched
        // from the shadow WebView and called as plain Java.
        AppJsHandler abm = (AppJsHandler) shadowOf(fragment.getWebView()).getJavascriptInterface("abm");
        // An empty link with id 8048 has to open the goods page found by id alone.
        abm.startGoodsDetail("", "8048");
        Intent[] started = new Intent[1];
        com.bravolin.app.pack_age.StartSupport.waitFor(
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 3000);
        // The explicit null check gives a readable failure before getComponent would throw on a
        // missing intent.
        assertTrue("no goods page opened", started[0] != null);
        assertEquals(WXActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra("url"), started[0].getStringExtra("url").endsWith("goods/goodsDetails.weex.js?id=8048"));
    }

    /** The page previews a video: the media browser opens on it and the page is answered; without a url or on an empty list, 10001 and nothing opens. */
    @Test
    public void thePagePreviewsAVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/member/index");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebView webView = ((X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0)).getX5WebView();
        // videoPreview with a url and a coverImg starts PreviewActivity with IS_FRM_VIDEO set to
        // true and one PreviewItemBean, where url becomes videoUrl and coverImg becomes fileUrl.
        webView.getJsHandlerApi().callHandle("{\"name\":\"videoPreview\",\"params\":\"{\\\"url\\\":\\\"https://wap.example/v.mp4\\\",\\\"coverImg\\\":\\\"https://wap.example/v.jpg\\\"}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        assertEquals("javascript:JSBridge.invokeHandle(\"s1\",{})", lastScript(webView));
        // This takes the preview start, so the null check at the end only sees starts made by the
        // two failing calls.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra(PreviewActivity.IS_FRM_VIDEO, false));
        PreviewItemBean item = preview.<PreviewItemBean>getParcelableArrayListExtra("data").get(0);
        assertEquals("https://wap.example/v.mp4", item.getVideoUrl());
        assertEquals("https://wap.example/v.jpg", item.getFileUrl());

        // When url is missing, the f2 callback carries code 10001. An openMediaBrowser call with
        // an empty data list fails the same way.
        webView.getJsHandlerApi().callHandle("{\"name\":\"videoPreview\",\"params\":\"{}\",\"onSuccess\":\"s2\",\"onFail\":\"f2\"}");
        assertTrue(lastScript(webView), lastScript(webView).startsWith("javascript:JSBridge.invokeHandle(\"f2\""));
        assertTrue(lastScript(webView), lastScript(webView).contains("10001"));
        webView.getJsHandlerApi().callHandle("{\"name\":\"openMediaBrowser\",\"params\":\"{\\\"data\\\":[]}\",\"onSuccess\":\"s3\",\"onFail\":\"f3\"}");
        assertTrue(lastScript(webView), lastScript(webView).startsWith("javascript:JSBridge.invokeHandle(\"f3\""));
        assertTrue(lastScript(webView), lastScript(webView).contains("10001"));
        // A null next start confirms that neither failing call opened an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The page labels its container; a page opened over it goes back to that label: it closes and is answered. */
    @Test
    public void aPageGoesBackToALabelledContainerAndIsAnswered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/member/index");
        // Both activities are built from the same intent. The first one records the label "cart"
        // on its container and is answered s1.
        X5Activity cart = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebView cartWeb = ((X5WebFragment) cart.getSupportFragmentManager().getFragments().get(0)).getX5WebView();
        cartWeb.getJsHandlerApi().callHandle("{\"name\":\"recordLabel\",\"params\":\"{\\\"name\\\":\\\"cart\\\"}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        assertEquals("javascript:JSBridge.invokeHandle(\"s1\",{})", lastScript(cartWeb));
        X5Activity pay = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebView payWeb = ((X5WebFragment) pay.getSupportFragmentManager().getFragments().get(0)).getX5WebView();
        // backContainerByLabel is sent from the second activity, asking to return to the container
        // labelled "cart".
        payWeb.getJsHandlerApi().callHandle("{\"name\":\"backContainerByLabel\",\"params\":\"{\\\"name\\\":\\\"cart\\\"}\",\"onSuccess\":\"s2\",\"onFail\":\"f2\"}");
        // The calling activity is finishing and is still answered s2 with an empty object. The
        // labelled activity itself is not checked.
        assertTrue(pay.isFinishing());
        assertEquals("javascript:JSBridge.invokeHandle(\"s2\",{})", lastScript(payWeb));
    }

    /** The user copied a link (a clip holding a URI, no text): the page reading the clipboard gets empty text, not "null". */
    @Test
    public void thePageReadsAClipboardHoldingALinkAsEmptyText() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/member/index");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebView webView = ((X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0)).getX5WebView();
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://wap.example/goods/3003")));
        // The clip holds only a URI and no text, so the answer's text is the empty string, giving
        // {"text":""}.
        webView.getJsHandlerApi().callHandle("{\"name\":\"getClipboardData\",\"params\":\"{}\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        assertEquals("javascript:JSBridge.invokeHandle(\"s1\",{\"text\":\"\"})", lastScript(webView));
    }

    /** The page puts a Helpdesk button at the title bar's right: it shows, and a tap opens the customer-service chat. */
    @Test
    public void thePageSetsItsRightButtonWhichOpensTheChat() throws Exception {
        // Besides signing in, StartSupport.signIn runs initAfterAgreePolicy again after the one in
        // the before-method.
        StartSupport.signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5Activity.class);
        intent.putExtra("link", "https://wap.example/app/member/index");
        X5Activity activity = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        X5WebFragment fragment = (X5WebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // params is a JSON array string of buttons, each with a title and an onClick action. Here
        // it holds one button, "Helpdesk", whose action is "customerService".
        fragment.getX5WebView().getJsHandlerApi().callHandle("{\"name\":\"setRightHeader\",\"params\":\"[{\\\"title\\\":\\\"Helpdesk\\\",\\\"onClick\\\":\\\"customerService\\\"}]\",\"onSuccess\":\"s1\",\"onFail\":\"f1\"}");
        // The looper is idled so the title-bar change has been applied before right_text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView right = fragment.getView().findViewById(R.id.right_text);
        Room.check("the page's right button", right);
        assertEquals("Helpdesk", right.getText().toString());
        // The click's outcome is checked by HelpTestSupport.next, with ChatActivity as the
        // expected activity.
        right.performClick();
        HelpTestSupport.next(RuntimeEnvironment.getApplication(), ChatActivity.class);
    }
}

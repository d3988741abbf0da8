/*
 * Robolectric tests that drive ARouter routes and the web page JS bridge, with the test playing
 * WeChat's side. Each outgoing request to WeChat is caught as the next started activity whose
 * component lies in WeChat's package. Replies are built with the open SDK types and handed to
 * WXEntryActivity.onResp, and the server-side result is read through LoginEndpoints. Before each
 * test, freshProcess resets process state and empties ARouter's provider cache. The mini-program
 * test registers a ContentProvider under the SDK's authority, so it can record the query the SDK
 * makes there.
 */
package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.wxapi.WXEntryActivity;
import com.dalverix.library.router.page.ICommonPageProvider;
import com.elbevik.widget.dialog.VTNDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.LoginEndpoints;

/**
 * D15: /wechat/binding asks WeChat for an auth code for the signed-in user; WeChat's reply comes back through
 * WXEntryActivity and the server binds that WeChat user to the account (one refused for a WeChat bound to
 * another number shows the server's reason). /wechat/follow opens WeChat. A web page's share (JS bridge wxShare)
 * hands WeChat the message, through the WeChat api the app registers with the app config's app id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobD15WeChatTest {

    @Before
    @SuppressWarnings("unchecked")
    public void freshProcess() throws Exception {
        LoginTestSupport.freshProcess();
        // The utility library would otherwise keep the Application of an earlier test.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the pages of this test's Application
        // a new process has made no providers yet (they keep the context they were made with)
        java.lang.reflect.Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse")
                .getDeclaredField("providers");
        // Warehouse.providers caches provider instances by class; emptying it makes ARouter build
        // new providers with the current Application.
        providers.setAccessible(true);
        ((java.util.Map<Class<?>, Object>) providers.get(null)).clear();
        // Called after the providers are cleared, so the app starts against an empty cache.
        LoginTestSupport.startWithKeptAppConfig();
    }

    /**
     * navigation() returns the provider registered for the path, and doJump(null) runs its jump
     * with a null argument; a route that is not an ICommonPageProvider fails on the cast.
     */
    private static void openRoute(String path) {
        ((ICommonPageProvider) ARouter.getInstance().build(path).navigation()).doJump(null);
    }

    /** WeChat's answer when its user agrees: an auth code for that WeChat user, under the request's state. */
    private static void weChatAgrees(String unionId) throws Exception {
        // The SDK's auth request shows up as a started activity; its extras rebuild the
        // SendAuth.Req, so the reply can carry back the same state.
        Intent request = LoginTestSupport.nextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.state = new SendAuth.Req(request.getExtras()).state;
        // The code comes from the stub server's login endpoints for this union id, so the server
        // can resolve it back to that WeChat user.
        reply.code = LoginEndpoints.wechatAuthCode(unionId, "WeChat user");
        // The activity is only created, because the test calls onResp directly rather than through
        // an incoming intent.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(reply);
    }

    @Test
    public void jobD15BindRouteBindsWeChatToTheSignedInUser() throws Exception {
        LoginTestSupport.installWeChat();
        LoginTestSupport.signIn("13800000001");

        openRoute("/wechat/binding");
        weChatAgrees("wx-union-lin");

        // Waits until the server side reports wx-union-lin bound to user 10001.
        LoginTestSupport.await(() -> Integer.valueOf(10001).equals(LoginEndpoints.wechatBoundTo("wx-union-lin")));
    }

    @Test
    public void weChatOfAnotherNumberIsRefusedWithTheServersReason() throws Exception {
        LoginTestSupport.installWeChat();
        LoginTestSupport.signIn("13800000001");
        Robolectric.buildActivity(Activity.class).setup(); // the page the route is opened from

        openRoute("/wechat/binding");
        weChatAgrees("wx-union-mo"); // bound to 13800000002

        LoginTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof VTNDialog);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertTrue(reason.getText().toString().contains("此微信已绑定其他手机"));
        // The refused bind leaves the existing binding to 10002 as it was.
        assertEquals(Integer.valueOf(10002), LoginEndpoints.wechatBoundTo("wx-union-mo"));
    }

    @Test
    public void followRouteOpensWeChat() throws Exception {
        // This registers a launcher activity with a MAIN/LAUNCHER filter in the shadow package
        // manager, so that a lookup for WeChat's launch activity resolves to it.
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);

        openRoute("/wechat/follow");

        Intent started = LoginTestSupport.nextStartedActivity();
        assertEquals(launcher, started.getComponent());
        // Masks out the NEW_TASK bit; the check passes only if the route set it on the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A web page of the app on a device with WeChat: its JS bridge (DcJsHandle), as the page's script calls it. */
    private static com.dalverix.library.x5webview.jshandler.JsHandlerApi webPageBridge() throws Exception {
        // WeChat is installed before the page is built.
        LoginTestSupport.installWeChat();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), com.dalverix.library.x5webview.x5.X5Activity.class)
                .putExtra("link", "https://wap.example/app/member/index");
        com.dalverix.library.x5webview.x5.X5Activity web = Robolectric.buildActivity(
                com.dalverix.library.x5webview.x5.X5Activity.class, page).setup().get();
        // The fragment's X5WebView exposes the same JsHandlerApi that the page's script calls.
        return ((com.dalverix.library.x5webview.x5.X5WebFragment)
                web.getSupportFragmentManager().getFragments().get(0)).getX5WebView().getJsHandlerApi();
    }

    @Test
    public void webPageSharesATextToTheWeChatTimeline() throws Exception {
        com.dalverix.library.x5webview.jshandler.JsHandlerApi bridge = webPageBridge();

        // The message is JSON whose params field is itself a JSON string, hence the double
        // escaping. name picks the handler, and onFail names the script callback. A shareType of
        // "friend" is expected to reach WeChat as the timeline scene.
        bridge.callHandle("{\"name\":\"wxShare\",\"params\":\"{\\\"type\\\":\\\"text\\\",\\\"desc\\\":"
                + "\\\"See this\\\",\\\"shareType\\\":\\\"friend\\\"}\",\"onFail\":\"f1\"}");

        Intent toWeChat = LoginTestSupport.nextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The sent request is rebuilt from the intent's extras so its scene and message can be
        // read.
        SendMessageToWX.Req sent = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        assertEquals("See this", ((WXTextObject) sent.message.mediaObject).text);
    }

    /** WeChat's provider, through which the SDK asks WeChat to open a mini program. */
    public static final class WeChatProvider extends android.content.ContentProvider {
        /**
         * Static, so the test can read it without reaching the provider instance Robolectric
         * creates.
         */
        static String[] lastLaunch;

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            // Only queries whose path ends in launchWXMiniprogram are recorded. Every query
            // returns a null cursor.
            if (uri.getPath().endsWith("launchWXMiniprogram")) {
                lastLaunch = selectionArgs;
            }
            return null;
        }

        /**
         * Returning true marks the provider as successfully loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection,
                String[] args) { return 0; }
    }

    @Test
    public void webPageOpensAMiniProgramInWeChat() throws Exception {
        // The provider is registered under the SDK's authority before the bridge call, so the
        // SDK's query reaches it.
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        com.dalverix.library.x5webview.jshandler.JsHandlerApi bridge = webPageBridge();

        bridge.callHandle("{\"name\":\"openMiniPrograms\",\"params\":\"{\\\"userName\\\":\\\"gh_live\\\","
                + "\\\"path\\\":\\\"pages/live?id=7\\\"}\",\"onFail\":\"f1\"}");

        // Polls until the provider has recorded a launch query.
        LoginTestSupport.await(() -> WeChatProvider.lastLaunch != null);
        java.util.List<String> asked = java.util.Arrays.asList(WeChatProvider.lastLaunch);
        assertTrue(asked.toString(), asked.contains("gh_live"));
        // The path arrives with "&ym=" and more appended; only the prefix is checked, so whatever
        // follows ym= is not pinned down.
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("pages/live?id=7&ym=")));
    }
}

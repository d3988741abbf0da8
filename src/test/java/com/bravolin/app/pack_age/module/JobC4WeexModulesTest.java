package com.bravolin.app.pack_age.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bravolin.app.Room;
import com.bravolin.app.pack_age.app.VtnApplicationLike;
import com.bravolin.app.pack_age.app.ApkConstant;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.salehelp.im.hotline.IMDialogActivity;
import com.dalverix.salehelp.HelpTestSupport;
import com.ideal.chatlibrary.ChatActivity;
import com.dalverix.library.x5webview.FreshProcess;
import com.dalverix.library.framework.helper.UIStackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.LibraryServiceEndpoints;
import stubserver.StubServer;

/**
 * C4: a Weex page's call of the hybrid module: hybrid.yaml sends the "router" message to RouterModule,
 * router.yaml sends /alert/show to AlertModule, which shows the native alert and answers the page with
 * the button pressed; then the page's other modules (title, toast and open-url routes, https, captcha, the goods
 * share sheet); the customer-service link and the hotline route through IMServiceModule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC4WeexModulesTest {

    /** The user has agreed to the privacy policy: the app then sets up its web container, JS bridge and Weex engine. */
    @Before
    public void agreedToThePolicy() {
        FreshProcess.begin();
        VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    @Test
    public void aRouterMessageReachesTheAlertModuleThroughTheTwoTablesAndAnswersThePage() throws Exception {
        WXActivity activity = openOrderDetailPage();
        shadowOf(Looper.getMainLooper()).idle();
        WXSDKInstance page = activity.getWXSDKInstance();
        assertNotNull(page);

        List<Object> answers = new ArrayList<>();
        JSCallback callback = answersTo(answers);
        page.callModuleMethod("WXHybridModule", "doActionWithParams",
                "{\"type\":\"router\",\"data\":{\"action\":\"weex://alert/show?title=Paid&msg=Order%20paid&confirm=OK\"}}",
                callback);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertNotNull("no alert shown", alert);
        alert.findViewById(com.dalverix.library.framework.R.id.uiSpecs_btn_ensure).performClick();

        assertEquals(1, answers.size());
        Map<?, ?> answer = (Map<?, ?>) answers.get(0);
        assertEquals("success", answer.get("result"));
        assertEquals("confirm", ((Map<?, ?>) answer.get("data")).get("type"));

        // the title call answers on a page without a native title bar; toast/show and system/openUrl reach the
        // app's router modules; the https module fetches for the page; the captcha asks the server for its challenge
        page.callModuleMethod("WXTitleBarModule", "setTitle", "{\"title\":\"Order 7\"}", callback);
        assertEquals("ok", ((Map<?, ?>) answers.get(1)).get("result"));
        page.callModuleMethod("WXHybridModule", "doActionWithParams",
                "{\"type\":\"router\",\"data\":{\"action\":\"weex://toast/show?title=Saved\"}}", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        page.callModuleMethod("WXHybridModule", "doActionWithParams",
                "{\"type\":\"router\",\"data\":{\"action\":\"weex://system/openUrl?url=https%3A%2F%2Fpay.example%2Fo%3Fid%3D7\"}}", callback);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://pay.example/o?id=7", opened.getDataString());
        page.callModuleMethod("HttpsModule", "fetch", "{\"method\":\"GET\",\"url\":\""
                + StubServer.get().base("weex-config") + "appResource/app_config/vtn.json\"}", callback);
        for (int i = 0; i < 100 && answers.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(true, ((Map<?, ?>) answers.get(2)).get("ok"));
        page.callModuleMethod("CaptchaModule", "startCaptchaFlow", callback);
        for (int i = 0; i < 100 && StubServer.get().calls().stream().noneMatch(c -> c.status == 200
                && c.request.path.endsWith("verify-code/register") && "vtn".equals(c.request.param("validateAppId"))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(StubServer.get().calls().stream().anyMatch(c -> c.status == 200
                && c.request.path.endsWith("verify-code/register")));

        // the goods page's share sheet: its goods card and buttons, and a tap copies the goods' share command
        page.callModuleMethod("WXUtilsModule", "getGoodsShareView", "{\"goods_name\":\"Oak shelf\","
                + "\"goods_retail_title\":\"零售价\",\"goods_retail_price\":\"59\",\"goods_tcommand\":\"#SHELF59#\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.View copy = sheet.findViewById(com.bravolin.app.R.id.btn_goods_share_copy);
        Room.check("copy the command", copy);
        copy.performClick();
        assertEquals("#SHELF59#", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("口令复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** A page opened alone (a new process) goes back to a page id that is not open: it stays, as the last page. */
    @Test
    public void backToAnUnopenedPageKeepsTheOnlyPage() {
        UIStackHelper.getInstance().popAll();
        WXActivity activity = openOrderDetailPage();
        activity.getWXSDKInstance().callModuleMethod("WXUIStackModule", "backTo", "orderList");
        assertFalse(activity.isFinishing());
    }

    /** A page sets its right title button with no tag (tag 0): the page is answered. */
    @Test
    public void aRightButtonWithoutATagIsAnswered() {
        WXActivity activity = openOrderDetailPage();
        List<Object> answers = new ArrayList<>();
        activity.getWXSDKInstance().callModuleMethod("WXTitleBarModule", "setNavBarRightItem", "{\"title\":\"Share\"}",
                answersTo(answers));
        assertEquals("ok", ((Map<?, ?>) answers.get(0)).get("result"));
    }

    /**
     * router.yaml sends the customer-service link and the hotline route to IMServiceModule: the link opens the chat
     * (the app's own IM) and hands its order id on (the chat entry's event), the hotline route opens its page.
     */
    @Test
    public void theCustomerServiceLinkOpensTheChatWithItsOrderId() throws Exception {
        LibraryServiceEndpoints.register(StubServer.get()); // the log service's stand-in keeps this test's events
        System.setProperty("sls.packetTimeoutMs", "100");
        StartSupport.signIn("13800000001");
        WXActivity activity = openOrderDetailPage();
        WXSDKInstance page = activity.getWXSDKInstance();
        page.callModuleMethod("WXHybridModule", "doActionWithParams",
                "{\"type\":\"router\",\"data\":{\"action\":\"weex://ACGIM/openCustomerService?orderId=7426\"}}", null);
        HelpTestSupport.next(RuntimeEnvironment.getApplication(), ChatActivity.class);
        HelpTestSupport.until("the chat entry's event", () -> LibraryServiceEndpoints.slsLogs("dc-event-prod").stream().anyMatch(l ->
                l.get("attribute").getAsString().contains("\"event_id\":\"vtn_000292\"")
                && l.get("attribute").getAsString().contains("\"business\":{\"orderId\":\"7426\"")));

        page.callModuleMethod("WXHybridModule", "doActionWithParams",
                "{\"type\":\"router\",\"data\":{\"action\":\"weex://helpAndCustomer/phoneCustomer\"}}", null);
        HelpTestSupport.next(activity, IMDialogActivity.class);
    }

    /** The page asks for a confirm dialog without a title or cancel text: it shows with its one button and answers. */
    @Test
    public void aConfirmWithoutTitleOrCancelShowsAndAnswersThePage() {
        WXActivity activity = openOrderDetailPage();
        List<Object> answers = new ArrayList<>();
        activity.getWXSDKInstance().callModuleMethod("WXPromptModule", "show",
                "{\"message\":\"Delete this address?\",\"confirm\":\"OK\"}", answersTo(answers));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.bravolin.app.R.id.dialog_custom_tv_confirm).performClick();
        assertEquals("success", ((Map<?, ?>) answers.get(0)).get("result"));
    }

    /** The page's event module sends the named event, with its params or without, to the page's root. */
    @Test
    public void theEventModuleSendsTheNamedEventToThePagesRoot() {
        WXSDKInstance page = openOrderDetailPage().getWXSDKInstance();
        page.callModuleMethod("EventModule", "sendEvent", "orderPaid", "{\"orderId\":7}");
        Object[] sent = page.getSentToPage().get(page.getSentToPage().size() - 1);
        assertEquals("_root", sent[0]);
        assertEquals("orderPaid", sent[1]);
        assertEquals(7, ((Map<?, ?>) sent[2]).get("orderId"));
        page.callModuleMethod("EventModule", "sendEvent", "orderClosed");
        sent = page.getSentToPage().get(page.getSentToPage().size() - 1);
        assertEquals("orderClosed", sent[1]);
    }

    /** The order detail Weex page, opened as the app opens a Weex page. */
    private static WXActivity openOrderDetailPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXActivity.class);
        intent.putExtra("url", ApkConstant.weexApi() + "order/orderDetail.weex.js");
        return Robolectric.buildActivity(WXActivity.class, intent).setup().get();
    }

    /** The page's callback: it keeps each answer. */
    private static JSCallback answersTo(List<Object> answers) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
    }
}

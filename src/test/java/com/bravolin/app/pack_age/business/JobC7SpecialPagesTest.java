package com.bravolin.app.pack_age.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalverix.dzhwebivew.activity.BirthdayWebActivity;
import com.dalverix.dzhwebivew.activity.NiceNumWebActivity;
import com.dalverix.dzhwebivew.activity.VipProductWebActivity;
import com.dalverix.dzhwebivew.activity.WelfareSiteWebActivity;
import com.dalverix.dzhwebivew.activity.XiaMenBankX5Activity;
import com.dalverix.dzhwebivew.fragment.BirthdayWebFragment;
import com.dalverix.library.filemanager.utils.FileOperateUtil;
import com.dalverix.library.framework.utils.PermissionCompatUtils;
import com.dalverix.library.router.CRouterHelper;

import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StartSupport;
import com.bravolin.app.pack_age.StubServerApp;
import com.dalverix.library.x5webview.FreshProcess;
import com.lib.sharedialog.template.dzh.ShareBirthdayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * C7: the special pages that the app's router sends to their X5 hosts (VTNRouterBusiness) instead of Weex:
 * the birthday zone and the custom member number; then the birthday (its share sheet saves the poster), welfare,
 * VIP upgrade and Xiamen bank pages with what they ask the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobC7SpecialPagesTest {

    /** A new process, as on a device (see FreshProcess). */
    @Before
    public void freshProcess() {
        // JUnit runs this before every @Test here, so both tests begin from FreshProcess.begin().
        FreshProcess.begin();
    }


    /**
     * Polls up to 50 rounds. Each round runs the main looper's queued work, then takes the next
     * start Robolectric recorded for app. Each intent is handed out once, so repeated calls return
     * later starts in order.
     */
    private static Intent nextStarted(Application app) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        // Null after 50 rounds with nothing started; the callers pass the result straight on, so a
        // route that starts nothing fails at the next use.
        return null;
    }

    @Test
    public void birthdayAndNiceNumberOpenInTheirX5Hosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A bare activity that has been set up, used only as the context the router starts pages
        // from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://web/webViewForBirthday.weex.js");
        Intent birthday = nextStarted(app);
        assertNotNull(birthday);
        assertEquals(BirthdayWebActivity.class.getName(), birthday.getComponent().getClassName());
        // The route's host gets the page address as its link extra; the second test expects the
        // same path on the stub server's static host.
        assertEquals("static://vtn-h5/birthday?fullScreen=1", birthday.getStringExtra("link"));

        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://web/webViewNiceNum.weex.js");
        Intent niceNum = nextStarted(app);
        assertNotNull(niceNum);
        assertEquals(NiceNumWebActivity.class.getName(), niceNum.getComponent().getClassName());

        // the pages themselves (the policy agreed, a user signed in): the birthday zone with its floating title
        // bar, the welfare special with its share info, the VIP upgrade page asking its share info, and the
        // Xiamen bank page, whose back asks the user's account: not open yet, so it opens the opening status
        StartSupport.signIn("13800000002");
        // Built from the routed intent itself, so the activity reads the link extra asserted
        // above.
        BirthdayWebActivity zone = Robolectric.buildActivity(BirthdayWebActivity.class, birthday).setup().get();
        // The back button of the floating title bar must exist in the zone's layout.
        assertNotNull(zone.findViewById(com.dalverix.dzhwebivew.R.id.frame_back));
        // the zone's share (the page's native call): the user's share info opens the poster sheet, which saves it
        BirthdayWebFragment page = (BirthdayWebFragment) zone.getSupportFragmentManager().getFragments().get(0);
        // Calls the page's native "share" handler with an empty JSON object, as the page's script
        // would.
        page.getX5WebView().getJsHandlerApi().startNative("share", "{}");
        // waitFor only bounds the wait (3000 ms), so the outcome is asserted again on the next
        // lines.
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareBirthdayDialog, 3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the share sheet", sheet instanceof ShareBirthdayDialog);
        assertEquals("亲爱的Mo", ((TextView) sheet.findViewById(com.lib.sharedialog.R.id.tv_topTip)).getText().toString());
        ImageView background = sheet.findViewById(com.lib.sharedialog.R.id.img_backgroundIcon);
        ImageView code = sheet.findViewById(com.lib.sharedialog.R.id.img_qrCode);
        // Up to 100 rounds, each advancing the main looper by 50 ms and sleeping 20 ms of real
        // time, until both images hold a drawable. The loop does not fail if they stay empty; it
        // only bounds the wait before the save.
        for (int i = 0; i < 100 && (background.getDrawable() == null || code.getDrawable() == null); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The write-storage permission is granted before the tap, so the save runs with that
        // permission in place.
        shadowOf(app).grantPermissions(PermissionCompatUtils.getWriteExternalStoragePermission());
        File posters = new File(FileOperateUtil.createPublicDirPath("material_images"));
        // Files already in the folder are counted first, so the check after the tap needs only one
        // more file, whatever earlier runs left there.
        int written = posters.list().length;
        // cell returns the bottom list's child row whose subtree holds the "保存图片" text, so the
        // click goes to the row rather than to the label.
        View save = cell(sheet.findViewById(com.lib.sharedialog.R.id.lib_sharedlg_share_bottom_rv), "保存图片");
        Room.check("保存图片", save);
        save.performClick();
        StartSupport.waitFor(() -> posters.list().length > written, 5000);
        assertTrue("保存图片 writes the poster", posters.list().length > written);
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://web/welfareSiteWeb.weex.js?specialId=101");
        WelfareSiteWebActivity welfare = Robolectric.buildActivity(WelfareSiteWebActivity.class, nextStarted(app)).setup().get();
        // The title's share icon is polled until it is shown. The icon appears once the welfare
        // page has its share info.
        StartSupport.waitFor(() -> welfare.findViewById(com.dalverix.dzhwebivew.R.id.img_titleShare).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, welfare.findViewById(com.dalverix.dzhwebivew.R.id.img_titleShare).getVisibility());
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://shop/vipProductupgradeWeb.weex.js?url=static%3A%2F%2Fvtn-mpa-h5%2FvipUpgrade");
        // Only built; the page is checked through the request it makes, not through its views.
        Robolectric.buildActivity(VipProductWebActivity.class, nextStarted(app)).setup();
        StartSupport.waitFor(() -> answered("member-aggregation/shareChannel/shareInfo"), 3000);
        assertTrue(answered("member-aggregation/shareChannel/shareInfo"));
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://web/webXiaMenView.weex.js?url=static%3A%2F%2Fvtn-h5%2FxiaMenBank&from=bank");
        XiaMenBankX5Activity bank = Robolectric.buildActivity(XiaMenBankX5Activity.class, nextStarted(app)).setup().get();
        // Back on the bank page starts the account query rather than closing at once.
        bank.onBackPressed();
        StartSupport.waitFor(() -> answered("brace-business/account/queryDetail"), 3000);
        assertTrue(answered("brace-business/account/queryDetail"));
        // A one-slot array lets the lambda below store the intent it polled, since a lambda can
        // only capture effectively final locals.
        Intent[] opening = new Intent[1];
        StartSupport.waitFor(() -> (opening[0] = shadowOf(app).getNextStartedActivity()) != null, 3000);
        // The url extra is also the failure message, so a wrong page shows its address.
        assertTrue(opening[0].getStringExtra("url"), opening[0].getStringExtra("url").contains("bankCard/accountOpeningStatus.weex.js"));
    }

    /**
     * With the server's app config (the dzh switch off) the birthday route opens its Weex page, whose web node
     * loads the birthday zone from the web host.
     */
    @Test
    public void birthdayWeexPageLoadsTheZoneWhenTheSwitchIsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Unlike the first test, this one runs the after-policy setup itself before routing.
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy(); // the policy agreed
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // the app config the start fetches and binds (its dzh switch is off)
        com.bravolin.app.pack_age.tools.AppConfigTools.bindConfigData(
                new com.bravolin.app.pack_age.activitys.splash.model.SplashModel().getAppConfig().blockingFirst());
        // Same route as the first test, but with the bound config it must resolve to WXActivity.
        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(from, "weex://web/webViewForBirthday.weex.js");
        Intent[] started = new Intent[1];
        StartSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 3000);
        Intent weex = started[0];
        assertEquals(com.bravolin.app.pack_age.weex.WXActivity.class.getName(), weex.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.bravolin.app.pack_age.weex.WXActivity.class, weex).setup().get();
        // The web view is added while the Weex page renders, so the decor view is searched
        // repeatedly for up to 5 seconds.
        StartSupport.waitFor(() -> webView(page.getWindow().getDecorView()) != null, 5000);
        com.dalverix.library.x5webview.x5.X5WebView web = webView(page.getWindow().getDecorView());
        com.bravolin.app.Room.check("the page's web view", web);
        String zone = StubServer.get().base("static") + "vtn-h5/birthday?fullScreen=1";
        // The X5 view's inner view is cast to the platform WebView so Robolectric's shadow can
        // report the last URL it loaded.
        android.webkit.WebView shown = (android.webkit.WebView) web.getView();
        // A prefix match, so anything after fullScreen=1 in the loaded address still passes.
        StartSupport.waitFor(() -> String.valueOf(shadowOf(shown).getLastLoadedUrl()).startsWith(zone), 5000);
        assertTrue(shadowOf(shown).getLastLoadedUrl(), String.valueOf(shadowOf(shown).getLastLoadedUrl()).startsWith(zone));
        // A real HTTP request to the loaded address checks that the stub server serves the zone
        // with status 200.
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(shadowOf(shown).getLastLoadedUrl()).openConnection();
        assertEquals(200, served.getResponseCode());
    }

    /** The web view a page holds, or null. */
    private static com.dalverix.library.x5webview.x5.X5WebView webView(View v) {
        if (v instanceof com.dalverix.library.x5webview.x5.X5WebView) {
            return (com.dalverix.library.x5webview.x5.X5WebView) v;
        }
        // Depth-first in child order, so the first X5WebView found wins. The instanceof test in
        // the loop condition skips leaves that are not ViewGroups.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            com.dalverix.library.x5webview.x5.X5WebView web = webView(((android.view.ViewGroup) v).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    /** The share cell (or its child) showing that title. */
    private static View cell(View view, String title) {
        // contentEquals compares the title with any CharSequence, including styled text.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Returns the direct child that contains the match, not the TextView itself; only a
            // view that is itself the TextView returns itself.
            if (cell(((ViewGroup) view).getChildAt(i), title) != null) {
                return ((ViewGroup) view).getChildAt(i);
            }
        }
        return null;
    }

    private static boolean answered(String path) {
        // Counts only calls answered with status 200 whose path ends with the given suffix, so a
        // failed request does not satisfy it.
        return StubServer.get().calls().stream().anyMatch(c -> c.status == 200 && c.request.path.endsWith(path));
    }
}

package com.bravolin.app.pack_age.legacy;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bravolin.app.R;
import com.bravolin.app.Room;
import com.bravolin.app.pack_age.StubServerApp;
import com.bravolin.app.pack_age.activitys.ABM_AccountManagerActivity;
import com.bravolin.app.pack_age.activitys.ABM_LoginActivity;
import com.bravolin.app.pack_age.activitys.ABM_SettingActivity;
import com.bravolin.app.pack_age.activitys.ChangeNickActivity;
import com.bravolin.app.pack_age.activitys.FeedBackAcitvity;
import com.bravolin.app.pack_age.activitys.SplashActivity;
import com.bravolin.app.pack_age.manager.AppUpgradeService;
import com.bravolin.app.pack_age.utils.SharedPreferencesUtil;
import com.bravolin.app.pack_age.weex.WXActivity;
import com.bravolin.app.pack_age.views.dialog.APPVersionDialog;
import com.bravolin.app.pack_age.views.dialog.SDDialogConfirm;
import com.dalverix.library.framework.constants.PermissionConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G3: profile and settings — the nickname page and feedback, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class JobG3ChangeNickTest {

    /**
     * The mine page's tag row set to a single line: however often the framework measures it, it holds its tags,
     * one right-side image and one end text.
     */
    @Test
    public void singleLineTagRowKeepsOneImageAndEndTextOverMeasurePasses() throws Exception {
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.bravolin.app.pack_age.views.CustomTagsView row = new com.bravolin.app.pack_age.views.CustomTagsView(screen);
        row.singleLine(true);
        java.util.List<com.bravolin.app.pack_age.entity.TagsBean> tags = new java.util.ArrayList<>();
        for (String title : new String[] {"VIP", "Agent"}) {
            com.bravolin.app.pack_age.entity.TagsBean tag = new com.bravolin.app.pack_age.entity.TagsBean();
            tag.setTitle(title);
            tag.setColour("#FF7A45");
            tags.add(tag);
        }
        row.setTags(tags);
        for (int pass = 1; pass <= 3; pass++) {
            row.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            assertEquals("pass " + pass, tags.size() + 2, row.getChildCount());
        }
    }

    /** A new nickname is posted, the profile the server serves has it, the page keeps it and closes. */
    @Test
    public void changeTheNickname() throws Exception {
        LegacySupport.signIn("13800000002");
        ChangeNickActivity screen = LegacySupport.open(ChangeNickActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.nickname)).setText("  Mo Two ");
        Room.check("submit", screen.findViewById(R.id.title_text_right));
        assertTrue(LegacySupport.tapText(LegacySupport.content(screen), "提交"));
        assertTrue(LegacySupport.toastShown("修改成功"));
        assertEquals("Mo Two", LegacySupport.legacyGet("get_userinfo").getAsJsonObject("data").get("nickname").getAsString());
        LegacySupport.later(2500);
        assertEquals("Mo Two", SharedPreferencesUtil.getString("nickname", ""));
        assertTrue(screen.isFinishing());
    }

    /** Settings' version row asks the legacy host; a newer build than the app's 4.1.0 shows the update dialog. */
    @Test
    public void versionRowOffersTheNewerBuild() throws Exception {
        LegacySupport.signIn("13800000002");
        // what the system does when the screen binds the update service: hands over the service's binder
        Application app = RuntimeEnvironment.getApplication();
        AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppUpgradeService.class),
                service.onBind(new Intent()));
        shadowOf(app).grantPermissions(PermissionConstants.P_EXTERNAL_STORAGE); // the user lets it store the package
        ABM_SettingActivity screen = LegacySupport.open(ABM_SettingActivity.class, new Intent());
        Room.check("accounts", screen.findViewById(R.id.account_manager));
        LegacySupport.tap(screen.findViewById(R.id.account_manager));
        assertEquals(ABM_AccountManagerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Room.check("version", screen.findViewById(R.id.app_version));
        LegacySupport.tap(screen.findViewById(R.id.app_version));
        // the system runs the update service with what the screen started it with
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertTrue(LegacySupport.answered("v2j/getVersionConfig"));
        assertTrue(LegacySupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof APPVersionDialog, 5000));
        assertEquals("v7.1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version)).getText().toString());
    }

    /**
     * The legacy mine page in the legacy home, as the home refreshes it, binds the profile the server serves (its
     * links and the web host of the legacy pages); the about page that settings links on that host is served.
     */
    @Test
    public void minePageBindsTheProfileAndTheAboutPageIsServed() throws Exception {
        LegacySupport.signIn("13800000002");
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        com.bravolin.app.pack_age.activitys.HomeActivity home = LegacySupport.open(com.bravolin.app.pack_age.activitys.HomeActivity.class, new Intent());
        com.bravolin.app.pack_age.fragment.ABM_UserFragment mine = LegacySupport.minePage(home);
        assertTrue(LegacySupport.answered("get_userinfo"));
        String center = LegacySupport.legacyGet("get_userinfo").getAsJsonObject("data").getAsJsonObject("module").get("center").getAsString();
        assertTrue(LegacySupport.waitFor(() -> center.equals(com.bravolin.app.pack_age.app.AppConfig.getCenterUrl()), 5000));
        String about = com.bravolin.app.pack_age.app.AppConfig.getWebServerApi() + home.getString(R.string.app_about_url);
        assertEquals(stubserver.StubServer.get().base("wap") + "app/about", about);
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(about).openConnection()).getResponseCode());
    }

    /**
     * A member registered on the one-key login, signed in on the legacy login's Weex page (which hands the sign-in
     * to loginSuccess): the legacy mine page shows that member, and an account added from its settings is listed
     * while that member stays the signed-in one.
     */
    @Test
    public void signInOnTheLegacyLoginShowsTheUserOnTheMinePage() throws Exception {
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        String registered = registerOnTheOneKeyLogin("13900000031");
        ABM_LoginActivity login = LegacySupport.open(ABM_LoginActivity.class, new Intent());
        Room.check("login", login.findViewById(R.id.btn_login));
        LegacySupport.tap(login.findViewById(R.id.btn_login));
        assertTrue(signInOnItsWeexPage(LegacySupport.nextStarted(2000), "登录", "13900000031", "login").isFinishing());

        com.bravolin.app.pack_age.activitys.HomeActivity home = LegacySupport.open(com.bravolin.app.pack_age.activitys.HomeActivity.class, new Intent());
        com.bravolin.app.pack_age.fragment.ABM_UserFragment mine = LegacySupport.minePage(home);
        TextView name = mine.getView().findViewById(R.id.member_user_name);
        assertTrue(name.getText().toString(), LegacySupport.waitFor(() -> registered.contentEquals(name.getText()), 5000));
        Room.check("user's row (its name is as wide as Robolectric draws text)", mine.getView().findViewById(R.id.member_user_info));

        // 添加账号 from the mine page's settings opens the add-account page: once it closes the account manager lists
        // the added account, the current one (the first kept) with its check mark, and no legacy screen closes by itself
        Application app = RuntimeEnvironment.getApplication();
        // settings binds the update service: the system hands over its binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppUpgradeService.class),
                Robolectric.buildService(AppUpgradeService.class).create().get().onBind(new Intent()));
        shadowOf(app).clearNextStartedActivities();
        Room.check("settings", mine.getView().findViewById(R.id.settings));
        LegacySupport.tap(mine.getView().findViewById(R.id.settings));
        ABM_SettingActivity settings = LegacySupport.open(ABM_SettingActivity.class, LegacySupport.nextStarted(2000));
        Room.check("accounts", settings.findViewById(R.id.account_manager));
        LegacySupport.tap(settings.findViewById(R.id.account_manager));
        ABM_AccountManagerActivity manager = LegacySupport.open(ABM_AccountManagerActivity.class, LegacySupport.nextStarted(2000));
        Room.check("add an account", manager.findViewById(R.id.rl_add_account));
        LegacySupport.tap(manager.findViewById(R.id.rl_add_account));
        assertTrue(signInOnItsWeexPage(LegacySupport.nextStarted(2000), "添加账号", "13800000005", "add").isFinishing());
        androidx.recyclerview.widget.RecyclerView rows = manager.findViewById(R.id.recyclerView);
        assertTrue(LegacySupport.waitFor(() -> rows.getChildCount() == 2
                && "Tao".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText())
                && registered.contentEquals(((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText()), 5000));
        android.widget.ImageView mark = rows.getChildAt(1).findViewById(R.id.status);
        assertTrue(mark.getAlpha() == 1 && mark.getImageAlpha() == 255 && rows.getChildAt(0).findViewById(R.id.status).getAlpha() == 0);
        assertFalse(manager.isFinishing() || settings.isFinishing() || home.isFinishing());
        // the session is still the member the list keeps first (the checked row), and the mine page shown again shows it
        com.bravolin.app.pack_age.entity.AccountManageBean first = com.bravolin.app.pack_age.app.AppRuntimeWorker.getAccounts().get(0);
        assertTrue(first.getId() == SharedPreferencesUtil.getInt("id", -1) && first.getToken().equals(SharedPreferencesUtil.gettoken()));
        TextView shown = LegacySupport.minePage(home).getView().findViewById(R.id.member_user_name);
        assertTrue(shown.getText().toString(), LegacySupport.waitFor(() -> registered.contentEquals(shown.getText()), 5000));
    }

    /** A number new to the server on the one-key login (/login/login) registers under an invite code: the member's name. */
    private static String registerOnTheOneKeyLogin(String mobile) throws Exception {
        com.dalverix.login.LoginTestSupport.freshProcess();
        com.dalverix.login.LoginTestSupport.oneKeyLogin(mobile, () -> {
            android.app.Activity page = LegacySupport.open(com.dalverix.login.coupon.BindCouponCodeActivity.class, LegacySupport.nextStarted(2000));
            ((com.dalverix.library.framework.widgets.ImageEditText) page.findViewById(R.id.edit_code)).setText("LIN001");
            Room.check("confirm the code", page.findViewById(R.id.btn_commit));
            LegacySupport.tap(page.findViewById(R.id.btn_commit));
            assertTrue(LegacySupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.dalverix.login.widgets.dialog.CouponDialog, 5000));
            Room.check("bind", ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            LegacySupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
            assertTrue(LegacySupport.waitFor(() -> com.dc.cache.SPFactory.createUserSP().getCurrentUser() != null
                    && mobile.equals(com.dc.cache.SPFactory.createUserSP().getCurrentUser().getMobile()), 8000));
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return com.dc.cache.SPFactory.createUserSP().getCurrentUser().getName();
    }

    /** The Weex page a legacy screen opened shows its title; its script hands that member's sign-in of that type to loginSuccess. */
    private static WXActivity signInOnItsWeexPage(Intent opened, String title, String mobile, String type) throws Exception {
        assertEquals(WXActivity.class.getName(), opened.getComponent().getClassName());
        WXActivity page = Robolectric.buildActivity(WXActivity.class, opened).setup().get();
        assertTrue(LegacySupport.waitFor(() -> page.getWXSDKInstance() != null && page.getWXSDKInstance().getRootComponent() != null, 5000));
        assertEquals(title, ((TextView) ((com.taobao.weex.ui.component.WXVContainer<?>) page.getWXSDKInstance().getRootComponent()).getChild(0).getHostView()).getText().toString());
        com.google.gson.JsonObject signedIn = LegacySupport.session(mobile);
        signedIn.addProperty("type", type);
        page.getWXSDKInstance().callModuleMethod("WXTitleBarModule", "loginSuccess", signedIn.toString());
        return page;
    }

    /** Logout from the account manager: the legacy start it opens then opens the legacy login, not the home. */
    @Test
    public void accountManagerLogoutLeadsToTheLegacyLogin() throws Exception {
        LegacySupport.signIn("13800000002");
        ABM_AccountManagerActivity manager = LegacySupport.open(ABM_AccountManagerActivity.class, new Intent());
        Room.check("log out", manager.findViewById(R.id.btn_out_login));
        LegacySupport.tap(manager.findViewById(R.id.btn_out_login));
        SDDialogConfirm confirm = (SDDialogConfirm) ShadowDialog.getLatestDialog();
        LegacySupport.later(100);
        assertEquals("取消", confirm.mTvCancel.getText().toString());
        Room.check("confirm", confirm.mTvConfirm);
        LegacySupport.tap(confirm.mTvConfirm);
        assertTrue(LegacySupport.answered("logout"));
        Intent start = LegacySupport.nextStarted(3000);
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        LegacySupport.open(SplashActivity.class, start);
        LegacySupport.later(2100);
        assertEquals(ABM_LoginActivity.class.getName(), LegacySupport.nextStarted(2000).getComponent().getClassName());
    }

    /** Deleting the only account, the signed-in one, in the account manager: the legacy start it opens then opens the legacy login. */
    @Test
    public void deletingTheOnlyAccountLeadsToTheLegacyLogin() throws Exception {
        LegacySupport.signIn("13800000002");
        ABM_AccountManagerActivity manager = LegacySupport.open(ABM_AccountManagerActivity.class, new Intent());
        androidx.recyclerview.widget.RecyclerView rows = manager.findViewById(R.id.recyclerView);
        assertTrue(LegacySupport.waitFor(() -> rows.getChildCount() == 1, 5000));
        Room.check("edit", manager.findViewById(R.id.title_text_right));
        assertTrue(LegacySupport.tapText(LegacySupport.content(manager), "编辑"));
        LegacySupport.later(300);
        Room.check("row's switch", rows.getChildAt(0).findViewById(R.id.on_off));
        LegacySupport.tap(rows.getChildAt(0).findViewById(R.id.on_off));
        LegacySupport.later(300);
        Room.check("delete", rows.getChildAt(0).findViewById(R.id.btn_remove));
        LegacySupport.tap(rows.getChildAt(0).findViewById(R.id.btn_remove));
        SDDialogConfirm confirm = (SDDialogConfirm) ShadowDialog.getLatestDialog();
        LegacySupport.later(100);
        Room.check("confirm", confirm.mTvConfirm);
        LegacySupport.tap(confirm.mTvConfirm);
        assertTrue(LegacySupport.answered("logout"));
        Intent start = LegacySupport.nextStarted(3000);
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertFalse(com.bravolin.app.pack_age.library.AccountConfig.isLogin());
        LegacySupport.open(SplashActivity.class, start);
        LegacySupport.later(2100);
        assertEquals(ABM_LoginActivity.class.getName(), LegacySupport.nextStarted(2000).getComponent().getClassName());
    }

    /** Feedback of spaces only is not sent; a real one is, and the page closes. */
    @Test
    public void feedbackNeedsContent() throws Exception {
        LegacySupport.signIn("13800000002");
        FeedBackAcitvity screen = LegacySupport.open(FeedBackAcitvity.class, new Intent());
        ((EditText) screen.findViewById(R.id.et_content)).setText("   ");
        Room.check("submit", screen.findViewById(R.id.title_text_right));
        assertTrue(LegacySupport.tapText(LegacySupport.content(screen), "提交"));
        assertTrue(LegacySupport.toastShown("请输入反馈意见"));
        assertFalse(LegacySupport.answered("feedback"));
        ((EditText) screen.findViewById(R.id.et_content)).setText("The list is slow");
        assertTrue(LegacySupport.tapText(LegacySupport.content(screen), "提交"));
        assertTrue(LegacySupport.answered("feedback"));
        assertTrue(LegacySupport.waitFor(() -> { LegacySupport.later(500); return screen.isFinishing(); }, 6000));
    }

    /** Feedback sent with the network down says it was not sent, and the page stays with the text. */
    @Test
    public void feedbackWithTheNetworkDownSaysItFailed() throws Exception {
        LegacySupport.signIn("13800000002");
        FeedBackAcitvity screen = LegacySupport.open(FeedBackAcitvity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ((EditText) screen.findViewById(R.id.et_content)).setText("The list is slow");
        assertTrue(LegacySupport.tapText(LegacySupport.content(screen), "提交"));
        assertTrue(LegacySupport.toastShown("提交失败，请稍后再试"));
        assertFalse(screen.isFinishing());
        assertEquals("The list is slow", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
    }
}

package com.dalverix.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dalverix.login.login.QuickLoginActivity;
import com.dalverix.login.utils.SYLoginManager;
import com.dalverix.sdk.captcha.ty.TianYuWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.LoginEndpoints;

/**
 * What the login tests share (the app starts as StubServerApp, on the stand-in server's host config): waiting
 * for the page a route or an async call opens, and the two things a person does on the login pages that no app code does:
 * ticking the privacy agreement and passing the captcha (the captcha page answers through its JS bridge, as
 * the captcha service's page does when the person has solved it).
 */
public final class LoginTestSupport {
    private LoginTestSupport() {
    }

    /** Runs the main looper until a page is started (calls go out on io threads), or fails after a while. */
    static Intent nextStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no page was started");
    }

    /** Runs the main looper until the condition holds (server calls answer on io threads). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The router as this test's process has it: Robolectric makes a new Application for every test, but the router
     * is set up once a JVM and keeps the first Application (its contexts, and the interceptors it made then:
     * LoginInterceptor starts the login pages from the context it got, and the throttle keeps the last page opened).
     * The push install stays as this start made it.
     */
    @SuppressWarnings("unchecked")
    public static void freshProcess() throws Exception {
        com.dalverix.library.x5webview.FreshProcess.router();
        android.content.Context app = RuntimeEnvironment.getApplication();
        java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        f.setAccessible(true);
        for (com.alibaba.android.arouter.facade.template.IInterceptor i
                : (java.util.List<com.alibaba.android.arouter.facade.template.IInterceptor>) f.get(null)) {
            i.init(app);
            if (i instanceof com.dalverix.login.interceptor.LoginInterceptor) { // nor opened the login page in the last 500 ms
                java.lang.reflect.Field last = i.getClass().getDeclaredField("mLastJumpLoginPageTime");
                last.setAccessible(true);
                last.setLong(i, 0L);
            }
        }
        com.dalverix.library.x5webview.FreshProcess.pageThrottle();
    }

    /** What a test does at some point of a helper's. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * The one-key login of /login/login for the SIM's number: the one-key SDK set up (as the start does once the
     * policy is agreed) and the carrier knowing the number, the one-key page built on what the route started;
     * then what the test does while it signs in. The SDK is taken down again after (a new process has not set it up).
     */
    public static void oneKeyLogin(String mobile, Steps signingIn) throws Exception {
        SYLoginManager.init(RuntimeEnvironment.getApplication(), false);
        OneKeyLoginManager.getInstance().setCarrierToken(LoginEndpoints.carrierToken(mobile));
        try {
            ARouter.getInstance().build("/login/login").navigation();
            Intent started = nextStartedActivity();
            assertEquals(QuickLoginActivity.class.getName(), started.getComponent().getClassName());
            Robolectric.buildActivity(QuickLoginActivity.class, started).setup();
            signingIn.run();
        } finally {
            SYLoginManager.isInitSuccess = false;
            OneKeyLoginManager.getInstance().setCarrierToken(null);
        }
    }

    /** A session as the password login leaves it (the login itself is tested on its own), kept as the app keeps it. */
    static com.dalverix.base.bean.UserInfoBean signIn(String mobile) throws Exception {
        com.google.gson.JsonObject data = passwordSession(mobile);
        com.dalverix.base.bean.UserInfoBean user = new com.google.gson.Gson().fromJson(data,
                com.dalverix.base.bean.UserInfoBean.class);
        com.dc.cache.SPFactory.createUserSP().setCurrentUser(user);
        com.dc.cache.SPFactory.createUserSP().updateCurrentUserToken(data.get("accessToken").getAsString(),
                data.get("refreshToken").getAsString());
        return user;
    }

    /** The session data the server answers the password login with (not kept). */
    static com.google.gson.JsonObject passwordSession(String mobile) throws Exception {
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(stubserver.StubServer.get()
                .base("gate") + "member-aggregation/login/v3/mobileAndPassword").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = conn.getOutputStream()) {
            out.write(("{\"mobile\":\"" + mobile + "\",\"password\":\"d6b0ab7f1c8ab8f514db9a6d85de160a\",\"ticket\":\"t\"}")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = conn.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /**
     * A returning user who had agreed to the policy: the app config an earlier run kept, read by the start, which
     * sets WeChat up with its id (VtnApplicationLike.initAfterAgreePolicy).
     */
    static void startWithKeptAppConfig() throws Exception {
        try (java.io.InputStream in = new java.net.URL(stubserver.StubServer.get().base("weex-config")
                + "appResource/app_config/vtn.json").openStream()) {
            com.dalverix.library.datacenter.febase.DataCenterManager.getInstance().saveFeBaseConfig(
                    com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)));
        }
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
    }

    /**
     * A device with WeChat on it: the package com.tencent.mm signed with WeChat's certificate, which the WeChat
     * SDK checks before it talks to WeChat (read from the SDK itself).
     */
    static void installWeChat() throws java.io.IOException {
        byte[] sdk;
        try (java.io.InputStream in = com.tencent.mm.opensdk.openapi.IWXAPI.class
                .getResourceAsStream("WXApiImplComm.class")) {
            sdk = in.readAllBytes();
        }
        java.util.regex.Matcher certificate = java.util.regex.Pattern.compile("3082[0-9a-f]{1000,}")
                .matcher(new String(sdk, java.nio.charset.StandardCharsets.ISO_8859_1));
        if (!certificate.find()) {
            throw new AssertionError("no WeChat certificate in the SDK");
        }
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(certificate.group())};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Lays a list out on a phone-sized screen, so its rows are bound. */
    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static void agreeToPrivacy(View page) {
        ((CheckBox) page.findViewById(R.id.cb)).setChecked(true);
    }

    /** The captcha view the app put on the page, once its page is ready. */
    static TianYuWebView captcha(Activity activity) throws InterruptedException {
        final TianYuWebView[] found = new TianYuWebView[1];
        await(() -> (found[0] = find(activity.getWindow().getDecorView())) != null);
        return found[0];
    }

    /** The captcha page's answer when solved: a ticket for an SMS (true) or voice (false) code. */
    static void solveCaptcha(Activity activity, boolean sms) throws Exception {
        TianYuWebView view = captcha(activity);
        Object bridge = shadowOf(view).getJavascriptInterface("jsBridge");
        bridge.getClass().getMethod("setResult", String.class).invoke(bridge,
                "{\"ret\":0,\"ticket\":\"t-" + System.nanoTime() + "\",\"randstr\":\"r1\",\"bizState\":" + sms + "}");
    }

    private static TianYuWebView find(View v) {
        if (v instanceof TianYuWebView) {
            return (TianYuWebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) { // the newest captcha was added last
                TianYuWebView t = find(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}

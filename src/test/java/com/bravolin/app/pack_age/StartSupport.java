package com.bravolin.app.pack_age;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalverix.base.bean.UserInfoBean;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.LoginEndpoints;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** What the start's tests share: signing a user in on the server, waiting on the app's background work. */
public final class StartSupport {
    private StartSupport() {
    }

    /** Signs the user in with an SMS code (as the login page does) and keeps the session as the app keeps it. */
    public static UserInfoBean signIn(String mobile) throws Exception {
        post("api/message-push/baseSms/open-api/verify-code/tianYuSendVerifyCode",
                "{\"mobile\":\"" + mobile + "\",\"ticket\":\"test\",\"codeBiType\":\"login\"}", null);
        String code = LoginEndpoints.lastCode(mobile);
        JsonObject session = post("member-aggregation/login/mobileAndVerifyCode",
                "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + code + "\",\"areaCode\":\"86\"}", null)
                .getAsJsonObject("data");
        UserInfoBean user = new Gson().fromJson(session, UserInfoBean.class);
        SPFactory.createUserSP().setCurrentUser(user);
        SPFactory.createUserSP().updateCurrentUserToken(session.get("accessToken").getAsString(),
                session.get("refreshToken").getAsString());
        // who signed in had agreed to the policy in the splash, which started the SDKs then (as a logged-in start does)
        com.bravolin.app.pack_age.app.VtnApplicationLike.getLikeInstance().initAfterAgreePolicy();
        return user;
    }

    static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StubServer.get().base("gate") + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            conn.setRequestProperty("token", token);
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (the app's calls run on background threads). */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Whether the server got a call of that host whose path ends so. */
    static boolean called(String host, String pathEnd) {
        return StubServer.get().calls().stream()
                .anyMatch(c -> c.request.host.equals(host) && c.request.path.endsWith(pathEnd));
    }

    /** The next activity the app started, waiting for it. */
    static Intent nextStarted(long millis) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                millis);
        return found[0];
    }

    /** Clicks the first view under root showing that text. */
    static boolean clickText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (clickText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View content(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}

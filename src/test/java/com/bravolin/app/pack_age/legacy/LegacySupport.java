package com.bravolin.app.pack_age.legacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.bravolin.app.pack_age.library.AccountConfig;
import com.bravolin.app.pack_age.widget.dialog.ABMToastDialog;
import com.dalverix.base.bean.UserInfoBean;
import com.dc.cache.SPFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

/** What the legacy jobs' tests share: a signed-in legacy user, waiting on the app's calls, the legacy toasts. */
final class LegacySupport {
    private LegacySupport() {
    }

    /**
     * Signs the user in on the server (SMS code) and keeps the session as the app keeps it: the current user
     * in the user store and the legacy login fields (with the old-version token the legacy calls carry).
     */
    static JsonObject signIn(String mobile) throws Exception {
        JsonObject session = session(mobile);
        UserInfoBean user = new Gson().fromJson(session, UserInfoBean.class);
        SPFactory.createUserSP().setCurrentUser(user);
        SPFactory.createUserSP().updateCurrentUserToken(session.get("accessToken").getAsString(),
                session.get("refreshToken").getAsString());
        AccountConfig.saveLoginData(true, session.get("id").getAsInt(), session.get("name").getAsString(),
                session.get("invite_code").getAsString(), session.get("name").getAsString(), "", 0,
                session.get("token").getAsString(), mobile, "", "");
        return session;
    }

    /** Signs the user in on the server (SMS code) only: the session it answers (profile, tokens), kept nowhere. */
    static JsonObject session(String mobile) throws Exception {
        post("api/message-push/baseSms/open-api/verify-code/tianYuSendVerifyCode",
                "{\"mobile\":\"" + mobile + "\",\"ticket\":\"test\",\"codeBiType\":\"login\"}");
        return post("member-aggregation/login/mobileAndVerifyCode",
                "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + LoginEndpoints.lastCode(mobile)
                        + "\",\"areaCode\":\"86\"}").getAsJsonObject("data");
    }

    private static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(StubServer.get().base("gate") + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return answer(conn);
    }

    /** The JSON object a call answered. */
    private static JsonObject answer(HttpURLConnection conn) throws Exception {
        try (InputStream in = conn.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A GET of the legacy server with the signed-in user's token, as the legacy calls make it. */
    static JsonObject legacyGet(String path) throws Exception {
        String token = com.bravolin.app.pack_age.utils.SharedPreferencesUtil.gettoken();
        URL url = new URL(StubServer.get().base("abm") + path + (path.contains("?") ? "&" : "?") + "token="
                + java.net.URLEncoder.encode(token, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn.getResponseCode() != 200) {
            try (InputStream err = conn.getErrorStream()) {
                throw new AssertionError(path + ": " + conn.getResponseCode() + " "
                        + new String(err.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return answer(conn);
    }

    /** A form POST to the legacy server with the signed-in user's token (as the legacy calls post). */
    static JsonObject legacyPost(String path, String form) throws Exception {
        String token = com.bravolin.app.pack_age.utils.SharedPreferencesUtil.gettoken();
        HttpURLConnection conn = (HttpURLConnection) new URL(StubServer.get().base("abm") + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("token=" + java.net.URLEncoder.encode(token, "UTF-8") + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        return answer(conn);
    }

    /** Taps the first view under root showing that text (e.g. a title's right-hand button). */
    static boolean tapText(android.view.View root, CharSequence text) throws InterruptedException {
        if (root instanceof android.widget.TextView && root.isShown()
                && text.toString().contentEquals(((android.widget.TextView) root).getText())) {
            tap(root);
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (tapText(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static android.view.View content(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Where the server's call list stood when the last screen was opened. */
    private static int mark;

    /** Starts a legacy screen by its intent (as the screens that open it do) and runs it to resumed. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        mark = StubServer.get().calls().size();
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The legacy mine page in that legacy home, as the home refreshes it. */
    static com.bravolin.app.pack_age.fragment.ABM_UserFragment minePage(androidx.fragment.app.FragmentActivity home) {
        com.bravolin.app.pack_age.fragment.ABM_UserFragment mine = new com.bravolin.app.pack_age.fragment.ABM_UserFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.setRefreshData();
        return mine;
    }

    /** Runs the main looper until the condition holds (the legacy calls answer on OkHttp's threads). */
    static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Whether the legacy server (host abm) got a call whose path ends so. */
    static boolean called(String pathEnd) {
        return StubServer.get().calls().stream().anyMatch(c -> isLegacy(c, pathEnd));
    }

    /** How many calls of that path the legacy server has answered (the server lives across tests). */
    static long calls(String pathEnd) {
        return StubServer.get().calls().stream().filter(c -> isLegacy(c, pathEnd)).count();
    }

    /** Whether a call went to the legacy server (host abm) with a path that ends so. */
    private static boolean isLegacy(StubServer.Call c, String pathEnd) {
        return c.request.host.equals("abm") && c.request.path.endsWith(pathEnd);
    }

    /** Waits for the legacy server to answer a call of that path made since the last screen was opened. */
    static boolean answered(String pathEnd) throws InterruptedException {
        return waitFor(() -> {
            java.util.List<StubServer.Call> all = StubServer.get().calls();
            return all.subList(Math.min(mark, all.size()), all.size()).stream().anyMatch(c -> isLegacy(c, pathEnd));
        }, 5000);
    }

    /** The text of the legacy toast shown last (a small dialog), or null. */
    static String toast() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof ABMToastDialog ? String.valueOf(((ABMToastDialog) d).getMessage()) : null;
    }

    /** Waits for a legacy toast with that text. */
    static boolean toastShown(String text) throws InterruptedException {
        return waitFor(() -> text.equals(toast()), 5000);
    }

    /** Lets that much time pass on the main looper (timers, delayed toasts, the double-click guard). */
    static void later(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static final java.util.Map<android.view.View, Long> TAPPED = new java.util.WeakHashMap<>();

    /**
     * A tap as a user makes it: a moment after the last one on that view (the legacy views drop a second tap
     * within a second of wall-clock time).
     */
    static void tap(android.view.View v) throws InterruptedException {
        Long last = TAPPED.get(v);
        if (last != null) {
            long wait = 1050 - (System.currentTimeMillis() - last);
            if (wait > 0) {
                Thread.sleep(wait);
            }
        }
        later(100);
        v.performClick();
        TAPPED.put(v, System.currentTimeMillis());
    }

    /**
     * Opens the Weex container the app started (kept in shownPage) and waits for its page (the legacy one asks for
     * it with index/weexconfig): the texts the page shows, or "" when it stays blank.
     */
    static String weexPage(Intent started) throws Exception {
        shownPage = open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        boolean legacy = !(shownPage instanceof com.bravolin.app.pack_age.weex.WXActivity);
        android.view.View page = shownPage.findViewById(legacy ? com.bravolin.app.R.id.container : com.bravolin.app.R.id.frame_container);
        waitFor(() -> !texts(page).isEmpty(), 5000);
        return !legacy || answered("index/weexconfig") ? texts(page) : "";
    }

    /** The Weex container weexPage opened last. */
    static Activity shownPage;

    /** The texts of the shown text views under v, in order. */
    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView && v.isShown()) {
            return ((android.widget.TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The next activity the app started, waiting for it. */
    static Intent nextStarted(long millis) throws InterruptedException {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                millis);
        return found[0];
    }
}

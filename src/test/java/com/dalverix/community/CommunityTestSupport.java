package com.dalverix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.base.bean.UserInfoBean;
import com.dalverix.library.network.StubNetworkAccess;
import com.dc.cache.SPFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/**
 * What the community tests share: the app's network start, a signed-in member, routes opened the app's way,
 * waiting.
 */
public final class CommunityTestSupport {
    private CommunityTestSupport() {
    }

    public static Application start() {
        return StubNetworkAccess.start();
    }

    /** Signs a member in as the login does: the current user with a 3.0 token carrying its idCode. */
    public static void signIn(String idCode, String name) {
        String payload = Base64.getUrlEncoder().withoutPadding().encodeToString(
                ("{\"idCode\":\"" + idCode + "\",\"ver\":\"3.0\",\"kind\":\"ACCESS\"}").getBytes(StandardCharsets.UTF_8));
        UserInfoBean user = new UserInfoBean();
        user.setId(Integer.parseInt(idCode));
        user.setName(name);
        user.setToken("e30." + payload + ".e");
        SPFactory.createUserSP().setCurrentUser(user);
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what + "; server calls: " + stubserver.StubServer.get().calls().stream()
                .map(c -> c.request.path + "=" + c.status).collect(java.util.stream.Collectors.joining(" ")));
    }

    /** Opens a route as the app does and builds the activity it started. */
    public static <T extends Activity> T open(Application app, Postcard route, Class<T> expected) {
        route.navigation(app); // this test's Application: ARouter keeps the first one it was given
        // the route's interceptors run on ARouter's pool; the start comes back to the main looper
        Intent[] started = new Intent[1];
        until("a screen for " + route.getPath(), () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertNotNull("nothing was started for " + route.getPath(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    public static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    /** The first fragment of a type anywhere under an activity. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(java.util.List<Fragment> fragments, Class<F> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}

package com.dalverix.salehelp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalverix.library.x5webview.FreshProcess;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the help, after-sale and points tests share: the app's network start, a route opened the app's way,
 * waiting for the server.
 */
public final class HelpTestSupport {
    private HelpTestSupport() {
    }

    /**
     * The app as its start (StubServerApp, the app's Application against the stand-in server) left it, in a
     * fresh process (Robolectric keeps ARouter's context and interceptors from the test before).
     */
    public static Application start() {
        // (not FreshProcess.begin(): it would also drop the push host this test's start may just have installed)
        FreshProcess.router();
        FreshProcess.pageThrottle();
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (answers come back from the io threads). */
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
        fail("timed out waiting for " + what);
    }

    /** Lays a view tree out on a phone-sized screen, so lists make their rows. */
    public static void layout(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    /** Gives a list a phone-sized box of its own, so it makes its rows wherever it sits. */
    public static void layoutList(androidx.recyclerview.widget.RecyclerView list) {
        ShadowLooper.idleMainLooper();
        layout(list.getRootView());
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Taps row i of a list (laying it out first). */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int i) {
        layoutList(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, row);
        row.itemView.performClick();
    }

    /** Taps the view with the given id inside row i of a list. */
    public static void tapInRow(androidx.recyclerview.widget.RecyclerView list, int i, int id) {
        layoutList(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, row);
        row.itemView.findViewById(id).performClick();
    }

    /** The activity a route opens, built from the intent ARouter started. */
    public static <T extends Activity> T open(Application app, String path, Class<T> expected) {
        ARouter.getInstance().build(path).navigation();
        return next(app, expected);
    }

    /** The activity the last startActivity of the app asked for. */
    public static <T extends Activity> T next(Application app, Class<T> expected) {
        // with interceptors in the route tables, ARouter starts the activity from the main looper
        until("the start of " + expected.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The activity that one activity started. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        until("the start of " + expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}

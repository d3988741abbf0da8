/*
 * Launches the app's launcher activity under Robolectric and prints its view tree. start finds the
 * package's launch intent, builds that activity through setup, drains the main looper, then
 * measures and lays out the decor view at 1080x1920 pixels. dump then walks the tree depth-first,
 * printing one indented line per view with its class, id, any TextView text and its size.
 */
package com.bravolin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test (surefire does not pick this name): RunApp runs it to start the app under Robolectric, with the
 * stand-in server (stubs/server) already listening on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.bravolin.app.pack_age.StubServerApp.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + stubserver.StubServer.get().base(""));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launcher entry gives a null intent; failing here names the cause
        // instead of a NullPointerException on getComponent.
        if (launch == null) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        }
        String name = launch.getComponent().getClassName();
        System.out.println("application: " + context.getClass().getName());
        System.out.println("launcher activity: " + name);
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs work posted to the main looper, so views added by those callbacks are in the tree
        // before it is printed.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Exact specs force a full layout pass at this size, so the sizes dump prints come from
        // this layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        dump(root, 0);
    }

    private static void dump(View v, int depth) {
        StringBuilder line = new StringBuilder();
        // Two spaces per level: depth 3 gives six spaces.
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(v.getClass().getName());
        int id = v.getId();
        if (id != View.NO_ID) {
            String name = null;
            if ((id >>> 24) != 0) {   // a resource id (package byte set), not a View.generateViewId() number
                try {
                    name = v.getResources().getResourceName(id);
                } catch (Resources.NotFoundException e) {
                    // not in the table
                }
            }
            // An id with no name prints as hex: a generated id 5 prints 0x5.
            line.append(" id=").append(name != null ? name : "0x" + Integer.toHexString(id));
        }
        if (v instanceof TextView) {
            line.append(" text=\"").append(((TextView) v).getText()).append('"');
        }
        line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children print in index order, each right after its parent and one level deeper.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}

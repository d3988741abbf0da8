// Stand-in for the app's repackaged Luban (com.bravolin.luban.LubanSync): like Luban, but the images are
// compressed one after another on a single background thread; with(context) returns that context's builder,
// so clear() stops what it still has queued.
package com.bravolin.luban;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class LubanSync {
    private static final Map<Context, Luban.Builder> BUILDERS = new WeakHashMap<>();

    public static synchronized Luban.Builder with(Context context) {
        Luban.Builder builder = BUILDERS.get(context);
        if (builder == null) {
            builder = new Luban.Builder(context, true);
            BUILDERS.put(context, builder);
        }
        return builder;
    }
}

// STAND-IN for JPush cn.jpush.android (push server and native jcore, not served). A plain host: the
// registration id is made once per install and kept in the app's preferences; the alias and tags the app
// sets are kept there too (setAlias/deleteAlias/setTags/cleanTags with the caller's sequence number).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the registration id, alias and tags in the app's preferences and ignores every sequence
 * number.
 */
public class JPushInterface {
    private static final String PREFS = "jpush_standin";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        getRegistrationID(context);
    }

    public static synchronized String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    /**
     * This, getAllTags and checkTagBindState have empty bodies, so no result ever reaches the app,
     * unlike JPush, which reports these results to the app's JPushMessageReceiver.
     */
    public static void getAlias(Context context, int sequence) {
    }

    public static String getStoredAlias(Context context) {
        return prefs(context).getString("alias", null);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", tags == null ? new HashSet<String>() : new HashSet<>(tags)).apply();
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
        if (tags != null) {
            all.addAll(tags);
        }
        setTags(context, sequence, all);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<String>()));
        if (tags != null) {
            all.removeAll(tags);
        }
        setTags(context, sequence, all);
    }

    public static void cleanTags(Context context, int sequence) {
        setTags(context, sequence, null);
    }

    public static void getAllTags(Context context, int sequence) {
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
    }
}

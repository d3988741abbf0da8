/*
 * Each call turns the resource id into its text through the application, so the stored key is that
 * text, not the id. Values live in the SharedPreferences file "sd_config". Writes use apply: a
 * read right afterwards already sees the new value, while the disk write happens later and reports
 * nothing.
 */
package com.bravolin.app.pack_age.library;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravolin.app.pack_age.app.ZXApplication;

/**
 * Key/value settings of the legacy screens, each keyed by the name of a string resource (R.string.config_*).
 */
public class SDConfig {
    private static final String FILE_NAME = "sd_config";
    private static SDConfig sConfig;

    /**
     * This is a lazy singleton with no state of its own; the preferences are fetched again on each
     * call.
     */
    public static synchronized SDConfig getConfig() {
        if (sConfig == null) {
            sConfig = new SDConfig();
        }
        return sConfig;
    }

    private SharedPreferences sp() {
        return ZXApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An id that does not exist makes Resources.getString throw NotFoundException.
     */
    private String key(int resId) {
        return ZXApplication.getInstance().getString(resId);
    }

    public String getString(int resId, String defValue) {
        return sp().getString(key(resId), defValue);
    }

    public void setString(int resId, String value) {
        sp().edit().putString(key(resId), value).apply();
    }

    public int getInt(int resId, int defValue) {
        return sp().getInt(key(resId), defValue);
    }

    public void setInt(int resId, int value) {
        sp().edit().putInt(key(resId), value).apply();
    }
}

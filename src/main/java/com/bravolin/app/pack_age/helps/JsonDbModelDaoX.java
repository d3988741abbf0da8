/*
 * Stores each model in the SharedPreferences file "json_db_model", with Gson turning it to and
 * from a string. A single lazily created instance shares one Gson. Saving and deleting use commit,
 * so the caller waits for the disk write and gets its outcome.
 */
package com.bravolin.app.pack_age.helps;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;

/**
 * Keeps one model of each class as JSON on the device (keyed by the class name): saving replaces
 * the stored one, querying gives it back or null.
 */
public class JsonDbModelDaoX {

    private static final String STORE = "json_db_model";
    /**
     * A volatile field with double-checked locking means no thread can see a partly built
     * instance.
     */
    private static volatile JsonDbModelDaoX sInstance;
    private final Gson mGson = new Gson();

    public static JsonDbModelDaoX getInstance() {
        if (sInstance == null) {
            synchronized (JsonDbModelDaoX.class) {
                if (sInstance == null) {
                    sInstance = new JsonDbModelDaoX();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences store() {
        return Utils.getApp().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public boolean insertOrUpdateJsonDbModel(Object model) {
        if (model == null) {
            return false;
        }
        // The key comes from the runtime class, so a subclass instance is stored under the
        // subclass name, and a query with its superclass will not find it.
        return store().edit().putString(model.getClass().getName(), mGson.toJson(model)).commit();
    }

    public <T> T queryJsonDbModel(Class<T> clazz) {
        String json = store().getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            // JSON that is damaged or no longer fits the class gives null, just like a missing
            // entry.
            return mGson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean deleteJsonDbModel(Class<?> clazz) {
        // Removing a key that is not there still commits, so it does not show up as a failure.
        return store().edit().remove(clazz.getName()).commit();
    }
}

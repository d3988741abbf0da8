/*
 * Wraps one SharedPreferences instance with string, boolean, int and long getters that fall back
 * to a default when the key is absent. Each setter opens its own editor and commits with apply(),
 * so every call writes one key asynchronously.
 */
package com.dalverix.library.framework.base.sp;

import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file; subclasses give the keys names.
 */
public class BaseSharedPreferences {
    protected final SharedPreferences mSp;

    public BaseSharedPreferences(SharedPreferences sp) {
        mSp = sp;
    }

    public SharedPreferences getSharedPreferences() {
        return mSp;
    }

    public String getValue(String key) {
        // An absent key reads as the empty string rather than null.
        return getValue(key, "");
    }

    public String getValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void saveValue(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolValue(String key) {
        return getBoolValue(key, false);
    }

    public boolean getBoolValue(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void saveBoolValue(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key) {
        return getIntValue(key, 0);
    }

    public int getIntValue(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void saveIntValue(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    /**
     * Longs have no one-argument getter, so callers always choose the default themselves.
     */
    public long getLongValue(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void saveLongValue(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    public boolean contains(String key) {
        return mSp.contains(key);
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }

    public void clearAll() {
        // Removes every key in this preferences file, not only the keys a subclass names.
        mSp.edit().clear().apply();
    }
}

/*
 * Returns one device id that stays the same across runs, cached in memory and in
 * SharedPreferences. A stored id comes first, then the Android id, then a random UUID, and
 * whichever is chosen is saved so later calls and runs return it.
 */
package com.dalverix.library.core.util;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.util.UUID;

/**
 * The device id the app reports to its back ends: the Android id when there is one, else a random
 * id made once and kept.
 */
public final class ACGDeviceUtils {
    private static final String SP_KEY_DEVICE_ID = "acg_device_id";
    private static volatile String sDeviceId;

    private ACGDeviceUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Fast path without locking; volatile makes an id set by another thread visible here.
        if (sDeviceId != null) {
            return sDeviceId;
        }
        synchronized (ACGDeviceUtils.class) {
            // Checked again under the lock so two threads cannot both make and store different
            // ids.
            if (sDeviceId == null) {
                String id = SPUtils.getInstance().getString(SP_KEY_DEVICE_ID);
                if (TextUtils.isEmpty(id)) {
                    id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // An empty Android id and this one listed value are both replaced by a random
                    // id.
                    if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
                        // With the dashes removed, the UUID becomes 32 hex characters.
                        id = UUID.randomUUID().toString().replace("-", "");
                    }
                    // Saved before caching so the same id survives restarts.
                    SPUtils.getInstance().put(SP_KEY_DEVICE_ID, id);
                }
                sDeviceId = id;
            }
        }
        return sDeviceId;
    }
}

package com.dalverix.library.bigdata.buriedpoint.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointContext;

import java.util.UUID;

/**
 * 设备标识工具
 */
public final class DeviceUtil {

    /**
     * Same storage file as BPConstants.MMKV_KEY.FILE_NAME.
     */
    private static final String SP_FILE = "buried_point";
    private static final String KEY_DEVICE_ID = "bp_device_id";

    private static String sDeviceId;

    private DeviceUtil() {
    }

    /**
     * The device id of the tracking logs: made once (a random UUID without dashes), stored in the
     * buried_point preferences and read from there afterwards. "" while no context is set.
     */
    public static synchronized String getDeviceIdSp() {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        Context context = LibBuriedPointContext.getInstance().getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        sDeviceId = id;
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

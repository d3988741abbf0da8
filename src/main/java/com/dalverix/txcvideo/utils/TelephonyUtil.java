/*
 * Stops any running video generation when the phone leaves the idle call state, that is on ringing
 * or during a call. At most one listener is held: init returns when one exists, and uninit
 * unregisters it and clears the field.
 */
package com.dalverix.txcvideo.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalverix.txcvideo.UGCKit;
import com.dalverix.txcvideo.module.VideoGenerateKit;

/**
 * 来电时停止视频生成
 */
public class TelephonyUtil {
    private static TelephonyUtil sInstance;
    private PhoneStateListener mPhoneListener;

    public static synchronized TelephonyUtil getInstance() {
        if (sInstance == null) {
            sInstance = new TelephonyUtil();
        }
        return sInstance;
    }

    public void initPhoneListener() {
        if (mPhoneListener != null) {
            return;
        }
        mPhoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                // Both ringing and off-hook stop generation; the stop does nothing when no
                // generation is running.
                if (state != TelephonyManager.CALL_STATE_IDLE) {
                    VideoGenerateKit.getInstance().stopGenerate();
                }
            }
        };
        // A null TelephonyManager leaves the listener stored but unregistered, and uninit still
        // clears it.
        TelephonyManager tm = (TelephonyManager) UGCKit.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void uninitPhoneListener() {
        if (mPhoneListener == null) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) UGCKit.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        mPhoneListener = null;
    }
}

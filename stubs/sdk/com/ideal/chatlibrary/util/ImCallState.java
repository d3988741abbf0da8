package com.ideal.chatlibrary.util;

import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the customer-service chat SDK com.ideal.chatlibrary (a private IM library, not served).
 * Asks the IM host how a hotline call should go ("0" dial, "1" customer-service options). With no
 * IM host here, the answer is the state set with setState ("0" unless set), delivered on the main
 * thread.
 */
public class ImCallState {
    private static volatile String state = "0";

    public static void setState(String newState) {
        state = newState;
    }

    public static void queryState(String type, CallBackListener listener) {
        if (listener == null) {
            return;
        }
        final String answer = state;
        new Handler(Looper.getMainLooper()).post(() -> listener.success(answer));
    }

    public interface CallBackListener {
        void success(String data);

        void error(String code);
    }
}

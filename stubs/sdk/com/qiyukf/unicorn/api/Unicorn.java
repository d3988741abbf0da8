// STAND-IN for the Qiyu customer-service SDK com.qiyukf.unicorn (IM server, not served). A plain host: init
// keeps the app key, options and image loader; setUserInfo keeps the visitor once the SDK is initialised
// (else it answers failed, code 414) and answers on the main thread; openServiceActivity records the session
// opened (title and source) in place of the SDK's chat screen; logout forgets the visitor and the session.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Unicorn {
    private static Context sContext;
    private static String sAppKey;
    private static YSFOptions sOptions;
    private static UnicornImageLoader sImageLoader;
    private static YSFUserInfo sUserInfo;
    private static String sSessionTitle;
    private static ConsultSource sSessionSource;

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        if (context == null || appKey == null || appKey.length() == 0) {
            return false;
        }
        sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sAppKey = appKey;
        sOptions = options == null ? YSFOptions.DEFAULT : options;
        sImageLoader = imageLoader;
        return true;
    }

    public static boolean isServiceAvailable() {
        return sAppKey != null;
    }

    public static boolean setUserInfo(final YSFUserInfo userInfo, final RequestCallback<Void> callback) {
        final boolean ok = sAppKey != null && userInfo != null && userInfo.userId != null;
        if (ok) {
            sUserInfo = userInfo;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(414);
                    }
                }
            });
        }
        return ok;
    }

    public static YSFUserInfo getUserInfo() {
        return sUserInfo;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        sSessionTitle = title;
        sSessionSource = source;
    }

    public static String getSessionTitle() {
        return sSessionTitle;
    }

    public static ConsultSource getSessionSource() {
        return sSessionSource;
    }

    public static void logout() {
        sUserInfo = null;
        sSessionTitle = null;
        sSessionSource = null;
    }
}

/*
 * Provides no Google sign-in: start reports onUnavailable right away when a callback is given, and
 * cancel does nothing.
 */
package com.dalverix.login.login.email;

import android.app.Activity;

import com.dalverix.login.entity.GoogleNativeChallengeResp;

public class GoogleLoginHandlerImpl implements GoogleLoginHandler {
    @Override
    public void start(Activity activity, GoogleNativeChallengeResp challenge, Callback callback) {
        if (callback != null) {
            callback.onUnavailable();
        }
    }

    @Override
    public void cancel() {

    }
}

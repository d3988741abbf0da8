/*
 * Contract for a native Google sign-in started from an Activity with a server challenge. The
 * outcome is reported through the Callback methods.
 */
package com.dalverix.login.login.email;

import android.app.Activity;

import com.dalverix.login.entity.GoogleNativeChallengeResp;

public interface GoogleLoginHandler {
    void start(Activity activity, GoogleNativeChallengeResp challenge, Callback callback);

    void cancel();

    interface Callback {
        void onSuccess(String email, String integrity, String userName);

        void onNoCredential();

        void onCancelled();

        void onUnavailable();
    }
}

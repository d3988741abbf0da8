// STAND-IN for the carrier one-key SDK core (com.sdk.*, bundled with the one-key login vendor SDK, not served):
// only the members the app calls. It talks to no carrier network.
package com.sdk.core;

import android.content.Context;

import com.sdk.callback.SdkCallback;
import com.sdk.mobile.config.MobileConfig;

public class MobileSdkBase<T> {
    protected final Context mContext;
    protected final SdkCallback<T> mCallback;
    protected final MobileConfig mConfig;

    public MobileSdkBase(Context context, SdkCallback<T> callback, MobileConfig config) {
        mContext = context;
        mCallback = callback;
        mConfig = config;
    }
}

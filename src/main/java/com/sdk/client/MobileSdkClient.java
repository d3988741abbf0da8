package com.sdk.client;

import android.content.Context;

import com.sdk.callback.SdkCallback;
import com.sdk.core.MobileSdkBase;
import com.sdk.flags.SdkFlags;
import com.sdk.mobile.config.MobileConfig;

public class MobileSdkClient<T> extends MobileSdkBase<T>
{
    static
    {
        // Reading the flag makes sure SdkFlags is initialized before this class.
        boolean enabled = SdkFlags.enabled;
    }

    public MobileSdkClient(Context context, SdkCallback<T> callback)
    {
        // Each client always gets its own new MobileConfig; callers cannot pass a different
        // configuration.
        super(context, callback, new MobileConfig());
    }
}

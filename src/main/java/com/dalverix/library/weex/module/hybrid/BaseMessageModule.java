/*
 * Base for hybrid message handlers. The three-argument doActionWithMessage stores the Weex
 * instance and then forwards the message to the subclass's two-argument version, and the activity
 * lifecycle hooks do nothing unless overridden.
 */
package com.dalverix.library.weex.module.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

public abstract class BaseMessageModule {

    public WXSDKInstance mWXSDKInstance;

    public void doActionWithMessage(WXSDKInstance wxsdkInstance, String path, JSCallback callback) {
        this.mWXSDKInstance = wxsdkInstance;
        doActionWithMessage(path, callback);
    }

    public void onActivityResume() {

    }

    public void onActivityDestroy() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public abstract void doActionWithMessage(String path, JSCallback callback);

    /**
     * Counts the handler as detached when there is no instance or context, or when an Activity
     * context is finishing or, from API 17 on, destroyed; a non-Activity context is never
     * detached.
     */
    public boolean isDeAttach() {
        if (mWXSDKInstance == null) {
            return true;
        }
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return true;
        }
        if(context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
            } else {
                return ((Activity) context).isFinishing();
            }
        }
        return false;
    }
}

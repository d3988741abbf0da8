/*
 * Shows a toast through the IWidgetProvider that ARouter finds; it does nothing when the message
 * is empty or no provider is found.
 */
package com.dalverix.pay.utils;

import android.text.TextUtils;

import com.dalverix.library.framework.router.IWidgetProvider;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayUtils {
    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            IWidgetProvider widgetProvider = ARouter.getInstance().navigation(IWidgetProvider.class);
            if (widgetProvider != null) {
                widgetProvider.showToast(msg);
            }
        }
    }
}

/*
 * Shows a toast from route bundle data. "title" gives the text, "type" picks the success, warning
 * or plain style (plain by default), and "isWhite" is passed to the chosen style.
 */
package com.bravolin.app.pack_age.module.router;

import android.os.Bundle;
import android.text.TextUtils;

import com.elbevik.widget.toast.VTNToast;
import com.taobao.weex.bridge.JSCallback;

public class ToastModule extends BaseRouterModule {
    @Override
    public void doPathWithBundle(String url, Bundle bundle, JSCallback jsCallback) {
        if ( bundle == null ) return;

        String title = bundle.getString("title", "");
        String type = bundle.getString("type", "text");
        boolean isWhite = bundle.getBoolean("isWhite", false);
        // An empty title, or a type other than the three listed, shows nothing.
        if (!TextUtils.isEmpty(title)) {
            switch (type) {
                case "success":
                    VTNToast.showSuccessToast(title, isWhite);
                    break;
                case "warning":
                    VTNToast.showWarnToast(title, isWhite);
                    break;
                case "text":
                    VTNToast.showToast(title, isWhite);
                    break;
            }
        }
    }
}

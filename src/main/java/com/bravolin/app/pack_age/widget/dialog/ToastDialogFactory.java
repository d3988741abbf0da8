package com.bravolin.app.pack_age.widget.dialog;

import android.content.Context;

/**
 * Makes the legacy toast dialogs; null when there is no context to show one in.
 */
public class ToastDialogFactory {

    public static ABMToastDialog createDialog(Context context, int iconRes, String message) {
        if (context == null) {
            return null;
        }
        return new ABMToastDialog(context, iconRes, message);
    }
}

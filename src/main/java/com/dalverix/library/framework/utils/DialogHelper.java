package com.dalverix.library.framework.utils;

import com.dalverix.library.framework.toast.DCToastUtils;

/**
 * Short prompts of the framework module, shown as toasts.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void showPromptToast(String msg) {
        DCToastUtils.show(msg);
    }

    public static void showErrToast(String msg) {
        DCToastUtils.show(msg);
    }

    public static void showProgressDialog(String msg) {
        DCToastUtils.show(msg);
    }
}

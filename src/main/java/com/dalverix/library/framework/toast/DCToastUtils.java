package com.dalverix.library.framework.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.dalverix.library.framework.helper.UIStackHelper;

/**
 * Toasts of the framework module, always shown on the main thread.
 */
public final class DCToastUtils {
    private static final DCToastUtils INSTANCE = new DCToastUtils();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DCToastUtils() {
    }

    public static DCToastUtils getInstance() {
        return INSTANCE;
    }

    /** The top activity of the stack, to host dialogs raised outside a page. */
    public Activity getActivity() {
        return UIStackHelper.getInstance().getLastActivity();
    }

    public static void show(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    /** The toast of the abm pages: same short toast, centred. */
    public static void showAbm(CharSequence msg) {
        show(msg);
    }
}

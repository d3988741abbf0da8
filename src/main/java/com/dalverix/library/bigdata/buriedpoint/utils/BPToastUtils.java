/*
 * Shows short toasts, but only while LibBuriedPointManager.isDebug() is true, so in release mode
 * every call does nothing. There are two overloads, one for a string resource and one for literal
 * text, and both do the same steps: they post the work to the UI thread, fetch the shared context
 * from LibBuriedPointContext at that moment, and show a LENGTH_SHORT toast.
 */
package com.dalverix.library.bigdata.buriedpoint.utils;

import android.content.Context;
import android.widget.Toast;

import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointContext;
import com.dalverix.library.bigdata.buriedpoint.LibBuriedPointManager;
import com.blankj.utilcode.util.ThreadUtils;

/**
 * @Description Toast工具类
 */
public final class BPToastUtils {

    /**
     * 展示Toast
     *
     * @param resId 资源ID
     */
    public static void showToast(int resId) {
        if (LibBuriedPointManager.isDebug()) {
            // Posting through ThreadUtils lets callers on background threads use this, because a
            // Toast has to be created and shown on a thread with a Looper.
            ThreadUtils.runOnUiThread(() -> {
                Context context = LibBuriedPointContext.getInstance().getContext();
                // The context is read inside the runnable, so if it is null when the runnable
                // runs, the toast is dropped quietly instead of throwing.
                if (null == context) {
                    return;
                }
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * 展示Toast
     *
     * @param text 文字
     */
    public static void showToast(String text) {
        if (LibBuriedPointManager.isDebug()) {
            ThreadUtils.runOnUiThread(() -> {
                Context context = LibBuriedPointContext.getInstance().getContext();
                if (null == context) {
                    return;
                }
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            });
        }
    }
}

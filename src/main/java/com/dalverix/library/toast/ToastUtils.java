/*
 * Builds each toast either as a plain system toast or from the style's view, then runs the work on
 * the main thread. There the previous toast is cancelled before the new one shows. The style and
 * the last toast are static and shared by all callers. The style is read once for each toast, so a
 * setStyle call affects only toasts built afterwards. showIconDoubleMsg applies the style's
 * gravity and offsets but not its margins.
 */
package com.dalverix.library.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.dalverix.library.toast.config.IToastStyle;

/**
 * Shows toasts in the style set with setStyle (a plain system toast while none is set), always
 * on the main thread. A new toast replaces the one still showing.
 */
public final class ToastUtils {

    /**
     * Handler bound to the main looper, used to post work from other threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static IToastStyle<?> sStyle;
    /**
     * The toast last shown. It is only read and written inside runOnMain work, so every
     * cancel-and-replace happens on the main thread.
     */
    private static Toast sToast;

    private ToastUtils() {
    }

    public static IToastStyle<?> getStyle() {
        return sStyle;
    }

    public static void setStyle(IToastStyle<?> style) {
        sStyle = style;
    }

    public static void show(CharSequence text) {
        // Null or empty text shows nothing and leaves the current toast up.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(() -> {
            Context context = Utils.getApp();
            Toast toast;
            // Copied to a local so the whole toast is built from one style, even if setStyle
            // changes the field in the meantime.
            IToastStyle<?> style = sStyle;
            if (style == null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else {
                View view = style.createView(context);
                // The text goes into the first TextView found. A style view without any TextView
                // is shown as created.
                TextView message = findMessageView(view);
                if (message != null) {
                    message.setText(text);
                }
                toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
                toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
            }
            showToast(toast);
        });
    }

    /**
     * Shows a toast made of the given layout as it is (its own icon and text).
     */
    public static void showIconDoubleMsg(int layoutId) {
        runOnMain(() -> {
            Context context = Utils.getApp();
            Toast toast = new Toast(context);
            toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
            toast.setDuration(Toast.LENGTH_SHORT);
            IToastStyle<?> style = sStyle;
            if (style != null) {
                toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            }
            showToast(toast);
        });
    }

    private static void showToast(Toast toast) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    /**
     * Depth-first search in child index order: the view itself is returned if it is a TextView,
     * otherwise the first match in its subtree, or null if there is none.
     */
    private static TextView findMessageView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findMessageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void runOnMain(Runnable r) {
        // On the main thread the work runs at once, before the call returns. From any other thread
        // it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}

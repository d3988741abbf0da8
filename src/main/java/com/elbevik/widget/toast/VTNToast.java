package com.elbevik.widget.toast;

import com.dalverix.library.toast.ToastUtils;
import com.dalverix.library.toast.config.IToastStyle;

/**
 * @desc   :VTNToast
 */
public class VTNToast {

    /**
     * 普通Toast
     */
    public static final int TOAST_TYPE_TEXT = -1;

    /**
     * 成功
     */
    public static final int TOAST_TYPE_IMG_SUCCESS = 1;

    /**
     * 错误
     */
    public static final int TOAST_TYPE_IMG_FAILED = 2;

    protected int duration = 1500;

    private static IToastStyle<?> sBaseStyle;

    /**
     * Plain text toast with the default style and duration 0.
     */
    public static void showToast(CharSequence content) {
        showToast(content, 0, false);
    }

    public static void showToast(CharSequence content, boolean isWhite) {
        showToast(content, 0, isWhite);
    }

    public static void showToast(CharSequence content, int duration, boolean isWhite) {
        make(content, TOAST_TYPE_TEXT, duration, isWhite);
    }

    /**
     * Warning toasts use the failed-state type and its icon.
     */
    public static void showWarnToast(CharSequence content, boolean isWhite) {
        showWarnToast(content, 0, isWhite);
    }

    public static void showWarnToast(CharSequence content, int duration, boolean isWhite) {
        make(content, TOAST_TYPE_IMG_FAILED, duration, isWhite);
    }

    public static void showSuccessToast(CharSequence content, boolean isWhite) {
        showSuccessToast(content, 0, isWhite);
    }

    public static void showSuccessToast(CharSequence content, int duration, boolean isWhite) {
        make(content, TOAST_TYPE_IMG_SUCCESS, duration, isWhite);
    }

    /**
     * Each call replaces the global ToastUtils style with one that wraps the last style not set
     * here, so gravity, offsets and margins are taken from that style.
     * Later toasts shown directly through ToastUtils keep this style.
     */
    private static void make(CharSequence content, int type, int duration, boolean isWhite){
        final IToastStyle<?> currentStyle = ToastUtils.getStyle();
        if (sBaseStyle == null || !(currentStyle instanceof VTNToastStyle)) {
            sBaseStyle = currentStyle;
        }
        final IToastStyle<?> toastStyle = new VTNToastStyle(sBaseStyle, type, duration, isWhite);
        ToastUtils.setStyle(toastStyle);
        ToastUtils.show(content);
    }

}

/*
 * Shows the soft keyboard for a given EditText and hides it for an activity's window, both through
 * InputMethodManager.
 */
package com.dalverix.community.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 自定义一个关闭和开启软键盘的方法
 */
public class SoftKeyboardUtils {

    /***
     * 弹出输入法
     * @param context 上下文
     * @param et 输入的文本框
     */
    public static void showInput(Context context, EditText et) {
        // The field is focused first, because the input method serves the focused view.
        et.requestFocus();
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /***
     * 收起输入法
     * @param activity
     */
    public static void hideInput(Activity activity) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet; in that case there is
        // no window token and nothing is hidden.
        final View v = activity.getWindow().peekDecorView();
        if (v != null) {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


}
